/*
 * Full-screen placeholder shown during an app update. At construction it inflates its layout,
 * paints the theme background, titles itself with the app name and starts the progress indicator.
 * An error block can then be shown with a title and body, or hidden again.
 */
package com.prinolia.paydays.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.prinolia.paydays.R
import com.google.android.material.progressindicator.CircularProgressIndicator

class AppUpdateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * These are lazy so the lookups run after init has inflated the layout, since plain
     * initializers would run before init and find nothing.
     */
    private val errorContainer by lazy { findViewById<View>(R.id.app_update_error_container) }
    private val errorTitleView by lazy { findViewById<TextView>(R.id.app_update_error_title) }
    private val errorBodyView by lazy { findViewById<TextView>(R.id.app_update_error_body) }

    init {
        inflate(context, R.layout.view_app_update, this)

        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.background, context.theme))

        val titleView = findViewById<TextView>(R.id.app_update_title)
        titleView.text = resources.getString(
            R.string.app_update_title,
            resources.getString(R.string.app_name)
        )

        val progressView = findViewById<CircularProgressIndicator>(R.id.app_update_indicator)
        progressView.show()
    }

    fun setError(title: String, body: String) {
        errorContainer.visibility = View.VISIBLE
        errorTitleView.text = title
        errorBodyView.text = body
    }

    /**
     * GONE hides the error block and also frees its layout space.
     */
    fun clearError() {
        errorContainer.visibility = View.GONE
    }
}
