/*
 * Holds the photo's target width, height and camera direction together.
 */
package com.prinolia.paydays.plugins

internal data class PhotoOutputSettings(val targetWidth: Int, val targetHeight: Int, val cameraDirection: CameraDirection)
