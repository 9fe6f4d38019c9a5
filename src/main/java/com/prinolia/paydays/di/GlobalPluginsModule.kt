/*
 * Application-wide push-notification bindings: a channel creator built from package, application
 * and notification services, and one shared PushNotificationPlugin that uses it.
 * @JvmSuppressWildcards on the module stops generic parameters such as the Handler factory type
 * from gaining wildcard variance in Java signatures. Without it, a parameter would be Function0<?
 * extends Handler> instead of Function0<Handler>, and it would not match the binding Dagger looks
 * up.
 */
package com.prinolia.paydays.di

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler

import androidx.core.app.NotificationManagerCompat

import com.prinolia.paydays.plugins.pushnotification.NotificationChannelCreator
import com.prinolia.paydays.plugins.pushnotification.PushNotificationPlugin
import com.prinolia.paydays.plugins.pushnotification.WebViewSender

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
@JvmSuppressWildcards
object GlobalPluginsModule {
    /**
     * Unscoped, so each request builds a new creator. The singleton plugin below keeps whichever
     * instance it received first.
     */
    @Provides
    fun providesNotificationChannelCreator(
        packageManager: PackageManager,
        applicationInfo: ApplicationInfo,
        notificationManager: NotificationManager,
        @ApplicationContext context: Context,
    ): NotificationChannelCreator =
        NotificationChannelCreator(
            packageManager = packageManager,
            applicationInfo = applicationInfo,
            notificationManager = notificationManager,
            applicationContext = context,
        )

    /**
     * Singleton, so every component shares one plugin. It wraps the application context in its own
     * NotificationManagerCompat instead of taking the injected NotificationManager. It takes a
     * Handler factory rather than a Handler.
     */
    @Provides
    @Singleton
    fun providesPushNotificationPlugin(
        @ApplicationContext context: Context,
        notificationChannelCreator: NotificationChannelCreator,
        webViewSender: WebViewSender,
        handlerProvider: () -> Handler,
    ): PushNotificationPlugin =
        PushNotificationPlugin(
            notificationManager = NotificationManagerCompat.from(context),
            notificationChannelCreator = notificationChannelCreator,
            webViewSender = webViewSender,
            applicationContext = context,
            handlerProvider = handlerProvider,
        )
}
