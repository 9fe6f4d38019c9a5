/*
 * Computes hex-encoded digests of streams or strings, defaulting to SHA-256, by picking a
 * MessageDigest by algorithm name.
 */
package com.prinolia.paydays.downloader

import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest

private const val DEFAULT_TYPE: String = "SHA-256"

/**
 * An evaluator for checksumming data.
 */
class ChecksumEvaluator {

  fun checksum(input: InputStream, type: String = DEFAULT_TYPE) = input.hashString(type)

  fun checksum(input: String, type: String = DEFAULT_TYPE) = input.hashString(type)

  /**
   * The loop reads the stream to its end through a DigestInputStream, which feeds every byte into
   * the digest, and the stream is closed before the digest is taken.
   */
  private fun InputStream.hashString(type: String): String {
    val messageDigest = type.messageDigest()
    DigestInputStream(this, messageDigest).use {
      val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
      while (it.read(buffer) != -1) {
        // do nothing
      }
    }
    return messageDigest.digest().toHex()
  }

  private fun String.hashString(type: String): String =
    type
      .messageDigest()
      .digest(this.toByteArray())
      .toHex()

  // Private

  private fun String.messageDigest(): MessageDigest {
    return MessageDigest.getInstance(this)
  }

  /**
   * Each byte becomes two lowercase hex digits (byte -1 gives "ff"), so a SHA-256 digest yields 64
   * characters.
   */
  private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
}
