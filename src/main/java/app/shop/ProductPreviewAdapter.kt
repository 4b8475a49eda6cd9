/*
 * Feeds a list of colour swatches into a RecyclerView. Each row loads the colour's image through
 * Glide, with trim, size and anchor query parameters appended to the URL. The adapter keeps a
 * reference to the given list instead of a copy, so selected flags changed on those models show up
 * at the next bind.
 */
package app.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import account.ui.ActionRunner
import com.bumptech.glide.Glide
import com.seldevik.android.R

class ProductPreviewAdapter(
    @JvmField val products: ArrayList<ProductColorModel>,
    @JvmField val clickHandler: CallbackDispatcher
) : RecyclerView.Adapter<ProductPreviewHolder>() {
    override fun getItemCount() = products.size

    /**
     * The adapter is passed to each holder so that its click listener can reach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductPreviewHolder {
        return ProductPreviewHolder(
            this,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.product_preview_colors_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProductPreviewHolder, position: Int) {
        val model = products.get(position)
        val url =
            model.imageUrl + "?trim.threshold=105&width=236&height=236&anchor=bottomcenter&paddingWidth=8"
        val image = holder.previewImage
        Glide.with(image).load(url).into(image)
        // The swatch background shows whether this colour is the selected one.
        ActionRunner(11, image, model).invoke()
    }
}
