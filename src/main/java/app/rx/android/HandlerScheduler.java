/*
 * Scheduler that runs tasks on the thread of an Android Handler. Each task is wrapped in a
 * HandlerRunnable, which serves as both the posted Runnable and the Disposable handed back.
 * scheduleDirect posts straight to the handler. Workers instead post Messages tagged with
 * themselves, so disposing a worker drops all of its pending tasks in one call.
 */
package app.rx.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.rx.Scheduler;
import app.rx.disposables.Disposable;
import app.rx.internal.DisposableHelper;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    /**
     * Wrapper posted to the handler. dispose takes it off the queue, and run reports any throwable
     * to the current thread's uncaught-exception handler after printing it.
     */
    public static final class HandlerRunnable implements Runnable, Disposable {
        public volatile boolean disposed;
        public final Handler handler;
        public final Runnable runnable;

        public HandlerRunnable(Handler handler2, Runnable runnable2) {
            this.handler = handler2;
            this.runnable = runnable2;
        }

        @Override
        public void dispose() {
            // removeCallbacks drops only pending posts of this exact runnable; a run already in
            // progress is not stopped.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                this.runnable.run();
            } catch (Throwable th2) {
                th2.printStackTrace();
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th2);
            }
        }
    }

    /**
     * Worker whose disposed flag, once set, makes schedule return DISPOSED without posting
     * anything.
     */
    public static final class HandlerWorker extends Scheduler.Worker {
        public final boolean async;
        public volatile boolean disposed;
        public final Handler handler;

        public HandlerWorker(Handler handler2, boolean z8) {
            this.handler = handler2;
            this.async = z8;
        }

        @SuppressLint({"NewApi"})
        @Override
        public Disposable schedule(Runnable runnable, long j3, TimeUnit timeUnit) {
            Objects.requireNonNull(timeUnit, "unit == null");
            Disposable emptyDisposable = DisposableHelper.DISPOSED;
            if (this.disposed) {
                return emptyDisposable;
            }
            HandlerRunnable handlerRunnable = new HandlerRunnable(this.handler, runnable);
            // Obtaining the Message with a runnable makes the HandlerRunnable its callback, so the
            // Handler runs it directly on dispatch.
            Message obtain = Message.obtain(this.handler, handlerRunnable);
            // Tag the message with this worker so that disposing removes it.
            obtain.obj = this;
            // Workers made by createWorker() pass false, so that path never marks messages asynchronous.
            if (this.async) {
                obtain.setAsynchronous(true);
            }
            // The delay is converted to milliseconds, for example 2 SECONDS becomes 2000. A delay
            // of zero posts for the next dispatch.
            this.handler.sendMessageDelayed(obtain, timeUnit.toMillis(j3));
            // The worker may have been disposed while the message was being posted.
            if (!this.disposed) {
                return handlerRunnable;
            }
            // This undoes the post made above and returns DISPOSED, so the caller holds nothing
            // that could still run.
            this.handler.removeCallbacks(handlerRunnable);
            return emptyDisposable;
        }

        @Override
        public void dispose() {
            // The flag is set before removal, so a concurrent schedule() sees it and withdraws its own
            // post.
            this.disposed = true;
            // Messages whose obj is this worker are matched, which clears every pending task this
            // worker posted but none from other workers or scheduleDirect.
            this.handler.removeCallbacksAndMessages(this);
        }
    }

    public HandlerScheduler(Handler handler2, boolean z8) {
        this.handler = handler2;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, false);
    }

    @Override
    public Disposable scheduleDirect(Runnable runnable, long j3, TimeUnit timeUnit) {
        Objects.requireNonNull(runnable, "run == null");
        Objects.requireNonNull(timeUnit, "unit == null");
        HandlerRunnable handlerRunnable = new HandlerRunnable(this.handler, runnable);
        // Posted without a token, so only the returned disposable can cancel this task; disposing
        // a worker leaves it queued.
        this.handler.postDelayed(handlerRunnable, timeUnit.toMillis(j3));
        return handlerRunnable;
    }
}
