/*
 * Single-method callback that receives one typed result value.
 */
package app.permission;

public interface Callback<T> {
    void onResult(T result);
}
