/*
 * Holds the request context it was made with and adds nothing to NotificationRequest.
 */
package app.permission;

public class DefaultNotificationRequest implements NotificationRequest {
    public RequestContext source;

    public DefaultNotificationRequest(RequestContext source) {
        this.source = source;
    }
}
