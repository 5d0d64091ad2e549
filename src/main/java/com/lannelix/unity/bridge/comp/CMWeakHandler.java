/*
 * Wraps an Android Handler so that posted Runnables and the message Callback reach it only through
 * weak references, while this object holds the strong ones. Each posted Runnable gets a ChainedRef
 * node that keeps it alive, and that node is linked into a list headed by runnableRefs. The
 * Handler queue holds only the node's WeakRunnable. When a WeakRunnable runs, it unlinks its node
 * first. removeCallbacks finds a node by identity to recover the WeakRunnable that the queue
 * knows. Every list change takes the single shared lock, and once this object is collected its
 * list goes with it, so queued entries whose targets were collected do nothing.
 */
package com.lannelix.unity.bridge.comp;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Handler 封装：Runnable 与 Callback 以弱引用的形式交给内部 Handler
 */
public class CMWeakHandler {

    /**
     * Does the actual queuing and dispatch. It holds the Callback only weakly.
     */
    private final ExecHandler handler;

    private final Callback callback;

    /**
     * One lock shared by every node, so all inserts and removals are serialized. It must be
     * reentrant, because removeRunnable calls remove while already holding it.
     */
    private Lock lock = new ReentrantLock();

    @VisibleForTesting
    final ChainedRef runnableRefs = new ChainedRef(lock, null);

    /**
     * Being a static nested class, it holds no reference to CMWeakHandler. When callbackRef is
     * null or its Callback has been collected, handleMessage drops the message.
     */
    private static class ExecHandler extends Handler {

        private final WeakReference<Callback> callbackRef;

        /**
         * Binds to the Looper of the constructing thread, as Handler() does. With a null
         * callbackRef, messages sent here are dropped.
         */
        ExecHandler() {
            callbackRef = null;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (this.callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }

        @SuppressWarnings("SameParameterValue")
        ExecHandler(WeakReference<Callback> callbackWeakReference) {
            this.callbackRef = callbackWeakReference;
        }

        ExecHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        @SuppressWarnings("SameParameterValue")
        ExecHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }
    }

    /**
     * Creates the node that keeps r alive, links it right after the head, and returns the weak
     * wrapper for the queue to hold. A null r throws NullPointerException before anything is
     * linked.
     */
    private WeakRunnable wrapRunnable(@NonNull Runnable r) {
        Objects.requireNonNull(r, "Runnable can't be null");
        ChainedRef hardRef = new ChainedRef(lock, r);
        runnableRefs.insertAfter(hardRef);
        return hardRef.weakRunnable;
    }

    public CMWeakHandler() {
        this.callback = null;
        this.handler = new ExecHandler();
    }

    /**
     * {@link android.os.Handler.Callback} is handed to the inner handler inside a WeakReference;
     * this instance keeps the strong reference.
     */
    public CMWeakHandler(@Nullable Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(new WeakReference<>(callback));
    }

    /**
     * Use passed {@link Looper} to run {@link android.os.Handler.Callback} on.
     */
    public CMWeakHandler(@NonNull Looper looper) {
        this.callback = null;
        this.handler = new ExecHandler(looper);
    }

    public CMWeakHandler(@NonNull Looper looper,
                         @NonNull Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(looper, new WeakReference<>(callback));
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    /**
     * Finds the first node whose Runnable is r by identity, unlinks it, and cancels that
     * WeakRunnable in the queue. If r was posted twice, each call cancels only the newest posting.
     * A Runnable that has already run or was never posted is not in the list, so nothing happens.
     */
    public final void removeCallbacks(Runnable r) {
        WeakRunnable runnable = runnableRefs.removeRunnable(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Same lookup as removeCallbacks, but the queue removal must also match token. The node is
     * unlinked whether or not a queued entry matches.
     */
    public final void removeCallbacksWithToken(Runnable r, Object token) {
        WeakRunnable runnable = runnableRefs.removeRunnable(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable, token);
        }
    }

    /**
     * Goes straight to the Handler. A null token removes every pending callback and message, as
     * Handler defines.
     */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void removeMessagesWithToken(int what, Object object) {
        handler.removeMessages(what, object);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public final boolean hasMessagesWithToken(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    /**
     * Every post variant routes through wrapRunnable, so the queue only ever sees WeakRunnable
     * objects, never the caller's Runnable.
     */
    public final boolean post(@NonNull Runnable r) {
        return handler.post(wrapRunnable(r));
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    public final boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    /**
     * Doubly linked node that holds the posted Runnable strongly along with its WeakRunnable. The
     * chain from runnableRefs is what keeps queued Runnables reachable.
     */
    static class ChainedRef {

        @Nullable
        ChainedRef next;
        @Nullable
        ChainedRef previous;
        @NonNull
        final Runnable runnable;
        @NonNull
        final WeakRunnable weakRunnable;
        @NonNull
        Lock lock;

        public ChainedRef(@NonNull Lock lock, @NonNull Runnable r) {
            this.runnable = r;
            this.lock = lock;
            // The WeakRunnable is built once here, so later removal can return the exact object
            // the Handler queue holds, which Handler.removeCallbacks needs to find a match.
            weakRunnable = new WeakRunnable(new WeakReference<>(r), new WeakReference<>(this));
        }

        /**
         * Splices candidate between this node and its old successor, fixing both back links.
         * Example: head→A becomes head→B→A after inserting B.
         */
        public void insertAfter(@NonNull ChainedRef candidate) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.previous = candidate;
                }
                candidate.next = this.next;
                this.next = candidate;
                candidate.previous = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Unlinks the node from both neighbours and clears its own links. A second call finds no
         * neighbours, changes nothing, and returns the same WeakRunnable.
         */
        public WeakRunnable remove() {
            lock.lock();
            try {
                if (previous != null) {
                    previous.next = next;
                }
                if (next != null) {
                    next.previous = previous;
                }
                previous = null;
                next = null;
                return weakRunnable;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Walks from the first real node after this one, comparing with == rather than equals.
         * Returns null when nothing matches, including for a null r, since only the skipped head
         * holds null.
         */
        @Nullable
        public WeakRunnable removeRunnable(Runnable r) {
            lock.lock();
            try {
                ChainedRef curr = next;
                while (curr != null) {
                    if (curr.runnable == r) {
                        return curr.remove();
                    }
                    curr = curr.next;
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * The object the Handler queue actually holds. It refers to both the Runnable and its node
     * weakly, so a queued entry never keeps either one alive.
     */
    static class WeakRunnable implements Runnable {

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<ChainedRef> chainedRefHolder;

        WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<ChainedRef> chainedRef) {
            this.runnableRef = runnableRef;
            this.chainedRefHolder = chainedRef;
        }

        @Override
        public void run() {
            // Both referents are read into locals first, so they cannot be collected between the
            // check and the use.
            Runnable runnable = runnableRef.get();
            ChainedRef ref = chainedRefHolder.get();
            if (ref != null) {
                //执行前将自身从链表中移除
                ref.remove();
            }
            // If the Runnable has been collected, the entry runs as a no-op.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
