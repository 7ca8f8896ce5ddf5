/*
 * Declares a single-method contract that accepts a TaskRequest and reports a boolean result.
 */
package app.handler;

import task.TaskRequest;

public interface RequestHandler {
    boolean handle(TaskRequest request);
}
