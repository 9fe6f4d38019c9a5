package com.prinolia.paydays

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import io.branch.referral.Branch
import io.sentry.android.core.SentryAndroid
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class WagestreamApplication : Hilt_WagestreamApplication(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()

        // Initialize Sentry
        SentryAndroid.init(this) { options ->
            options.dsn = resources.getString(R.string.sentry_dsn)
            // The environment is a fixed string and the release is the build's version name, both
            // sent with every event.
            options.environment = "prod"
            options.release = BuildConfig.VERSION_NAME

            // Stack traces are attached to captured messages as well as to exceptions.
            options.isAttachStacktrace = true
        }

        // This runs once per process. The activity repeats the guarded call for when it is
        // recreated without a new process.
        safelyInitializeBranch()
    }

    private fun safelyInitializeBranch() {
        // Branch.getAutoInstance may raise an IllegalStateException if Branch is already initialized
        // (this may happen when the Activity is killed in the background but the Application
        // isn't).
        try {
            Branch.getAutoInstance(this)
        } catch (e: IllegalStateException) {
            // No action needed if Branch's already initialized
        }
    }

    /**
     * Workers are built through Hilt's factory so they can receive injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
