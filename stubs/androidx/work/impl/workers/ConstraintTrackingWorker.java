// Stand-in for the work library's constraint-tracking worker: only the members that
// app.worker.constraints.ConstraintTrackingTask uses, on guava's futures.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {
    /** The result that asks for the work to be run again later. */
    public static final Object RETRY = "retry";

    /** Lock around the constraint state. */
    public final Object g = new Object();
    /** Set when the work's constraints are no longer met. */
    public boolean h_2;
    /** The worker's result. */
    public final Result i_2 = new Result();

    /** Ends the work with the retry result. */
    public void b() {
        i_2.set(RETRY);
    }

    public static final class Result extends AbstractFuture<Object> {
        @Override
        protected boolean set(Object value) {
            return super.set(value);
        }

        /** Completes with the given future's outcome once it completes. */
        public boolean k(ListenableFuture<?> future) {
            return setFuture(future);
        }
    }
}
