// Stand-in for the work library's constraint-tracking worker: only the members that
// app.worker.constraints.ConstraintTrackingTask uses, on guava's futures.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.SettableFuture;

public class ConstraintTrackingWorker {
    /** The result that asks for the work to be run again later. */
    public static final Object RETRY = "retry";

    /** Lock around the constraint state. */
    public final Object mLock = new Object();
    /** Set when the work's constraints are no longer met. */
    public volatile boolean mAreConstraintsUnmet;
    /** The worker's result. */
    public final SettableFuture<Object> mFuture = SettableFuture.create();

    /** Ends the work with the retry result. */
    public void setFutureRetry() {
        // Sets a fixed string here, where the library's worker sets Result.retry().
        mFuture.set(RETRY);
    }
}
