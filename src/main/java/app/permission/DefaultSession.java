package app.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's details page in the system settings, for a result.
 */
public class DefaultSession implements Session {
    public RequestContext source;

    public DefaultSession(RequestContext source) {
        this.source = source;
    }

    @Override
    public void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", source.getContext().getPackageName(), null));
        source.startActivityForResult(intent, requestCode);
    }
}
