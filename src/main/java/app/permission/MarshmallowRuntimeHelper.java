/*
 * Declares no members; it only marks the type as a PermissionRequest.RuntimeHelper.
 */
package app.permission;

public class MarshmallowRuntimeHelper implements PermissionRequest.RuntimeHelper {
}
