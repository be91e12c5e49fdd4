/*
 * Deletes cached files that are no longer needed. When run, it maps each needed URI to its cache
 * file name through the disk cache, then deletes every file in the cache root directory whose name
 * is not in that set. With an empty URI set, every file in the directory is deleted.
 */
package com.apptimize;

import java.io.File;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

class CacheCleanupTask implements Runnable {

    final Set<URI> neededUris;
    final DiskCache diskCache;

    CacheCleanupTask(DiskCache cache, Set<URI> uris) {
        diskCache = cache;
        neededUris = uris;
    }

    @Override
    public void run() {
        // A hash set keeps each per-file lookup cheap, and URIs that map to the same name collapse
        // into one entry.
        Set<String> files = new HashSet<String>();
        for (URI uri : neededUris) {
            files.add(diskCache.fileName(uri));
        }
        // Delete every cached file that no needed URI maps to
        File[] cached = DiskCache.resolveDir(diskCache.root).listFiles();
        for (int i = 0; i < cached.length; i++) {
            File file = cached[i];
            if (!files.contains(file.getName())) {
                file.delete();
            }
        }
    }

}
