package app.permission;

import android.content.Context;
import android.content.Intent;

/**
 * Where a request comes from: an Activity or a Fragment.
 */
public abstract class RequestContext {

    public abstract Context getContext();

    /**
     * @return whether the rationale of the permission may still be shown (false once the user
     * denied it for good).
     */
    public abstract boolean checkPermission(String permission);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
