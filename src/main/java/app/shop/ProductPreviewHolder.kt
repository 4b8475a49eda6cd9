/*
 * Holds one swatch row, whose click goes to a listener that gets both the holder and the adapter.
 */
package app.shop

import android.view.View
import android.widget.ImageView
import account.ui.ActionClickListener
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R

class ProductPreviewHolder(adapter: ProductPreviewAdapter, view: View) : RecyclerView.ViewHolder(view) {
    init {
        itemView.setOnClickListener(
            ActionClickListener(
                8,
                this,
                adapter
            )
        )
    }

    /**
     * Found once when the holder is created; the click listener above is set up before this field
     * is assigned.
     */
    @JvmField
    val previewImage: ImageView = view.findViewById(R.id.product_preview_image)
}
