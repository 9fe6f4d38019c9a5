/*
 * Provides device checks for network connectivity and free storage, plus an executor tied to the
 * active network. Each is built per request from the application context.
 */
package com.prinolia.paydays.di

import android.content.Context

import com.prinolia.paydays.hardware.ActiveNetworkConnectionExecutor
import com.prinolia.paydays.hardware.FreeStorageSpaceChecker
import com.prinolia.paydays.hardware.NetworkConnectionChecker

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Every provider here is unscoped, so each injection site gets fresh checker and executor
 * instances.
 */
@Module
@InstallIn(ActivityComponent::class)
object HardwareModule {
    /*
     * Services
     */

    @Provides
    fun providesNetworkConnectionChecker(
        @ApplicationContext
        context: Context,
    ) = NetworkConnectionChecker(context)

    /**
     * Free space is measured for the cache directory path. DownloadModule hands the same directory
     * to FileDownloader, so the check reflects where downloads land.
     */
    @Provides
    fun providesFreeDiskSpaceChecker(
        @ApplicationContext
        context: Context,
    ) = FreeStorageSpaceChecker(context.cacheDir.toString())

    @Provides
    fun providesActiveNetworkConnectionExecutor(
        @ApplicationContext context: Context,
    ) = ActiveNetworkConnectionExecutor(context)
}
