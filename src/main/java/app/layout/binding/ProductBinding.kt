/*
 * Binds the scanned-product preview sheet. bind casts the root to LinearLayout and fetches
 * nineteen children by id, passing them straight into the constructor. The fields cover the banner
 * image, brand and name, colour text and list, five rating images with a count, the price and
 * savings texts, a progress bar and the continue button. Nothing is looked up again after bind.
 */
package app.layout.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seldevik.android.R

/** View binding of product_preview_screen (the scanned product's bottom sheet). */
class ProductBinding(
    private val rootView: LinearLayout,
    val imageBanner: ImageView,
    val productBrand: TextView,
    val productName: TextView,
    val productPreviewColorValue: TextView,
    val colorsRecyclerView: RecyclerView,
    val productPreviewRating1: ImageView,
    val productPreviewRating2: ImageView,
    val productPreviewRating3: ImageView,
    val productPreviewRating4: ImageView,
    val productPreviewRating5: ImageView,
    val productPreviewRatingCount: TextView,
    val productPrice: TextView,
    val productPreviousPrice: TextView,
    val productSaveText: TextView,
    val productAmountSaved: TextView,
    val productPercentSaved: TextView,
    val productMapText: TextView,
    val productPreviewProgress: ProgressBar,
    val productPreviewContinue: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Arguments are positional and each type comes from its constructor parameter, so this
         * order must match the constructor. The five rating ids map one to one onto
         * productPreviewRating1 to 5. A missing id throws IllegalArgumentException from
         * requireViewById before any binding exists.
         */
        @JvmStatic
        fun bind(view: View): ProductBinding = ProductBinding(
            view as LinearLayout,
            view.requireViewById(R.id.image_banner), view.requireViewById(R.id.product_preview_brand),
            view.requireViewById(R.id.product_preview_name), view.requireViewById(R.id.product_preview_color_value),
            view.requireViewById(R.id.product_preview_colors_recycler_view),
            view.requireViewById(R.id.product_preview_rating_1), view.requireViewById(R.id.product_preview_rating_2),
            view.requireViewById(R.id.product_preview_rating_3), view.requireViewById(R.id.product_preview_rating_4),
            view.requireViewById(R.id.product_preview_rating_5), view.requireViewById(R.id.product_preview_rating_count),
            view.requireViewById(R.id.product_preview_price), view.requireViewById(R.id.product_preview_previous_price),
            view.requireViewById(R.id.product_preview_save_text), view.requireViewById(R.id.product_preview_amount_saved),
            view.requireViewById(R.id.product_preview_percent_saved), view.requireViewById(R.id.product_preview_map_text),
            view.requireViewById(R.id.product_preview_progress), view.requireViewById(R.id.product_preview_continue),
        )
    }
}
