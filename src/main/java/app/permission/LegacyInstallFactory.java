package app.permission;

/**
 * Install requests below Android O.
 */
public class LegacyInstallFactory implements PermissionRequest.InstallFactory {
    @Override
    public InstallHelper create(RequestContext source) {
        return new InstallHelper() {
        };
    }
}
