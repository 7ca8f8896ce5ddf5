/*
 * Writes error messages to the Android log under the fixed tag "Cradle".
 */
package app.util;

import android.util.Log;

public class CradleLog {

    public static final void logError(String data) {
        Log.e("Cradle", data);
    }
}
