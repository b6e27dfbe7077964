/*
 * Sends a task to one of two route handlers, picked by FlagTable from the payload's code, and
 * reports whether any route matched.
 */
package dispatch;

import flags.FlagTable;
import messages.Payload;
import tasks.Task;

public class RoutingHandler implements Handler2 {
    public final PrimaryRouteHandler first;
    public final SecondaryRouteHandler second;

    public RoutingHandler(PrimaryRouteHandler firstHandler, SecondaryRouteHandler secondHandler) {
        this.first = firstHandler;
        this.second = secondHandler;
    }

    @Override
    public boolean handle(Task task, boolean responseHandled) {
        // Casting to Payload means a task with any other payload type throws ClassCastException
        // here.
        int code = ((Payload) task.payload).code();
        int route = FlagTable.lookup(code);

        switch (route) {
            case 0: {
                first.handle(task, responseHandled);
                return true;
            }
            case 1: {
                second.handle(task, responseHandled);
                return true;
            }
            // Other routes reach neither handler; false signals the task went unhandled.
            default:
                return false;
        }
    }
}
