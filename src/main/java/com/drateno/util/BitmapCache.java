/*
 * Caches bitmaps by URL in two tiers: a bounded map of strong references and a bounded map of soft
 * references that the garbage collector may clear. Entries pushed out of the strong tier move to
 * the soft tier. A miss in both tiers asks the provider to load the bitmap, which is then stored
 * as a fresh strong entry.
 */
package com.drateno.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 图片缓存
 * 使用LRU策略，缓存的图片有强连接的缓存和弱连接的缓存。
 *
 */
public class BitmapCache {

    private int maxEntries = 16;
    private int maxSoftEntries = 16;
    /**
     * Access-ordered, so iteration starts at the least recently used key; its lock also guards
     * softCache.
     */
    private HashMap<String, Bitmap> strongCache;
    private LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    /**
     * Optional; without it a miss returns null.
     */
    BitmapProvider provider;

    public BitmapCache(int maxEntries, int maxSoftEntries) {
        this.maxEntries = maxEntries;
        this.maxSoftEntries = maxSoftEntries;
        // The true flag orders both maps by access rather than insertion; initial capacity is half
        // of each limit.
        strongCache = new LinkedHashMap<String, Bitmap>(this.maxEntries / 2, 0.75f, true);
        softCache = new LinkedHashMap<String, SoftReference<Bitmap>>(maxSoftEntries / 2, 0.75f, true);
    }

    /**
     * 移除LRU策略定义要换出的要素
     */
    private void moveEldestToSoft() {
        // Runs after each insert under the strongCache lock. Eviction starts once the size reaches
        // maxEntries, so with maxEntries 16 the sixteenth insert pushes one entry out and the
        // strong tier keeps 15.
        if (strongCache.size() < this.maxEntries) {
            return;
        }

        Iterator<String> iterator = strongCache.keySet().iterator();
        String eldestKey = iterator.next();
        Bitmap eldest = strongCache.get(eldestKey);
        strongCache.remove(eldestKey);


        //如果需要，加入软引用
        if (eldest == null) {
            return;
        }
        softCache.put(eldestKey, new SoftReference<Bitmap>(eldest));

        // Drops the single eldest soft entry, so the soft tier never holds more than
        // maxSoftEntries after a move.
        if (softCache.size() > this.maxSoftEntries) {
            iterator = softCache.keySet().iterator();
            eldestKey = iterator.next();
            softCache.remove(eldestKey);
        }
    }

    /**
     * 从缓存中取出图片对象。
     * 如果没有, 根据provider提供的接口来装载。
     *
     * @param url 地址
     * @param args 参数
     */
    public Bitmap get(String url, Object... args) {
        Bitmap pic;
        //查找缓存
        synchronized (strongCache) {
            pic = strongCache.get(url);

            //如果有, 直接返回
            if (pic != null) {
                // Removing and re-putting moves the key to the most recently used end.
                strongCache.remove(url);
                strongCache.put(url, pic);
                return pic;
            }
        }

        //查找软引用段
        synchronized (strongCache) {
            SoftReference<Bitmap> soft = softCache.get(url);
            if (soft != null) {
                // A soft hit is returned but not promoted back to the strong tier; a cleared
                // reference is removed.
                pic = soft.get();
                if (pic != null)
                    return pic;
                else {
                    softCache.remove(url);
                }
            }
        }
        //cache miss! 装载图片
        if (provider != null) {
            boolean need = false;
            // args[0], when present, must be a Boolean; it is passed to the provider as its flag.
            if (args.length > 0)
                need = (Boolean) args[0];

            pic = provider.provideBitmap(this, url, need);
            if (pic != null) {
                this.put(url, pic);
                return pic;
            }
        }
        return null;
    }

    /**
     * Empties both tiers and also releases the maps themselves.
     */
    public void clear() {
        strongCache.clear();
        softCache.clear();
        strongCache = null;
        softCache = null;
    }

    public void setProvider(BitmapProvider provider) {
        this.provider = provider;
    }

    /**
     * 添加到缓存中
     */
    public void put(String url, Bitmap pic) {
        if (pic != null) {
            synchronized (strongCache) {
                strongCache.put(url, pic);
                moveEldestToSoft();
            }
        }
    }
}
