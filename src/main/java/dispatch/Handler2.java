/*
 * Handles a Task given a flag and reports whether it handled it.
 */
package dispatch;

import tasks.Task;

public interface Handler2 {
    boolean handle(Task task, boolean flag);
}
