/*
 * A type with no methods; AppContextHolder and LegacyInstallFactory return empty anonymous
 * instances of it.
 */
package app.permission;

public interface InstallHelper {
}
