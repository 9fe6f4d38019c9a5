package com.prinolia.paydays.di

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Handler
import android.os.Looper

import com.prinolia.paydays.DeviceIdStore
import com.prinolia.paydays.errorreporter.ErrorReporter
import com.prinolia.paydays.errorreporter.SentryErrorReporter
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import com.prinolia.paydays.webview.FinishedNotifier

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

/**
 * Application-wide bindings: system services and the objects every component shares.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    fun providesContentResolver(@ApplicationContext context: Context): ContentResolver =
        context.contentResolver

    @Provides
    fun providesPackageManager(@ApplicationContext context: Context): PackageManager =
        context.packageManager

    @Provides
    fun providesNotificationManager(@ApplicationContext context: Context): NotificationManager =
        context.getSystemService(NotificationManager::class.java)

    @Provides
    fun providesResources(@ApplicationContext context: Context): Resources =
        context.resources

    @Provides
    fun providesApplicationInfo(@ApplicationContext context: Context): ApplicationInfo =
        context.applicationInfo

    @Provides
    @Named("Global")
    fun providesGlobalSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("Global", Context.MODE_PRIVATE)

    @Provides
    fun providesDeviceIdStore(contentResolver: ContentResolver) =
        DeviceIdStore(contentResolver)

    @Provides
    fun providesErrorReporter(
        deviceIdStore: DeviceIdStore,
        currentVersionRepository: CurrentInstalledVersionRepository,
    ): ErrorReporter =
        SentryErrorReporter(deviceIdStore, currentVersionRepository)

    /**
     * One instance: MainActivity adds the splash observer and the WebView clients call finished().
     */
    @Provides
    @Singleton
    fun providesFinishNotifier() = FinishedNotifier()

    @Provides
    fun providesHandlerProvider(): () -> Handler = { Handler(Looper.getMainLooper()) }
}
