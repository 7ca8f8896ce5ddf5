package app.util2;

import com.belbenia.belbenia.App;

/**
 * Device id of this install (see {@link DeviceIdStore}).
 */
public class PageInfo {

    public static String getDeviceId() {
        return DeviceIdStore.getInstance(App.getAppContext()).getDeviceId();
    }

    /**
     * The id ApiClient stores under "device_id" the first time it needs one: this install's id.
     */
    public static String createDeviceId() {
        return getDeviceId();
    }

    /**
     * The channel value to keep: trimmed, "" for none (ApiClient then uses its default).
     */
    public static String normalizeChannel(String channel) {
        return channel == null ? "" : channel.trim();
    }
}
