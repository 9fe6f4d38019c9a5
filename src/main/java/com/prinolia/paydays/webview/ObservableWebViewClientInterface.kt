/*
 * Lets a web view client accept a replaceable observer after construction.
 */
package com.prinolia.paydays.webview

interface ObservableWebViewClientInterface {
    var observer: WebViewClientObserver?
}
