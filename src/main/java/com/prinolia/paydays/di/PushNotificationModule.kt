/*
 * Supplies push-notification helpers: a new BundleToJsonMapper for each request, and one app-wide
 * WebViewSender that keeps the mapper it was first built with.
 */
package com.prinolia.paydays.di

import com.prinolia.paydays.plugins.pushnotification.BundleToJsonMapper
import com.prinolia.paydays.plugins.pushnotification.WebViewSender
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal object PushNotificationModule {

    @Provides
    fun providesBundleToJsonMapper() =
        BundleToJsonMapper()

    @Provides
    @Singleton
    fun providesWebViewHolder(bundleToJsonMapper: BundleToJsonMapper) =
        WebViewSender(bundleToJsonMapper)
}
