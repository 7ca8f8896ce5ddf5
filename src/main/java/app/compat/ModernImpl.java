/*
 * Empty Strategy that VersionAdapter's static initializer picks when SDK_INT is 23 or higher.
 */
package app.compat;

public class ModernImpl implements VersionAdapter.Strategy {

}
