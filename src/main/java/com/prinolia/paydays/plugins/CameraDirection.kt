/*
 * Maps integer camera-direction codes to constants; valueOf turns any code other than 0 or 1, such
 * as 2, into CAMERA_DIRECTION_UNKNOWN.
 */
package com.prinolia.paydays.plugins

enum class CameraDirection(val value: Int) {
  CAMERA_DIRECTION_BACK(0),
  CAMERA_DIRECTION_FRONT(1),
  CAMERA_DIRECTION_UNKNOWN(-1);

  companion object {
    fun valueOf(value: Int): CameraDirection {
      return when (value) {
        CAMERA_DIRECTION_BACK.value -> CAMERA_DIRECTION_BACK
        CAMERA_DIRECTION_FRONT.value -> CAMERA_DIRECTION_FRONT
        else -> CAMERA_DIRECTION_UNKNOWN
      }
    }
  }
}
