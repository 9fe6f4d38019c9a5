/*
 * Binds the Branch interfaces used by activities to their default implementations.
 */
package com.prinolia.paydays.di

import android.app.Activity

import com.prinolia.paydays.plugins.branch.BranchPlugin
import com.prinolia.paydays.plugins.branch.BranchSessionInitializer

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object BranchModule {
    /**
     * Returns the existing Default value rather than constructing a new provider.
     */
    @Provides
    fun providesLatestReferringParamsProvider(): BranchPlugin.LatestReferringParamsProvider =
        BranchPlugin.LatestReferringParamsProvider.Default

    /**
     * Builds a new session initializer per request from the current activity and the injected
     * BranchPlugin.
     */
    @Provides
    fun providesBranchSessionInitializer(
        activity: Activity,
        branchPlugin: BranchPlugin,
    ): BranchSessionInitializer =
        BranchSessionInitializer.Default(
            activity,
            branchPlugin,
        )
}
