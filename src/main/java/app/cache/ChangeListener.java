package app.cache;

/**
 * Listener of UserCache changes: called with the new value.
 */
public interface ChangeListener<T> {
    void onChanged(T value);
}
