/*
 * Checks the two outcomes of ConstraintTrackingTask.run. With mAreConstraintsUnmet set, the
 * worker's future is settled with RETRY. Otherwise the worker's future stays pending until the
 * given work future completes, and then it takes that future's value.
 */
package app.worker.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;

public class ConstraintTrackingTaskTest {

    @Test
    public void unmetConstraintsRetryElseTheResultFollowsTheGivenFuture() throws Exception {
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        unmet.mAreConstraintsUnmet = true;
        SettableFuture<Object> work = SettableFuture.create();
        new ConstraintTrackingTask(unmet, work).run();
        assertEquals(ConstraintTrackingWorker.RETRY, unmet.mFuture.get());

        ConstraintTrackingWorker met = new ConstraintTrackingWorker();
        // Reuses the same work future, which nothing has set yet.
        new ConstraintTrackingTask(met, work).run();
        // Not done yet, so the result waits on the work future and is not set inside run.
        assertFalse(met.mFuture.isDone());
        work.set("success");
        assertEquals("success", met.mFuture.get());
    }
}
