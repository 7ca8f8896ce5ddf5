package app.permission;

/**
 * Install requests from Android O on.
 */
public class AppContextHolder implements PermissionRequest.InstallFactory {
    @Override
    public InstallHelper create(RequestContext source) {
        return new InstallHelper() {
        };
    }
}
