/*
 * Extracts a cached zip archive into an emptied directory in the local version store. unzip
 * resolves both paths through PathProvider, deletes and recreates the destination, then unzipFile
 * walks each entry, skips any whose canonical path leaves the destination, and passes file entries
 * to extractFile for a buffered copy.
 */
package com.prinolia.paydays.downloader

import android.util.Log
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipFile

private const val TAG = "Unzipper"

class Unzipper(
  private val pathProvider: PathProvider,
  private val log: (String) -> Unit = { Log.d(TAG, it) },
  private val fileProvider: (String) -> File = { File(it) },
  private val zipFileProvider: (String) -> ZipFile = { ZipFile(it) },
  private val fileOutputStreamProvider: (String) -> FileOutputStream = { FileOutputStream(it) },
  private val bufferedOutputStreamProvider: (FileOutputStream) -> BufferedOutputStream =
    { BufferedOutputStream(it) },
) {
  fun unzip(zipFileName: String, relativeDestinationDirectoryName: String) {
    val zipFilePath = pathProvider.cachePath(zipFileName)
    val destinationDirectoryPath = pathProvider.localVersionStorePath(
      relativeDestinationDirectoryName
    )

    log("Target directory path: $destinationDirectoryPath")

    val file = fileProvider(destinationDirectoryPath)
    // Clearing first leaves no files from an earlier extraction; it happens even if the archive
    // later fails to open.
    if (file.exists()) file.deleteRecursively()
    file.mkdirs()

    unzipFile(zipFilePath, destinationDirectoryPath)
  }

  private fun unzipFile(zipFilePath: String, destinationDirectoryPath: String) {
    val destinationCanonicalPath = File(destinationDirectoryPath).canonicalPath
    zipFileProvider(zipFilePath).use { zipFile ->
      zipFile.entries().asSequence().forEach { zipEntry ->
        zipFile.getInputStream(zipEntry).use { inputStream ->
          val entryDestinationFilePath = destinationDirectoryPath + File.separator + zipEntry.name
          // Skip entries whose names would resolve outside the destination directory
          val entryCanonicalPath = File(entryDestinationFilePath).canonicalPath
          // Appending the separator rejects siblings sharing a prefix: with destination /a/v1,
          // entry ../v10/x resolves to /a/v10/x, which fails the check and is skipped.
          if (entryCanonicalPath != destinationCanonicalPath &&
            !entryCanonicalPath.startsWith(destinationCanonicalPath + File.separator)
          ) {
            log("Skipping entry outside target directory: ${zipEntry.name}")
            // This exits only this entry's lambda, closing its stream; forEach continues with the
            // next entry.
            return@use
          }
          if (zipEntry.isDirectory) {
            log("Unzipping directory: $entryDestinationFilePath")
            fileProvider(entryDestinationFilePath).mkdirs()
          } else {
            log("Unzipping file: $entryDestinationFilePath")
            // Parents are created because an archive may list files without their directory
            // entries.
            fileProvider(entryDestinationFilePath).parentFile?.mkdirs()
            extractFile(inputStream, entryDestinationFilePath)
          }
        }
      }
    }
  }

  private fun extractFile(inputStream: InputStream, destinationFilePath: String) {
    // Closing the buffered stream flushes it and closes the underlying FileOutputStream.
    bufferedOutputStreamProvider(fileOutputStreamProvider(destinationFilePath)).use { bufferedOut ->
      inputStream.copyTo(bufferedOut)
    }
  }
}
