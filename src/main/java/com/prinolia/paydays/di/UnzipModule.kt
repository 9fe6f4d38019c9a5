/*
 * Binds the PathProvider interface to PathProvider.Default, built on the application context so it
 * outlives any activity, and builds a new Unzipper from that provider on each request.
 */
package com.prinolia.paydays.di

import android.content.Context
import com.prinolia.paydays.downloader.PathProvider
import com.prinolia.paydays.downloader.Unzipper
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
internal object UnzipModule {

    @Provides
    fun providesPathProvider(@ApplicationContext context: Context): PathProvider =
        PathProvider.Default(context)

    @Provides
    fun providesUnzipper(
        pathProvider: PathProvider
    ) = Unzipper(pathProvider)
}
