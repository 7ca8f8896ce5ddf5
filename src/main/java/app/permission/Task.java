package app.permission;

/**
 * A single unit of work, started by calling execute().
 */
public interface Task {

    /**
     * Execute task.
     */
    void execute();
}
