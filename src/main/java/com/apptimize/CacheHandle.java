/*
 * Wraps one disk cache so it can be passed around and read back.
 */
package com.apptimize;

public class CacheHandle {

    private final DiskCache cache;

    public CacheHandle(DiskCache cache) {
        this.cache = cache;
    }

    public DiskCache getCache() {
        return cache;
    }

}
