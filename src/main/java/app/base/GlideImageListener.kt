package app.base

import android.graphics.drawable.Drawable
import app.glide.ImageRequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target

/**
 * Simple implementation of [ImageRequestListener] which allows a caller to inject a success or
 * failure callback.
 **/
class GlideImageListener(val failureCallback: (() -> Unit)?,
                         val successCallback: (() -> Unit)?) : ImageRequestListener {

  /**
   * A cleared load is reported as a failure; either callback may be null and is then skipped.
   */
  override fun onLoadCleared(placeholder: Any?, target: Target<Drawable>) {
    failureCallback?.invoke()
  }

  /**
   * Success fires for any data source, whether memory cache, disk or remote.
   */
  override fun onResourceReady(resource: Drawable?,
                               model: Any,
                               target: Target<Drawable>,
                               dataSource: DataSource) {

    successCallback?.invoke()
  }
}
