/*
 * Runs submitted tasks one at a time, in the order they were submitted, on a wrapped Executor.
 * Each task is wrapped so that when it ends, even by throwing, its finally block starts the next
 * one. Both methods share the queue and the active slot under this object's lock.
 */
package com.taltafen.domino.helper;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public class SerialProtocolExecutor implements Executor{

    private final Queue<Runnable> mTasks = new ArrayDeque<Runnable>();
    private final Executor mExecutor;
    private Runnable mRunnableActive;

    public SerialProtocolExecutor(Executor executor) {
        mExecutor = executor;
    }

    public synchronized void execute(final Runnable runnable) {
        mTasks.offer(new Runnable() {
            public void run() {
				try {
					// If this throws InterruptedException, the task is skipped, but finally still
					// moves the queue on.
					Thread.sleep(0);
					runnable.run();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}finally {
                    scheduleNext();
                }
            }
        });
        // The chain is started only when no task is active. Otherwise the running task's finally
        // picks this one up.
        if (mRunnableActive == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((mRunnableActive = mTasks.poll()) != null) {
            mExecutor.execute(mRunnableActive);
        }
    }

}
