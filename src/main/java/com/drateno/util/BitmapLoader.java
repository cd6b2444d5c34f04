/*
 * Loads bitmaps in the background from a queue of argument arrays. One dispatcher thread, started
 * by start, takes queued items in order and hands each one to a cached thread pool. There the
 * decoder produces the bitmap and the listener hears of success or failure. enqueue and shutdown
 * wake the dispatcher through this object's monitor. After shutdown the dispatcher clears the
 * decoder and listener and shuts the pool down.
 */
package com.drateno.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.drateno.sdk.Build;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 缓存装载器
 * 负责将队列中的image异步装载
 *
 */
public class BitmapLoader implements Runnable {
    /**
     * Read once, when the class loads.
     */
    private static final boolean logEnabled = Build.isLogEnabled();

    /**
     * 加图片的事件响应接口
     *
     */
    public interface LoadListener {
        /**
         * 图片装载成功
         *
         * @param args 队列元素（装载参数）
         */
        void onBitmapLoadSuccess(BitmapLoader loader, Bitmap bitmap, Object... args);

        /**
         * 装载失败
         */
        void onBitmapLoadFailed(BitmapLoader loader, Object... args);
    }

    /**
     * 图片源供给接口
     *
     */
    public interface BitmapDecoder {
        /**
         * 从源装载图片对象
         *
         * @param args 队列元素
         */
        Bitmap loadBitmap(BitmapLoader loader, Object... args);
    }

    /**
     * Guarded by this object's monitor; items are taken from the front, so dispatch follows
     * enqueue order.
     */
    private ArrayList<Object[]> queue;

    private BitmapDecoder loader;

    private Thread thread;

    private boolean stopped;

    private boolean draining;

    private LoadListener listener;

    /**
     * Threads are created as needed, so several loads can run at once and callbacks may arrive out
     * of enqueue order.
     */
    ExecutorService executor;

    public BitmapLoader(BitmapDecoder loader, LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
        queue = new ArrayList<Object[]>();
        executor = Executors.newCachedThreadPool();
    }

    /**
     * 开始队列装载
     */
    public void start() {
        // The dispatcher thread is created only on the first call; later calls only reset the
        // stopped flag.
        stopped = false;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
            if (logEnabled)
                Log.v("BitmapLoader", "start");
        }
    }

    /**
     * 添加图片装载请求
     * 该请求添加到装载队列中。
     *
     * @param args 装载参数
     */
    public synchronized void enqueue(Object[] args) {
        queue.add(args);
        // Wakes the dispatcher if it is waiting on an empty queue.
        this.notifyAll();
    }

    /**
     * 停止并且结束装载
     */
    public synchronized void shutdown() {
        // With the decoder cleared, any task that has not yet read it returns without loading or
        // calling back.
        listener = null;
        loader = null;
        stopped = true;
        this.notifyAll();
        if (logEnabled)
            Log.v("BitmapLoader", "shutdown...");
    }

    @Override
    public void run() {
        if (executor == null)
            return;
        while (!stopped) {
            if (draining && queue.isEmpty()) {
                break;
            }
            // Drains everything queued so far, holding the lock only for each removal so enqueue
            // is not blocked while tasks are submitted.
            while (true) {
                final Object args[];
                synchronized (this) {
                    if (queue.isEmpty())
                        break;
                    args = queue.remove(0);
                }

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDecoder decoder;
                        // Reads the decoder under the monitor so that a shutdown which has already
                        // run is seen.
                        synchronized (BitmapLoader.this) {
                            decoder = loader;
                        }
                        if (decoder == null)
                            return;
                        Bitmap bitmap = decoder.loadBitmap(BitmapLoader.this, args);
                        // Callbacks run on a pool thread, not on the thread that called enqueue.
                        LoadListener l = listener;
                        if (l != null) {
                            if (bitmap != null)
                                l.onBitmapLoadSuccess(BitmapLoader.this, bitmap, args);
                            else
                                l.onBitmapLoadFailed(BitmapLoader.this, args);
                        }
                    }
                });
            }

            synchronized (this) {
                try {
                    // Emptiness is checked under the same lock that enqueue takes, so an item
                    // added after the drain loop is seen before the thread waits.
                    if (!stopped && queue.isEmpty())
                        this.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        listener = null;
        loader = null;
        // Already submitted tasks still run but new ones are refused; tasks that start after the
        // decoder was cleared return at once.
        executor.shutdown();
        if (logEnabled)
            Log.v("BitmapLoader", "exit");
    }
}
