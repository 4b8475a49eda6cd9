/*
 * Shows a product in a bottom sheet opened from the barcode scanner screen, and lets the user
 * continue to that product in the shop. onCreate inflates the layout, expands the sheet and wires
 * the color list, then calls bindProduct. bindProduct fills the brand, name, color, review link,
 * price area, five rating stars and an optional banner from the given ProductModel. The price area
 * is driven by showStatusMessage and setPriceRowsVisible, which share the same views: the later
 * call decides what stays visible. openShop starts NavigationActivity on the shop destination,
 * with the selected color's URL built by the UrlProvider.
 */
package app.shop

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.feature.shop.BarcodeScannerActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.layout.binding.ProductBinding
import app.rewards3.Destination
import app.config.UrlProvider

/**
 * The navigator callback is passed on to the color list dispatcher; the activity is only used as
 * the dialog's context.
 */
class ProductPreviewDialog(
    activity: BarcodeScannerActivity,
    val product: ProductModel,
    val urlBuilder: UrlProvider,
    val navigator: (String) -> Unit
) : BottomSheetDialog(activity) {

    companion object {
        /**
         * Picks the icon for the star at position starRating. Rating 3.5 gives full for stars 1–3,
         * half for star 4 (3.5 lies strictly between 3 and 4) and empty for star 5. A whole rating
         * such as 4.0 gives full up to star 4 and no half star.
         */
        fun getRatingStarResId(starRating: Double, rating: Double): Int {
            return when {
                rating > starRating - 1 && rating < starRating -> R.drawable.rating_star_half
                rating < starRating -> R.drawable.rating_star_empty
                else -> R.drawable.rating_star_full
            }
        }
    }

    /**
     * Set in onCreate, so bindProduct and the price helpers must not run before the dialog is
     * created.
     */
    lateinit var binding: ProductBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated without a parent; setContentView then places it inside the dialog's bottom
        // sheet container.
        val view = layoutInflater.inflate(R.layout.product_preview_screen, null, false)
        binding = ProductBinding.bind(view)
        setContentView(view)

        // Both click listeners use the same handler class, and the index passed with the dialog
        // tells them apart.
        binding.productPreviewContinue.setOnClickListener(ClickHandler(this, 0))
        binding.productPreviewRatingCount.setOnClickListener(ClickHandler(this, 1))

        // This is the Material bottom sheet container. The behavior is only configured when the
        // container is found.
        val sheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        sheet?.let {
            val behavior = BottomSheetBehavior.from(it!!)
            // Opens the sheet fully instead of at peek height. isHideable lets the user drag it
            // away to dismiss it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = true
            // The listener gets both the behavior and the sheet and runs on every layout pass of
            // the sheet.
            it.viewTreeObserver.addOnGlobalLayoutListener(PeekHeightSynchronizer(behavior, it))
        }

        // The colors scroll horizontally in a single row.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.colorsRecyclerView.apply {
            this.layoutManager = layoutManager
            addItemDecoration(ProductItemDecoration())
            // A tapped color loads that color's product (CallbackDispatcher 0 -> navigator).
            adapter = ProductPreviewAdapter(product.colors, CallbackDispatcher(this@ProductPreviewDialog, 0))
        }

        // Must run after binding is assigned, because every view it touches comes from binding.
        bindProduct()
        // The loading indicator starts hidden. It is tinted now so that it already has the
        // highlight color if it is shown later.
        with (binding.productPreviewProgress) {
            visibility = View.GONE
            indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(context, R.color.colorControlHighlight),
                PorterDuff.Mode.SRC_IN
            )
        }
        super.onCreate(savedInstanceState)
    }

    fun openShop()
    {
        // Switch to the shop tab and navigate to the selected product color URL
        val shopIntent = Intent(context, NavigationActivity::class.java)
        shopIntent.putExtra("EXTRA_NAVIGATE_TO", Destination.SHOP)
        // The URL extra is added only when a color is selected and that color has a product URL.
        // Without it, only the shop destination is sent.
        product.selectedColor?.productUrl?.let { shopIntent.putExtra("EXTRA_SHOP_URL", urlBuilder.buildUrl(it)) }
        context.startActivity(shopIntent)
    }

    fun bindProduct() {
        binding.productBrand.text = product.brand
        binding.productName.text = product.name
        binding.productPreviewColorValue.text = product.colorDisplayName

        // Load the number of reviews into the link only if the count is available
        if (product.numberOfReviews > 0) {
            // For 12 reviews the text is "(12)". The span runs from index 1 to length − 1, which
            // is 3, so only the digits are underlined and not the parentheses.
            val reviewCount = SpannableString("(${product.numberOfReviews})")
            reviewCount.setSpan(UnderlineSpan(), 1, reviewCount.length - 1, 0)
            binding.productPreviewRatingCount.text = reviewCount

            binding.productPreviewRatingCount.visibility = View.VISIBLE
        }
        else
        {
            binding.productPreviewRatingCount.visibility = View.GONE
        }

        // If price is not allowed to be shown, show the message instead of the price
        when (product.mapPolicy) {
            "Cart" -> {
                // A "Cart" or "Checkout" policy hides the price and all savings rows and shows the
                // matching message instead.
                showStatusMessage(R.string.add_cart_for_price, true)
            }
            "Checkout" -> {
                showStatusMessage(R.string.price_in_checkout, true)
            }
            else -> {
                // Any other policy shows the price and first makes the savings rows visible. The
                // next lines fill them or hide them again.
                showStatusMessage(R.string.add_cart_for_price, false)

                binding.productPrice.text = "$${product.price}"
                // Savings are shown only when the previous price and amount saved are present and
                // the percent is not zero. Otherwise the rows stay hidden rather than showing
                // empty or stale values.
                if (product.previousPrice != null && product.amountSaved != null && product.percentSaved != 0) {
                    binding.productPreviousPrice.text = context.getString(R.string.product_preview_was_price) + product.previousPrice
                    binding.productAmountSaved.text = "$${product.amountSaved}"
                    binding.productPercentSaved.text = " (${product.percentSaved}%)"
                }
                else
                {
                    setPriceRowsVisible(true)
                }
            }
        }

        // Populate ratings stars
        val rating = product.starRating
        // Each star is computed on its own against the same rating, so the five icons always read
        // left to right as full, then at most one half, then empty.
        binding.productPreviewRating1.setImageResource(getRatingStarResId(1.0, rating))
        binding.productPreviewRating2.setImageResource(getRatingStarResId(2.0, rating))
        binding.productPreviewRating3.setImageResource(getRatingStarResId(3.0, rating))
        binding.productPreviewRating4.setImageResource(getRatingStarResId(4.0, rating))
        binding.productPreviewRating5.setImageResource(getRatingStarResId(5.0, rating))

        // Clearance wins over the store-only banner when both flags are set.
        var bannerDrawableResId: Int? = null
        if (product.isClearance)
        {
            bannerDrawableResId = R.drawable.clearance_banner
        }
        else if (product.isOnlyAtStore)
        {
            bannerDrawableResId = R.drawable.only_at_famous_banner
        }

        // The banner starts shifted left by its layout width and slides back to its laid-out
        // position over 400 ms.
        if (bannerDrawableResId != null) {
            binding.imageBanner.visibility = View.VISIBLE

            // Calculate the starting offset to slide from (width of the view)
            val startingX = binding.imageBanner.layoutParams.width.toFloat()
            binding.imageBanner.setImageResource(bannerDrawableResId)

            // Programmatically create a slide animation
            val slide = ObjectAnimator.ofFloat(binding.imageBanner, "translationX", -startingX, 0f)
            slide.duration = 400
            slide.start()
        }
        else
        {
            binding.imageBanner.visibility = View.GONE
        }
    }

    /**
     * A true argument hides the rows, despite the method's name.
     */
    fun setPriceRowsVisible(hide: Boolean) {
        val visibility = if (hide) View.GONE else View.VISIBLE
        binding.productPreviousPrice.visibility = visibility
        binding.productAmountSaved.visibility = visibility
        binding.productPercentSaved.visibility = visibility
        binding.productSaveText.visibility = visibility
    }

    /**
     * The price and the message swap visibility. The message text is only set when it is shown, so
     * a hidden message keeps its earlier text.
     */
    fun showStatusMessage(messageResId: Int, show: Boolean) {
        binding.productPrice.visibility = if (show) View.GONE else View.VISIBLE
        setPriceRowsVisible(show)

        with (binding.productMapText) {
            visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                setText(messageResId)
            }
        }
    }
}
