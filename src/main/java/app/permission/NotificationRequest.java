/*
 * An interface with no methods; DefaultNotificationRequest implements it.
 */
package app.permission;

public interface NotificationRequest {
}
