/*
 * A full-screen, light-themed dialog that greets the user by name and shows a welcome image.
 * onCreate inflates the layout and checks three required children in order. Only when all three
 * exist does it set the layout as content, fill in the greeting, hide the extra views and load the
 * image with Glide. Otherwise it throws with the first missing ID.
 */
package account.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity

class WelcomeDialog(
    activity: NavigationActivity,
    val welcomeName: String,
) : Dialog(activity, android.R.style.Theme_Light) {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        requestWindowFeature(1)
        val welcomeText = context.getString(R.string.welcome_name, welcomeName)
        val view = layoutInflater.inflate(R.layout.dialog_welcome, null, false)

        // Tracks the first required child that could not be found.
        var missingId = R.id.tv_name
        val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_name)
        if (nameView != null) {
            missingId = R.id.tv_star
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_star) != null) {
                missingId = R.id.welcome_image
                val welcomeImage = ViewBindings.findChildViewById<ImageView>(view, R.id.welcome_image)
                if (welcomeImage != null) {
                    // The root must be a RelativeLayout; any other root type throws
                    // ClassCastException here.
                    setContentView(view as RelativeLayout)

                    nameView.text = welcomeText
                    // The older versions' guest buttons share this layout; this greeting has none.
                    view.findViewById<View>(R.id.welcome_older_views).visibility = View.GONE

                    Glide.with(welcomeImage).load(R.drawable.welcome).into(welcomeImage)
                    return
                }
            }
        }
        // missingId holds the ID from the last check that ran. For example, if tv_name exists but
        // tv_star does not, the message names tv_star.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
