/*
 * Calls every registered observer, in order, when a page finishes.
 */
package com.prinolia.paydays.webview

class FinishedNotifier {
    val observers = mutableListOf<() -> Unit>()

    fun finished() {
        observers.forEach { it.invoke() }
    }
}
