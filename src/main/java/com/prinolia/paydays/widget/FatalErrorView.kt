/*
 * Full-screen error screen whose title and body properties read and write the inflated text views
 * directly. Retry calls the replaceable onRetryClick callback, and update opens the store listing
 * URL from resources in an external viewer.
 */
package com.prinolia.paydays.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.prinolia.paydays.R

class FatalErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These are lazy so the views are looked up after init inflates the layout, because init runs
     * after these declarations.
     */
    private val errorTitleView by lazy { findViewById<TextView>(R.id.fatal_error_title) }
    private val errorBodyView by lazy { findViewById<TextView>(R.id.fatal_error_body) }
    private val retryButton by lazy { findViewById<View>(R.id.fatal_error_retry_button) }
    private val updateButton by lazy { findViewById<View>(R.id.fatal_error_update_button) }

    var onRetryClick: () -> Unit = {}

    var title: CharSequence
        get() = errorTitleView.text
        set(value) {
            errorTitleView.text = value
        }

    var body: CharSequence
        get() = errorBodyView.text
        set(value) {
            errorBodyView.text = value
        }

    init {
        inflate(context, R.layout.view_fatal_error, this)

        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.background, context.theme))

        // The listener reads onRetryClick at click time, so a callback assigned after construction
        // still takes effect, and the default does nothing.
        retryButton.setOnClickListener {
            onRetryClick()
        }

        updateButton.setOnClickListener {
            val url = resources.getString(R.string.google_play_url)
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
