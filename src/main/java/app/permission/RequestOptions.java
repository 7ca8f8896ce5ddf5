/*
 * Creates the three request objects that one permission flow works with.
 */
package app.permission;

public interface RequestOptions {
    SettingRequest createSettingRequest();

    NotificationRequest createNotificationRequest();

    InstallHelper createInstallHelper();
}
