/*
 * Hands out the Session that a settings request then starts.
 */
package app.permission;

public interface SettingRequest {
    Session createSession();
}
