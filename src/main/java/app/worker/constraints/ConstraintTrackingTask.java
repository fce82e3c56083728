package app.worker.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * ワーカーのロック内で、h_2に応じてb()を呼ぶか、フューチャーをi_2に渡すタスク。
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
        // h_2 is read and acted on under one hold of worker.g, so code taking the same lock cannot
        // change it between check and action.
        synchronized (worker.g) {
            if (worker.h_2) {
                worker.b();
            } else {
                worker.i_2.k(future);
            }
        }
    }
}
