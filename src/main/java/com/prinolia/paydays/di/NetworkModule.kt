/*
 * Provides a ConnectionEnricher for each activity. It draws on the same device id store and
 * installed-version repository that the analytics service receives.
 */
package com.prinolia.paydays.di

import com.prinolia.paydays.DeviceIdStore
import com.prinolia.paydays.network.ConnectionEnricher
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
object NetworkModule {
    /**
     * Unscoped, so every injection site gets its own enricher instance.
     */
    @Provides
    fun providesConnectionEnricher(
        deviceIdStore: DeviceIdStore,
        currentInstalledVersionRepository: CurrentInstalledVersionRepository
    ) = ConnectionEnricher(
        deviceIdStore = deviceIdStore,
        currentInstalledVersionRepository = currentInstalledVersionRepository
    )
}
