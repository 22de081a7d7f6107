/*
 * Background worker that builds item view holders ahead of time. Positions can be enqueued from
 * any thread onto a PositionStack. The thread takes the newest position, creates a holder through
 * the view's adapter, places it in the recycled view pool and posts the view's update runnable. It
 * waits on lock while the stack is empty; enqueue's notifyAll wakes it, and an interrupt during
 * the wait ends the thread.
 */
package com.brametra.sdk.ui;

import com.brametra.sdk.util.ThreadUtil;

class PreviewLoaderThread extends Thread {
    final AsyncRecyclerView view;
    private Object lock = new Object();
    private PositionStack positionStack = new PositionStack(this);
    private Recycler pool;

    public PreviewLoaderThread(AsyncRecyclerView view, Recycler pool) {
        this.view = view;
        this.pool = pool;
    }

    public void enqueue(int position) {
        // A position that is already queued keeps its place rather than moving to the end.
        if (!positionStack.contains(position)) {
            synchronized (lock) {
                positionStack.push(position);
                lock.notifyAll();
            }
        }
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        while (!isInterrupted()) {
            int position = positionStack.peekLast();
            while (position == -1) {
                synchronized (lock) {
                    try {
                        // Rechecked under the lock, so a push made since the last peek is not missed.
                        if (positionStack.peekLast() == -1) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                position = positionStack.peekLast();
            }
            RecyclerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                continue;
            }
            // The position is passed as createViewHolder's view-type argument, so the holder's
            // oldPosition equals the position.
            ItemViewHolder holder = adapter.createViewHolder(view, position);
            pool.getRecycledViewPool().putScrapView(holder);
            positionStack.remove(position);

            // Removing first keeps at most one pending update queued, however many holders finish.
            view.removeCallbacks(view.updateRunnable);
            view.post(view.updateRunnable);
        }
    }
}
