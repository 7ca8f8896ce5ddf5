package app.util2;

import android.content.Context;

/**
 * The install channel: the one stored at start-up (KvStore "channel"), "" when none.
 */
public class AppChannelHelper {
    public static String getChannel(Context context) {
        return PageInfo.normalizeChannel(KvStore.getString("channel"));
    }
}
