/*
 * Provides the download helpers for an activity: a notification launcher, a checksum evaluator and
 * a file downloader. All are built from the application context rather than the activity.
 */
package com.prinolia.paydays.di

import android.content.Context

import com.prinolia.paydays.downloader.ChecksumEvaluator
import com.prinolia.paydays.downloader.DownloadNotificationLauncher
import com.prinolia.paydays.downloader.FileDownloader
import com.prinolia.paydays.errorreporter.ErrorReporter

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ActivityComponent::class)
object DownloadModule {
    /**
     * Using the application context means the launcher holds no reference to the activity.
     */
    @Provides
    fun providesDownloadNotificationLauncher(
        @ApplicationContext context: Context,
    ): DownloadNotificationLauncher =
        DownloadNotificationLauncher(context)

    @Provides
    fun providesChecksumEvaluator() =
        ChecksumEvaluator()

    /**
     * Files go under the app's cache directory, passed as a path string, which the system may
     * clear when storage runs low.
     */
    @Provides
    fun providesFileDownloader(
        @ApplicationContext context: Context,
        errorReporter: ErrorReporter,
    ) = FileDownloader(
        cacheDirectory = context.cacheDir.toString(),
        errorReporter = errorReporter,
    )
}
