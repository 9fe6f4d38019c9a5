/*
 * Activity-level Hilt bindings that derive the window, WorkManager and activity subtypes from the
 * current Activity and assemble the WebView initializer. None of these providers is scoped, so
 * each injection request builds a new result.
 */
package com.prinolia.paydays.di

import android.app.Activity
import android.view.Window
import android.webkit.WebChromeClient

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkManager

import com.prinolia.paydays.MainActivity
import com.prinolia.paydays.plugins.Plugin
import com.prinolia.paydays.webview.ObservableWebViewClient
import com.prinolia.paydays.webview.ObservableWebViewClientCompat
import com.prinolia.paydays.webview.WebViewInitializer

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ActivityModule {
    @Provides
    fun providesWindow(activity: Activity): Window =
        activity.window

    @Provides
    fun providesWorkManager(activity: Activity): WorkManager =
        WorkManager.getInstance(activity)

    /**
     * Unchecked cast: the host activity must be a ComponentActivity, or injection throws
     * ClassCastException.
     */
    @Provides
    fun providesComponentActivity(activity: Activity): ComponentActivity =
        activity as ComponentActivity

    /**
     * Same precondition: the host must extend AppCompatActivity, or the cast fails when this type
     * is injected.
     */
    @Provides
    fun providesAppCompatActivity(activity: Activity): AppCompatActivity =
        activity as AppCompatActivity

    /**
     * The same Activity is cast to MainActivity to act as observer, so this binding only works
     * inside MainActivity. The clients and plugins stay Lazy, so none is created until the
     * initializer reads it.
     */
    @Provides
    fun providesWebViewInitializer(
        activity: Activity,
        lazyWebViewClient: Lazy<ObservableWebViewClient>,
        lazyWebViewClientCompat: Lazy<ObservableWebViewClientCompat>,
        lazyPlugins: Lazy<@JvmSuppressWildcards Collection<Plugin>>,
        webChromeClient: WebChromeClient,
    ) = WebViewInitializer(
        activity = activity,
        observer = activity as MainActivity,
        lazyWebViewClient = lazyWebViewClient,
        lazyWebViewClientCompat = lazyWebViewClientCompat,
        lazyPlugins = lazyPlugins,
        webChromeClient = webChromeClient,
    )
}
