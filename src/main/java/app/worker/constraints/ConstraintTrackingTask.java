package app.worker.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * ワーカーのロック内で、mAreConstraintsUnmetに応じてsetFutureRetry()を呼ぶか、フューチャーをmFutureに渡すタスク。
 */
public class ConstraintTrackingTask implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<?> future;
    public ConstraintTrackingTask(ConstraintTrackingWorker worker, ListenableFuture<?> future)
    {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // mAreConstraintsUnmet is read and acted on under one hold of worker.mLock, so code taking
        // the same lock cannot change it between check and action.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(future);
            }
        }
    }
}
