package app.permission;

/**
 * Opens the app's settings screen.
 */
public interface Session {
    void start(int requestCode);
}
