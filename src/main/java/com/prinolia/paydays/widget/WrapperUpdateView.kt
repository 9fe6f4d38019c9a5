/*
 * Shows a full-screen update prompt that inflates its own layout, puts the app name into its
 * title, and opens a stored URI when the button is tapped. The caller must set playStoreUri after
 * construction, because the click handler reads it.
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

class WrapperUpdateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException, so it must be
     * set before the button can be clicked.
     */
    lateinit var playStoreUri: String

    init {
        View.inflate(context, R.layout.view_wrapper_update, this)
        setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.background,
                context.theme
            )
        )
        // The title resource is a format string, and the app name fills its argument.
        findViewById<TextView>(R.id.wrapper_update_title).text =
            resources.getString(R.string.wrapper_update_title, resources.getString(R.string.app_name))
        findViewById<View>(R.id.wrapper_update_button).setOnClickListener { launchPlayStore() }
    }

    private fun launchPlayStore() {
        // If no installed app handles this ACTION_VIEW intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUri)))
    }
}
