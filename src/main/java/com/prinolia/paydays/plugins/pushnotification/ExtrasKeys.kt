/*
 * Bundle keys shared by the push code: BundleToJsonMapper places the first eight, and
 * WebViewSender reads NO_CACHE to decide whether to keep a bundle.
 */
package com.prinolia.paydays.plugins.pushnotification

const val TITLE = "title"

const val MESSAGE = "message"

const val COUNT = "count"

const val SOUND = "sound"

const val IMAGE = "image"

const val COLD_START = "coldstart"

const val FOREGROUND = "foreground"

const val DISMISSED = "dismissed"

const val INLINE_REPLY = "inlineReply"

const val ACTION_CALLBACK = "actionCallback"

const val NO_CACHE = "no-cache"
