/*
 * Lets the user choose which of six launcher aliases is active, and so which icon and label the
 * app shows in the launcher. currentLogo reads the enabled states from PackageManager,
 * showSelected marks the matching row, and setLogo writes new states and then redraws from what
 * PackageManager reports. An index means the same choice in ALIASES, logoViews and the click
 * switch, so these three must stay in step.
 */
package com.belbenia.belbenia.activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;

import app.util2.ToastUtils2;

/**
 * Choice of the app's launcher icon: each choice is a launcher activity-alias of SplashActivity in
 * the manifest (".LogoAlias0" is the default); the chosen alias is enabled and the others disabled.
 */
public class SetLogoActivity extends BaseActivity {
    /**
     * Names relative to the package. Position i here pairs with position i in logoViews and with
     * the index that onViewClicked passes to setLogo.
     */
    public static final String[] ALIASES = {".LogoAlias0", ".LogoAlias1", ".LogoAlias2",
            ".LogoAlias3", ".LogoAlias4", ".LogoAlias5"};

    public TextView mTxtTitle;
    public TextView tvAppLogo;
    public TextView tvAppLogo1;
    public TextView tvAppLogo2;
    public TextView tvAppLogo3;
    public TextView tvAppLogo4;
    public TextView tvAppLogo5;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_logo);
        ButterKnife.bind(this);
        mTxtTitle.setText(getString(R.string.app_logo));
        showSelected();
    }

    /**
     * Built on each call from the bound fields, so a row at index i always stands for ALIASES[i].
     */
    public TextView[] logoViews() {
        return new TextView[]{tvAppLogo, tvAppLogo1, tvAppLogo2, tvAppLogo3, tvAppLogo4, tvAppLogo5};
    }

    /**
     * The class name is the package name followed by the relative alias name. For example, index 2
     * gives the package name plus ".LogoAlias2".
     */
    public ComponentName alias(int index) {
        return new ComponentName(getPackageName(), getPackageName() + ALIASES[index]);
    }

    /** The enabled alias; an alias left at its manifest default is enabled only if it is the first. */
    public int currentLogo() {
        // Scans in ALIASES order and returns the first match. If alias 0 is still at its default
        // state, the result is 0; if alias 0 is disabled and alias 3 is explicitly enabled, the
        // result is 3.
        PackageManager pm = getPackageManager();
        for (int i = 0; i < ALIASES.length; i++) {
            int state = pm.getComponentEnabledSetting(alias(i));
            if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    || (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && i == 0)) {
                return i;
            }
        }
        // Reached when no alias qualifies, such as when all are disabled; the first alias is then
        // reported.
        return 0;
    }

    public void showSelected() {
        int current = currentLogo();
        TextView[] views = logoViews();
        for (int i = 0; i < views.length; i++) {
            views[i].setSelected(i == current);
        }
    }

    public void setLogo(int index) {
        // Returning early skips needless PackageManager writes and the "changed" toast.
        if (index == currentLogo()) {
            return;
        }
        // The chosen alias is enabled before the others are disabled, so between these calls at
        // least one alias stays enabled. DONT_KILL_APP keeps the process running while the states
        // change.
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(alias(index), PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // Alias 0 is disabled explicitly as well, because at its default state currentLogo would
        // still count it as selected.
        for (int i = 0; i < ALIASES.length; i++) {
            if (i != index) {
                pm.setComponentEnabledSetting(alias(i), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }
        // Reads the state back from PackageManager instead of trusting the requested index.
        showSelected();
        ToastUtils2.show(App.getContext(), getString(R.string.app_logo_changed));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_app_logo:
                setLogo(0);
                break;
            case R.id.tv_app_logo1:
                setLogo(1);
                break;
            case R.id.tv_app_logo2:
                setLogo(2);
                break;
            case R.id.tv_app_logo3:
                setLogo(3);
                break;
            case R.id.tv_app_logo4:
                setLogo(4);
                break;
            case R.id.tv_app_logo5:
                setLogo(5);
                break;
            default:
                break;
        }
    }
}
