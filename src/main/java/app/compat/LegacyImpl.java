/*
 * Empty Strategy that VersionAdapter's static initializer picks when SDK_INT is below 23.
 */
package app.compat;

public class LegacyImpl implements VersionAdapter.Strategy {

}
