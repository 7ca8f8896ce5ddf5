/*
 * Adapts a Fragment to RequestContext by forwarding the context, the rationale check and both
 * activity starts to it. Unlike ActivitySource, it makes no Android M check before
 * shouldShowRequestPermissionRationale.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class FragmentSource extends RequestContext {
    public Fragment fragment;

    public FragmentSource(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Null while the fragment is not attached to an activity.
        return fragment.getContext();
    }

    @Override
    public boolean checkPermission(String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
