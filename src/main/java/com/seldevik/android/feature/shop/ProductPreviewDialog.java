/*
 * Shows a bottom-sheet preview of one product: brand, name, color, a price block or a MAP text,
 * savings, five rating stars, a horizontal list of color swatches and two sliding banners.
 * onCreate inflates and binds the views, expands the sheet, sets up the swatch list and runs
 * bindProduct. bindProduct then fills the text and calls bindPrice, bindRatingStars and
 * animateBanners in that order. Two flags remember which banner is slid in, so a banner only
 * animates when its state changes. The continue button and the rating row open NavigationActivity
 * at the shop destination with a URL built from the selected item's path.
 */
package com.seldevik.android.feature.shop;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevik.android.R;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.application.navigation.NavigationDestination;
import com.seldevik.android.service.url.UrlProvider;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

/**
 * Implements ProductClickListener so the dialog can pass itself to the ProductTouchListener on the
 * swatch list.
 */
public class ProductPreviewDialog extends BottomSheetDialog implements ProductClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it runs, so no
     * bind method may be called earlier.
     */
    @BindView(R.id.product_preview_brand)
    TextView productBrand;
    @BindView(R.id.product_preview_name)
    TextView productName;
    @BindView(R.id.product_preview_color_value)
    TextView productColor;
    @BindView(R.id.product_preview_rating)
    LinearLayout productPreviewRatingLayout;
    @BindView(R.id.product_preview_rating_count)
    TextView productRatingCount;

    @BindView(R.id.product_preview_progress)
    ProgressBar progressBar;
    @BindView(R.id.product_preview_colors_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.product_preview_continue)
    Button continueButton;
    @BindView(R.id.product_preview_rating_1)
    ImageView productRatingStar1;
    @BindView(R.id.product_preview_rating_2)
    ImageView productRatingStar2;
    @BindView(R.id.product_preview_rating_3)
    ImageView productRatingStar3;
    @BindView(R.id.product_preview_rating_4)
    ImageView productRatingStar4;
    @BindView(R.id.product_preview_rating_5)
    ImageView productRatingStar5;
    @BindView(R.id.product_preview_price_flipper)
    ViewFlipper productPriceFlipper;
    @BindView(R.id.product_preview_map_text)
    TextView productMapText;
    @BindView(R.id.product_preview_price)
    TextView productPrice;
    @BindView(R.id.product_preview_previous_price)
    TextView productPreviousPrice;
    @BindView(R.id.product_preview_amount_saved)
    TextView productAmountSaved;
    @BindView(R.id.product_preview_percent_saved)
    TextView productPercentSaved;
    @BindView(R.id.product_preview_save_text)
    TextView productSaveText;
    @BindView(R.id.product_preview_clearance_banner)
    ImageView clearanceBanner;
    @BindView(R.id.product_preview_only_at_famous_banner)
    ImageView onlyAtFamousBanner;


    /**
     * May stay null; onRatingSelected skips the forwarding in that case.
     */
    ProductClickListener clickListener;

    /**
     * product is read by bindProduct and again by both click handlers, so its selectedItem at
     * click time decides the target URL.
     */
    final ProductDetails product;
    final Picasso picasso;
    final UrlProvider urlBuilder;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * At most one of these two flags is true after animateBanners; together they record which
     * banner currently sits in view.
     */
    private boolean clearanceShown = false;
    private boolean onlyAtFamousShown = false;



    /**
     * Only stores the collaborators; views are not inflated or bound until onCreate.
     */
    public ProductPreviewDialog(Activity context, ProductDetails product, Picasso picasso, UrlProvider urlBuilder) {
        super(context);
        this.product = product;
        this.picasso = picasso;
        this.urlBuilder = urlBuilder;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, or the @BindView lookups find
        // nothing.
        setContentView(R.layout.product_preview_screen);
        ButterKnife.bind(this);

        // design_bottom_sheet is the Material container that BottomSheetDialog wraps the content
        // in; the null check skips sheet tuning if it is absent.
        final View bottomSheetView = findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView != null) {
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(true);
            // After every global layout, the peek height is set to the sheet's measured height, so
            // the collapsed position still shows the whole sheet as last laid out.
            layoutListener = () -> updatePeekHeight(behavior, bottomSheetView);
            bottomSheetView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        final ColorAdapter adapter = new ColorAdapter(getContext(), product.colors, picasso, urlBuilder);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        recyclerView.setAdapter(adapter);
        // Touches on swatches are reported back to this dialog through its ProductClickListener
        // methods.
        recyclerView.addOnItemTouchListener(new ProductTouchListener(getContext(), this));

        // This runs after binding and list setup; the banner margins below are applied after
        // animateBanners has started, and both take effect before the first draw.
        bindProduct();

        progressBar.setVisibility(View.GONE);
        // SRC_IN tints the spinner's indeterminate drawable with the highlight color.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorControlHighlight), PorterDuff.Mode.SRC_IN);
        continueButton.setOnClickListener(this::onContinueClick);
        productPreviewRatingLayout.setOnClickListener(this::onRatingLayoutClick);

        // A left margin of minus the banner width parks it just off the left edge; animating
        // translationX to +width brings it back to the edge. With width 120, the shown position is
        // -120 + 120 = 0, and the hide target -120 gives -240. This needs a fixed pixel width,
        // since MATCH_PARENT or WRAP_CONTENT would yield a margin of 1 or 2.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clearanceBanner.getLayoutParams();
        layoutParams.setMargins(-clearanceBanner.getLayoutParams().width, 0, 0, 0);
        clearanceBanner.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) onlyAtFamousBanner.getLayoutParams();
        layoutParams.setMargins(-onlyAtFamousBanner.getLayoutParams().width, 0, 0, 0);
        onlyAtFamousBanner.setLayoutParams(layoutParams);

        // super.onCreate is called last, after all content and views are prepared.
        super.onCreate(savedInstanceState);
    }

    private static void updatePeekHeight(BottomSheetBehavior behavior, View view) {
        behavior.setPeekHeight(view.getHeight());
    }

    /**
     * Starts nothing if the selected item or its urlPath is null; the intent is built but
     * discarded.
     */
    private void onContinueClick(View view) {
        final Context context = getContext();
        final Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("EXTRA_NAVIGATE_TO", NavigationDestination.SHOP);
        if (product.selectedItem != null && product.selectedItem.urlPath != null) {
            intent.putExtra("EXTRA_SHOP_URL", urlBuilder.buildUrl(product.selectedItem.urlPath));
            context.startActivity(intent);
        }
    }

    private void onRatingLayoutClick(View view) {
        final Context context = getContext();
        final Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("EXTRA_NAVIGATE_TO", NavigationDestination.SHOP);
        if(product.selectedItem != null && product.selectedItem.urlPath != null) {
            // A fixed fragment is appended so the shop page opens at that anchor instead of the
            // page top.
            intent.putExtra("EXTRA_SHOP_URL", urlBuilder.buildUrl(product.selectedItem.urlPath) + "#BVRRContainer");
            context.startActivity(intent);
        }
    }


    final void bindProduct() {
        this.productBrand.setText(product.brand);
        this.productName.setText(product.name);
        this.productColor.setText(product.color);
        // With ratingCount 42 this builds "(42)"; the span runs from 1 to length-1, which is 1 to
        // 3, so only the digits are underlined, not the parentheses.
        SpannableString ratingValue = new SpannableString("(" + String.valueOf(product.ratingCount)  + ")");
        ratingValue.setSpan(new UnderlineSpan(), 1, ratingValue.length() - 1, 0);
        this.productRatingCount.setText(ratingValue);

        bindPrice();
        bindRatingStars();
        animateBanners();

    }

    /**
     * Clearance takes priority over onlyAtFamous. For example, if onlyAtFamous is shown and the
     * product is now clearance, onlyAtFamous slides out to -width, clearance slides in to +width,
     * and the flags flip. A banner already in the wanted state is not animated again.
     */
    private void animateBanners(){

        updateBannerRules();

        if(product.clearance) { // Show clearance
            if (!clearanceShown) {
                if (onlyAtFamousShown)
                    animateBannerTo(onlyAtFamousBanner, -onlyAtFamousBanner.getLayoutParams().width);

                animateBannerTo(clearanceBanner, clearanceBanner.getLayoutParams().width);
            }
            clearanceShown = true;
            onlyAtFamousShown = false;
        }else if(product.onlyAtFamous){
            if(clearanceShown) {
                animateBannerTo(clearanceBanner, -clearanceBanner.getLayoutParams().width);
                animateBannerTo(onlyAtFamousBanner, onlyAtFamousBanner.getLayoutParams().width);
            }else if(!onlyAtFamousShown){
                animateBannerTo(onlyAtFamousBanner, onlyAtFamousBanner.getLayoutParams().width);
            }
            onlyAtFamousShown = true;
            clearanceShown = false;
        }else {

            if(clearanceShown)
                animateBannerTo(clearanceBanner, -clearanceBanner.getLayoutParams().width);
            if(onlyAtFamousShown)
                animateBannerTo(onlyAtFamousBanner, -onlyAtFamousBanner.getLayoutParams().width);

            clearanceShown = false;
            onlyAtFamousShown = false;
        }
    }

    /**
     * translationX is relative to the view's laid-out position, so the target value combines with
     * the negative left margin set in onCreate; each move takes 400 ms.
     */
    private static void animateBannerTo(ImageView view, int translatePosition){
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", translatePosition);
        animator.setDuration(400);
        animator.start();
    }

    private void updateBannerRules(){
        // With no ratings, bindRatingStars hides the rating row, so both banners are anchored
        // below the name instead; for other counts their layout rules are left as they are.
        if(product.ratingCount == 0){
            ((RelativeLayout.LayoutParams)clearanceBanner.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.product_preview_name);
            ((RelativeLayout.LayoutParams)onlyAtFamousBanner.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.product_preview_name);
        }
    }

    private void bindPrice() {
        // In MAP mode only the MAP text is filled and that flipper child is shown; the price and
        // savings views are left untouched.
        if (product.showMapPrice) {
            productMapText.setText(product.mapText);
            productPriceFlipper.setDisplayedChild(productPriceFlipper.indexOfChild(findViewById(R.id.product_preview_price_map)));
        }else{

            // The price is shown by plain string concatenation, so a price of 19.99 appears as
            // "$19.99" with no locale formatting.
            productPrice.setText("$" + product.price);

            // Savings appear only when both amounts are present and the percentage is nonzero; the
            // argument means collapse, so false makes them visible.
            if (product.previousPrice != null && product.amountSaved != null && product.percentSaved != 0) {
                setSavingsVisible(false);

                productPreviousPrice.setText(getContext().getString(R.string.product_preview_was_price) + product.previousPrice);
                productAmountSaved.setText("$" + product.amountSaved);
                // A percentSaved of 25 renders as " (25%)", with a leading space so it follows the
                // amount.
                productPercentSaved.setText(" (" + product.percentSaved + "%)");
            }else{
                setSavingsVisible(true);
            }

            productPriceFlipper.setDisplayedChild(productPriceFlipper.indexOfChild(findViewById(R.id.product_preview_price_default)));
        }
    }

    /**
     * true sets all four savings views to GONE and false sets them to VISIBLE; there is no partial
     * state.
     */
    private void setSavingsVisible(boolean collapse){
        if(collapse){
            productPreviousPrice.setVisibility(View.GONE);
            productAmountSaved.setVisibility(View.GONE);
            productPercentSaved.setVisibility(View.GONE);
            productSaveText.setVisibility(View.GONE);
        }else{
            productPreviousPrice.setVisibility(View.VISIBLE);
            productAmountSaved.setVisibility(View.VISIBLE);
            productPercentSaved.setVisibility(View.VISIBLE);
            productSaveText.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Adds 23 dp left of the first swatch, 23 dp right of the last, and 15 dp right of every
     * other. The first item falls through and also gets the 15 dp right gap. A single-item list
     * takes the first branch and gets left 23 dp and right 15 dp.
     */
    final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private static final int SPACING_FIRST = 23;
        private static final int SPACING_LAST = 23;
        private static final int SPACING_MIDDLE = 15;

        public ItemSpacingDecoration() {}

        @Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int positionInAdapter = parent.getChildAdapterPosition(view);

            if (positionInAdapter == 0) {
                outRect.left = dpToPx(SPACING_FIRST, parent.getContext());
            } else if (positionInAdapter == state.getItemCount() - 1) {
                outRect.right = dpToPx(SPACING_LAST, parent.getContext());
                return;
            }

            outRect.right = dpToPx(SPACING_MIDDLE, parent.getContext());
        }

        /**
         * Converts using the display density and truncates with the int cast, so 23 dp at density
         * 2.0 gives 46 px and 15 dp at 1.5 gives 22 px.
         */
        private int dpToPx(float dp, Context context){
            return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }

    }



    /**
     * Each star picks full, half or empty from the same score; the whole row is hidden when
     * ratingCount is 0, whatever the rating.
     */
    private void bindRatingStars() {
        final double productRatingScore = product.rating;
        productRatingStar1.setImageResource(starDrawable(1, productRatingScore));
        productRatingStar2.setImageResource(starDrawable(2, productRatingScore));
        productRatingStar3.setImageResource(starDrawable(3, productRatingScore));
        productRatingStar4.setImageResource(starDrawable(4, productRatingScore));
        productRatingStar5.setImageResource(starDrawable(5, productRatingScore));

        productPreviewRatingLayout.setVisibility(product.ratingCount == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onRatingSelected(View view, int position) {
        if (clickListener != null) {
            this.clickListener.onRatingSelected(view, position);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it straight to
     * the progress bar.
     */
    public final void setProgressVisible(int visible) {
        progressBar.setVisibility(visible);
    }

    /**
     * Half is chosen only for a score strictly between value-1 and value. With score 3.5, stars 1
     * to 3 are full, star 4 is half and star 5 is empty. With score 3.0, star 3 is full and star 4
     * is empty, not half.
     */
    private static int starDrawable(double ratingValue, double ratingScore) {
        if (ratingScore > ratingValue - 1 && ratingScore < ratingValue) {
            return R.drawable.rating_star_half;
        }
        if (ratingScore < ratingValue) {
            return R.drawable.rating_star_empty;
        }
        return R.drawable.rating_star_full;
    }

}
