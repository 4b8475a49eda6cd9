package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the image at [url] in this view (Glide). */
fun ImageView.loadImage(url: String) {
    Glide.with(this).load(url).into(this)
}
