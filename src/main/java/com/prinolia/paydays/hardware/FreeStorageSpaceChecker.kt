/*
 * Decides whether the filesystem holding the cache directory has at least a minimum number of free
 * bytes, by default 2.5 times the bundled app size.
 */
package com.prinolia.paydays.hardware

import java.io.File

class FreeStorageSpaceChecker(
    private val cacheDirectory: String,
    private val fileProvider: (String) -> File = { File(it) },
    private val minimumFreeSpaceRequired: Long = APP_SIZE_TO_FREE_SPACE_RATIO.times(BUNDLED_APP_SIZE_BYTES).toLong()
) {
    // The comparison is inclusive, so free space exactly equal to the minimum counts as enough.
    fun hasEnoughFreeSpace(): Boolean {
        return fileProvider(cacheDirectory).freeSpace >= minimumFreeSpaceRequired
    }
}

private const val BUNDLED_APP_SIZE_BYTES = 52_467_480L
private const val APP_SIZE_TO_FREE_SPACE_RATIO = 2.5
