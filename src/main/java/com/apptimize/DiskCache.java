/*
 * Maps each URI to a flat file name under a root folder, and can empty that folder.
 */
package com.apptimize;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A folder of cached files, one flat file name for each URI.
 */
public class DiskCache {

    final File root;

    public DiskCache(File root) {
        this.root = root;
    }

    String fileName(URI uri) {
        // A name-based UUID of the URI's UTF-8 text, so the same URI always gives the same name.
        return UUID.nameUUIDFromBytes(uri.toString().getBytes(StandardCharsets.UTF_8)).toString();
    }

    static File resolveDir(File root) {
        // Creates any missing parent folders before clear lists the contents.
        root.mkdirs();
        return root;
    }

    public void clear() {
        for (File file : resolveDir(root).listFiles()) {
            file.delete();
        }
    }

}
