/*
 * Wires the update flow. UpdateChecker is built from the installed-version repository, the network
 * checker, UpdateService and the path provider. UpdateDownloader is built from the activity,
 * WorkManager, the repository and the status emitter. UpdateOrStartResolver combines the checker
 * and the downloader with error reporting, the Handler function and the network executor. None of
 * these providers is scoped, so each resolver gets its own fresh checker and downloader.
 */
package com.prinolia.paydays.di

import android.os.Handler
import androidx.activity.ComponentActivity
import androidx.work.WorkManager
import com.prinolia.paydays.downloader.PathProvider
import com.prinolia.paydays.downloader.UpdateDownloader
import com.prinolia.paydays.downloader.UpdateStatusEmitter
import com.prinolia.paydays.errorreporter.ErrorReporter
import com.prinolia.paydays.hardware.ActiveNetworkConnectionExecutor
import com.prinolia.paydays.hardware.NetworkConnectionChecker
import com.prinolia.paydays.updatechecker.UpdateChecker
import com.prinolia.paydays.updatechecker.UpdateOrStartResolver
import com.prinolia.paydays.updatechecker.UpdateService
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import dagger.Module
import dagger.Provides

/**
 * Suppresses wildcards so that () -> Handler matches the function-type binding used in the other
 * modules.
 */
@Module
@JvmSuppressWildcards
internal object UpdateModule {

    @Provides
    fun providesUpdateChecker(
        currentInstalledVersionRepository: CurrentInstalledVersionRepository,
        networkConnectionChecker: NetworkConnectionChecker,
        updateService: UpdateService,
        pathProvider: PathProvider,
    ) = UpdateChecker(
        currentInstalledVersionRepository,
        networkConnectionChecker,
        updateService,
        pathProvider
    )

    /**
     * Needs a ComponentActivity binding. The repository and the status emitter are singletons, so
     * every downloader shares the same version and status state.
     */
    @Provides
    fun providesUpdateDownloader(
        activity: ComponentActivity,
        workManager: WorkManager,
        currentInstalledVersionRepository: CurrentInstalledVersionRepository,
        updateStatusEmitter: UpdateStatusEmitter
    ) = UpdateDownloader(
        activity,
        workManager,
        currentInstalledVersionRepository,
        updateStatusEmitter
    )

    @Provides
    fun providesUpdateOrStartResolver(
        updateChecker: UpdateChecker,
        updateDownloader: UpdateDownloader,
        errorReporter: ErrorReporter,
        handlerProvider: () -> Handler,
        activeNetworkConnectionExecutor: ActiveNetworkConnectionExecutor,
    ) = UpdateOrStartResolver(
        updateChecker,
        updateDownloader,
        errorReporter,
        handlerProvider,
        activeNetworkConnectionExecutor
    )
}
