/*
 * Supplies the analytics service for each activity. It is wired to the device id store, the
 * installed-version repository and a fixed log endpoint.
 */
package com.prinolia.paydays.di

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope

import com.prinolia.paydays.DeviceIdStore
import com.prinolia.paydays.network.AnalyticsService
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ActivityComponent::class)
object AnalyticsModule {
    /**
     * The application context keeps the service from holding the activity. The coroutine scope is
     * the activity's lifecycleScope, so anything the service starts there is cancelled when the
     * activity is destroyed. The ComponentActivity comes from the cast binding in ActivityModule.
     */
    @Provides
    fun providesAnalyticsService(
        @ApplicationContext context: Context,
        activity: ComponentActivity,
        deviceIdStore: DeviceIdStore,
        currentInstalledVersionRepository: CurrentInstalledVersionRepository
    ) = AnalyticsService(
        applicationContext = context,
        deviceIdStore = deviceIdStore,
        coroutineScope = activity.lifecycleScope,
        updateUrl = "https://prod.gateway.service.example/analytics/log-json",
        currentInstalledVersionRepository = currentInstalledVersionRepository
    )
}
