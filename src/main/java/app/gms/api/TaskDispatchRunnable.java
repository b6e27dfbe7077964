/*
 * Runnable that carries out one of several deferred jobs chosen by taskType and casts payload and
 * target to match. Type 4 drives an extraction session's extractor loop. Types 1 and 3 run a task
 * continuation and chain the task it returns. Type 2, and any other value, hands a completed task
 * to a stored complete listener while holding that holder's lock. The two constructors take
 * payload and target in opposite order but fill the same three fields.
 */
package app.gms.api;

import android.os.Bundle;

import app.billing.ui.AppUtils2;

import calls.SwitchCallable;

import com.google.android.gms.tasks.RuntimeExecutionException;

import coretasks.CompleteListenerHolder;
import coretasks.CoreTask;

import extraction.ConnectivityMonitor;
import extraction.ExtractChunkTask;
import extraction.ExtractionException;
import extraction.ExtractionSession;
import extraction.ExtractorLoop;
import extraction.MergeSliceTask;
import extraction.PatchSliceTask;
import extraction.VerifyPackTask;
import extraction.VerifySliceTask;

import logging.Logger;

import sessions.SessionTask;

import tasks.Continuation;
import tasks.ContinuationListener;
import tasks.OnCompleteEntry;
import tasks.OnCompleteListener;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.TaskExecutors;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskDispatchRunnable implements Runnable {
    public final int taskType;
    public final Object payload;
    public final Object target;

    /**
     * Payload comes first here, whereas the other constructor takes target first.
     */
    public TaskDispatchRunnable(final Object payload, final Object target, final int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    public TaskDispatchRunnable(final Object target, final Object payload, final int taskType, final AppUtils2 marker) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            // Type 4: payload is an ExtractionSession and target is a Bundle.
            case 4: {
                final ExtractionSession session = (ExtractionSession) this.payload;
                final Bundle bundle = (Bundle) this.target;
                ConnectivityMonitor connectivityMonitor = session.connectivityMonitor;
                Objects.requireNonNull(connectivityMonitor);
                // The session's ConnectivityMonitor is called with a SwitchCallable using code 9
                // over the bundle, and the loop runs only when that call yields true.
                final boolean disconnected = (boolean) connectivityMonitor.call(new SwitchCallable(connectivityMonitor, bundle, 9));
                if (disconnected) {
                    final ExtractorLoop extractor = session.extractor;
                    Objects.requireNonNull(extractor);
                    Logger logger = ExtractorLoop.logger;
                    logger.log(3, "Run extractor loop", new Object[0]);
                    // compareAndSet lets only one runner enter the loop. A dispatch that arrives
                    // while looping is true just logs and returns. The flag is reset after the
                    // loop, so a later dispatch can start it again.
                    if (extractor.looping.compareAndSet(false, true)) {
                        while (true) {
                            SessionTask task = null;
                            try {
                                // Get the next task to run.
                                task = extractor.taskQueue.next();
                            } catch (ExtractionException e) {
                                ExtractorLoop.logger.log(6, "Error while getting next extraction task: %s", new Object[]{e.getMessage()});
                                // An error with a negative sessionId is only logged. The task then
                                // stays null and the loop ends.
                                if (e.sessionId >= 0) {
                                    extractor.serviceProvider.get().reportFailure(e.sessionId);
                                    extractor.handleError(e.sessionId, e);
                                }
                            }

                            // No task (empty queue or failed fetch) ends the loop.
                            if (task == null) {
                                break;
                            }

                            try {
                                // Each task kind goes to its own handler. An unrecognised kind is
                                // logged and skipped, and the loop continues with the next task.
                                if (task instanceof ExtractChunkTask) {
                                    extractor.chunkExtractor.handle((ExtractChunkTask) task);
                                } else if (task instanceof PatchSliceTask) {
                                    extractor.slicePatcher.handle((PatchSliceTask) task);
                                } else if (task instanceof VerifySliceTask) {
                                    extractor.sliceVerifier.handle((VerifySliceTask) task);
                                } else if (task instanceof MergeSliceTask) {
                                    extractor.sliceMerger.handle((MergeSliceTask) task);
                                } else if (task instanceof VerifyPackTask) {
                                    extractor.packVerifier.handle((VerifyPackTask) task);
                                } else {
                                    ExtractorLoop.logger.log(6, "Unknown task type: %s", new Object[]{task.getClass().getName()});
                                }
                            } catch (Exception e) {
                                // A handler failure is reported for that task's session and passed
                                // to handleError, and then the loop moves on to the next task
                                // instead of stopping.
                                ExtractorLoop.logger.log(6, "Error during extraction task: %s", new Object[]{e.getMessage()});
                                extractor.serviceProvider.get().reportFailure(task.sessionId);

                                // Handle errors from extraction
                                extractor.handleError(task.sessionId, e);
                            }
                        }

                        // Stop the loop
                        extractor.looping.set(false);
                    } else {
                        logger.log(5, "runLoop already looping; return", new Object[0]);
                    }
                }
                return;
            }
            // Type 1: payload is the preceding Task and target is a ContinuationListener whose
            // Continuation receives the whole task.
            case 1: {
                final Task task = (Task) this.payload;
                final Task continuationTask;
                try {
                    // Support continuations that throw RuntimeExceptions.
                    continuationTask = (Task) ((Continuation) ((ContinuationListener) this.target).continuation).then(task);
                } catch (final RuntimeExecutionException e) {
                    // A RuntimeExecutionException is unwrapped, so the result task fails with the
                    // original cause; for example, an IOException wrapped by it surfaces as that
                    // IOException. A cause that is not an Exception leaves the wrapper itself as
                    // the failure.
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationListener) this.target).resultTask.setException((Exception) e.getCause());
                    } else {
                        ((ContinuationListener) this.target).resultTask.setException(e);
                    }
                    return;
                } catch (final Exception e) {
                    ((ContinuationListener) this.target).resultTask.setException(e);
                    return;
                }
                // A continuation that returns null fails the chain with a NullPointerException.
                if (continuationTask == null) {
                    ((ContinuationListener) this.target).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // Add listeners to the continuation task.
                    final Executor executor = TaskExecutors.IMMEDIATE;
                    // The listener subscribes to success, failure and cancellation of the returned
                    // task on TaskExecutors.IMMEDIATE, so whichever outcome that task reaches is
                    // forwarded.
                    continuationTask.addOnSuccessListener(executor, (ContinuationListener) this.target);
                    continuationTask.addOnFailureListener(executor, (ContinuationListener) this.target);
                    continuationTask.addOnCanceledListener(executor, (ContinuationListener) this.target);
                }
                return;
            }
            // Type 3 works like type 1, except that a SuccessContinuation receives
            // task.getResult() instead of the task. Failures also go through the listener's
            // onFailure rather than straight to the result task.
            case 3: {
                final Task task = (Task) this.payload;
                final Task continuationTask;
                try {
                    // Support continuations that throw RuntimeExceptions.
                    continuationTask = ((SuccessContinuation) ((ContinuationListener) this.target).continuation).then(task.getResult());
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationListener) this.target).onFailure((Exception) e.getCause());
                    } else {
                        ((ContinuationListener) this.target).onFailure(e);
                    }
                    return;
                } catch (final CancellationException e) {
                    final ContinuationListener callData = (ContinuationListener) this.target;
                    // Both branches of this switch cancel the result task, so mode does not change
                    // the outcome here.
                    switch (callData.mode) {
                        default:
                            callData.resultTask.setCanceled();
                            break;
                        case 0:
                            callData.resultTask.setCanceled();
                            break;
                    }
                    return;
                } catch (final Exception e) {
                    ((ContinuationListener) this.target).onFailure(e);
                    return;
                }
                // As in type 1, a null task from the continuation fails the chain with a
                // NullPointerException.
                if (continuationTask == null) {
                    ((ContinuationListener) this.target).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // Add listeners to the continuation task.
                    final Executor executor = TaskExecutors.IMMEDIATE;
                    continuationTask.addOnSuccessListener(executor, (ContinuationListener) this.target);
                    continuationTask.addOnFailureListener(executor, (ContinuationListener) this.target);
                    continuationTask.addOnCanceledListener(executor, (ContinuationListener) this.target);
                }
                return;
            }
            // Type 2: the task goes to an OnCompleteEntry's listener while the entry's lock is
            // held, and a null listener means nothing is delivered.
            case 2: {
                synchronized (((OnCompleteEntry) this.target).lock) {
                    final OnCompleteListener listener = ((OnCompleteEntry) this.target).listener;
                    if (listener != null) {
                        listener.onComplete((Task) this.payload);
                    }
                }
                return;
            }
            // Any other type expects a CompleteListenerHolder target and a CoreTask payload,
            // delivered the same way as type 2; any other target type makes the cast throw
            // ClassCastException.
            default:
                synchronized (((CompleteListenerHolder) this.target).lock) {
                    final Object listener = this.target;
                    if (((CompleteListenerHolder) listener).listener != null) {
                        ((CompleteListenerHolder) listener).listener.onComplete((CoreTask) this.payload);
                    }
                }
                return;
        }
    }
}
