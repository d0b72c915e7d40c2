// A stand-in for Google Play services' Tasks, not the real library: makes a Task already complete with a failure.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new FailedTask<>(e);
    }

    /** A Task that failed with its exception; listeners hear it on the main looper, as the library calls them. */
    private static final class FailedTask<TResult> extends Task<TResult> {

        private final Exception exception;

        FailedTask(Exception exception) {
            this.exception = exception;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(FailedTask.this);
                }
            });
            return this;
        }
    }
}
