/*
 * Contract for recording breadcrumbs, messages with a fatal flag, and throwables, the last with or
 * without a reportAtLocation switch.
 */
package com.prinolia.paydays.errorreporter

interface ErrorReporter {
    fun leaveBreadcrumb(message: String)

    fun captureMessage(message: String, fatal: Boolean)

    fun reportError(throwable: Throwable)

    fun reportError(throwable: Throwable, reportAtLocation: Boolean)
}
