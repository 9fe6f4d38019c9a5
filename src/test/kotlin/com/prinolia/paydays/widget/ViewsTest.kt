/*
 * Checks the app's update and error views as built inside the main activity: their texts,
 * visibility, and what their buttons do. Each view is created directly on the activity and
 * inspected through its child views by id. Button clicks are checked through the intents they
 * start or the callbacks they run. The splash check reads the activity's own error view, which is
 * already showing once launch has returned.
 */
package com.prinolia.paydays.widget

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.prinolia.paydays.R
import com.prinolia.paydays.downloader.UpdateStatus
import com.prinolia.paydays.launchMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a freshly launched activity.
     */
    private val activity = launchMain().get()

    /**
     * Reads a TextView child's text as a String, so it can be compared with string literals.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun appUpdateViewShowsProgressAndErrors() {
        val view = AppUpdateView(activity)
        assertEquals("Updating Paydays", view.text(R.id.app_update_title))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.app_update_indicator).visibility)
        val error = view.findViewById<View>(R.id.app_update_error_container)
        // The error area starts hidden. setError shows it with the given title and body, and
        // clearError hides it again.
        assertEquals(View.GONE, error.visibility)

        view.setError("Network error", "Check your connection.")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Network error", view.text(R.id.app_update_error_title))
        assertEquals("Check your connection.", view.text(R.id.app_update_error_body))
        view.clearError()
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun fatalErrorViewRetriesOrOpensTheStore() {
        var retries = 0
        val view = FatalErrorView(activity).apply {
            title = UpdateStatus.Fatal.title(resources)
            body = UpdateStatus.Fatal.message(resources)
            // The retry click only runs this callback. The count below shows it runs once per
            // click.
            onRetryClick = { retries++ }
        }
        assertEquals("Update failed", view.text(R.id.fatal_error_title))
        assertEquals("Paydays could not be updated. Try again, or update the app from the store.", view.text(R.id.fatal_error_body))
        assertEquals("Try again", view.text(R.id.fatal_error_retry_button))

        view.findViewById<View>(R.id.fatal_error_retry_button).performClick()
        assertEquals(1, retries)
        view.findViewById<View>(R.id.fatal_error_update_button).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The update button opens this fixed web store address. By contrast, WrapperUpdateView
        // opens whatever playStoreUri it is given.
        assertEquals("https://play.google.com/store/apps/details?id=com.prinolia.paydays", store.dataString)
    }

    @Test
    fun wrapperUpdateViewOpensItsStoreLink() {
        val view = WrapperUpdateView(activity).apply { playStoreUri = "market://details?id=com.prinolia.paydays" }
        assertEquals("A new version of Paydays is required", view.text(R.id.wrapper_update_title))
        assertEquals("Update the app from the store to carry on.", view.text(R.id.wrapper_update_subtitle))

        view.findViewById<View>(R.id.wrapper_update_button).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.prinolia.paydays", store.dataString)
    }

    @Test
    fun splashErrorShowsTheStatus() {
        // Robolectric's network cannot reach the internet, so the start's update check reports it.
        val error = activity.findViewById<View>(R.id.main_splash_error)
        // The error is already visible by the time launchMain returns, with no further steps in
        // the test.
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(UpdateStatus.SplashNoInternetConnection.title(activity.resources), error.text(R.id.splash_error_title))
        assertEquals("Check your internet connection. We will try again once you are back online.", error.text(R.id.splash_error_subtitle))
    }
}
