/*
 * Gives dialog fragments one setup path: the subclass names a layout, and the base inflates it,
 * binds the annotated fields, runs the hooks, then releases the binding with the view.
 */
package com.belbenia.belbenia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the full-screen dialog fragments: inflates getLayoutId(), binds it, then calls
 * initImmersionBar, initView/initViews, initData and initListeners in that order. mWindow is the
 * dialog's window from onStart on.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Activity activity;
    public View rootView;
    public Window mWindow;
    public Unbinder unbinder;

    /**
     * It must name a layout resource. The view is inflated without attaching, and the dialog adds
     * it itself.
     */
    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host context that is not an Activity makes this cast throw.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding before the view is returned means the annotated fields are filled by the time
        // onViewCreated runs the hooks.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initData();
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hooks in onViewCreated run before this on first display, so mWindow is still null there.
        mWindow = getDialog().getWindow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView harmless, since a binder throws
        // when it is unbound twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void initImmersionBar() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void initListeners() {
    }
}
