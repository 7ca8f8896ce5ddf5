/*
 * Contract for handlers that are given a context, data and a task to run.
 */
package app.permission;

import android.content.Context;

public interface ActionHandler<T> {

    /**
     * Excute task.
     */
    void handle(Context bridge, T data, Task task);
}
