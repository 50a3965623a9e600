package app.cachekey

import java.io.File

import coil.request.Options

/**
 * [CacheKeyGenerator] implementation for [File] instances.
 * Generates a cache key based on the file's path and/or last modified timestamp.
 *
 * @param includeModified Whether to include the file's last modified timestamp in the cache key.
 */
class FileCacheKeyGenerator(private val includeModified: Boolean) : CacheKeyGenerator<File> {
    override fun generateKey(file: File, options: Options): String {
        // lastModified() returns 0 for a missing file, so that key ends in ":0".
        return if (includeModified) {
            "${file.path}:${file.lastModified()}" // Include last modified to handle file updates
        } else {
            // Without the timestamp, the key stays unchanged after the file is modified.
            file.path
        }
    }
}
