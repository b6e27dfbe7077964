package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.common.RemoteConfigInitializer;

/**
 * Completion listener of the remote config fetch started by BaseActivity.runAfterConfigCheck:
 * kind 1 hands the finished task to the config check callback, whether the fetch succeeded or
 * not, so the check then reads whatever values are in place.
 */
public final class OutageSearchController implements OnCompleteListener {
    public final RemoteConfigInitializer initializer;
    public final RemoteConfigCheckCallback callback;
    public final int kind;

    public OutageSearchController(RemoteConfigInitializer initializer, RemoteConfigCheckCallback callback, int kind) {
        this.initializer = initializer;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (kind == 1) {
            callback.invoke(task);
        }
    }
}
