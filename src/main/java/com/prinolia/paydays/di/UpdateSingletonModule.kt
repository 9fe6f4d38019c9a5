/*
 * Holds the app-wide update state: one CurrentInstalledVersionRepository backed by the
 * SharedPreferences qualified as "Global", and one UpdateStatusEmitter. Every checker, downloader
 * and plugin that injects them reads and writes the same instances.
 */
package com.prinolia.paydays.di

import android.content.SharedPreferences
import com.prinolia.paydays.downloader.PathProvider
import com.prinolia.paydays.downloader.UpdateStatusEmitter
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
internal object UpdateSingletonModule {

    @Provides
    @Singleton
    fun providesCurrentInstalledVersionRepository(
        @Named("Global") sharedPreferences: SharedPreferences,
        pathProvider: PathProvider
    ) = CurrentInstalledVersionRepository(sharedPreferences, pathProvider)

    @Provides
    @Singleton
    fun providesUpdateStatusEmitter() =
        UpdateStatusEmitter()
}
