/*
 * A SettingRequest under a second name that adds no methods.
 */
package app.permission;

public interface SessionFactory extends SettingRequest {
}
