/*
 * Builds UpdateService, which fetches version configuration from a fixed endpoint, and the
 * UpdateModelResolver it relies on. The service runs in the activity's lifecycleScope.
 */
package com.prinolia.paydays.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.prinolia.paydays.network.ConnectionEnricher
import com.prinolia.paydays.updatechecker.UpdateModelResolver
import com.prinolia.paydays.updatechecker.UpdateService
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import dagger.Module
import dagger.Provides

@Module
internal object UpdateServiceModule {

    @Provides
    fun providesUpdateModelResolver(
        currentInstalledVersionRepository: CurrentInstalledVersionRepository
    ) = UpdateModelResolver(currentInstalledVersionRepository)

    /**
     * lifecycleScope cancels its coroutines when the activity's lifecycle is destroyed, so work
     * started by this service stops with the activity. The endpoint is a literal and can only be
     * changed here.
     */
    @Provides
    fun providesUpdateService(
        activity: ComponentActivity,
        connectionEnricher: ConnectionEnricher,
        updateModelResolver: UpdateModelResolver,
    ) = UpdateService(
        activity.lifecycleScope,
        connectionEnricher,
        "https://api.service.example/api/v1/configuration/version",
        updateModelResolver
    )
}
