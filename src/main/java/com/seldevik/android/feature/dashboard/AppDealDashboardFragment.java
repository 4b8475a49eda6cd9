/*
 * Shows an app-deal image on the dashboard, taken from the parent fragment's coupon stream, and
 * sends taps either to a coupon screen or to the shop tab. onRefresh subscribes only when the
 * parent is a DashboardParent. The observer passes each deal, or null when an error arrives or the
 * stream completes empty, to showCouponImage. showCouponImage records the deal in the coupon
 * field, which the click handler later reads to choose a target. Picasso is injected in
 * onActivityCreated, so that must run before any image is shown.
 */
package com.seldevik.android.feature.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.application.navigation.BaseNavigationFragment;
import app.rewards3.Destination;
import com.seldevik.android.util.StringUtils;
import com.seldevik.android.feature.coupon.CouponActivity;
import com.seldevik.android.data.model.AppDeal;
import app.coupon.CouponModel;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class AppDealDashboardFragment extends BaseNavigationFragment {

    @BindView(R.id.rewards_dashboard_app_deal_image)
    ImageView imageView;

    @Inject public Picasso picasso;


    /**
     * Last deal passed to showCouponImage, or null; only showCouponImage sets it, and appDealClick
     * reads it to choose between the coupon screen and the shop.
     */
    private AppDeal coupon;

    public AppDealDashboardFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_app_deals, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppComponent) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public void onRefresh(){
        // With any other parent no subscription is made, so coupon stays null and a tap always
        // opens the shop.
        if(getParentFragment() instanceof  DashboardParent) {
            DashboardParent host = (DashboardParent) getParentFragment();
            // Adding the disposable to subscriptions ties its lifetime to the base fragment's
            // subscription handling.
            subscriptions.add(host
                    .getCouponsStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry() // resubscribe after errors
                    .subscribeWith(new CouponSubscriber()));
        }
    }

    private class CouponSubscriber extends DisposableObserver<AppDeal> {
        @Override
        public void onNext(AppDeal deal) {
            deliverCoupon(deal);
        }

        @Override
        public void onComplete() {
            // Refers to the outer fragment's field: if the stream ends without a deal, the default
            // image is loaded so the view is not left blank; an already shown deal is kept.
            if(coupon == null) {
                showCouponImage(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            showCouponImage(null);
        }

        public void deliverCoupon(AppDeal deal) {
            showCouponImage(deal);
        }
    }



    private void showCouponImage(AppDeal coupon) {
        this.coupon = coupon;
        // The parameter shadows the field but holds the same value here, and the null check
        // short-circuits before getImageUrl is called. A null deal or a blank URL shows the
        // bundled default; error() also falls back to it when a real URL fails to load.
        if (this.coupon == null || StringUtils.anyBlank(coupon.getImageUrl())) {
            this.picasso.load(R.drawable.app_deal_default).error(R.drawable.app_deal_default).into(imageView);
        } else {
            this.picasso.load(coupon.getImageUrl()).error(R.drawable.app_deal_default).into(imageView);
        }
    }

    @OnClick(R.id.rewards_dashboard_app_deal_image)
    void appDealClick() {
        // A missing deal, or a deal whose coupon has no id, opens the shop tab tagged with this
        // module as origin; otherwise the deal is converted to a CouponModel for the coupon
        // screen.
        if (coupon == null || coupon.getCoupon().getCouponId() == null) {
            Intent i = new Intent(getActivity(), NavigationActivity.class);
            i.putExtra("EXTRA_NAVIGATE_TO", Destination.SHOP);
            i.putExtra("EXTRA_ORIGIN", "dashboard_appDeal");
            getActivity().startActivity(i);
        } else {
            // The app deal carries its coupon's details (v3/rewards/dashboard/appdeals).
            openCouponActivity(coupon.mapperTo());
        }
    }

    /**
     * The model travels as an intent extra, so CouponModel must be Parcelable or Serializable for
     * putExtra to accept it.
     */
    private void openCouponActivity(CouponModel pdf) {
        Intent intent = new Intent(getActivity(), CouponActivity.class);
        intent.putExtra("EXTRA_COUPON", pdf);
        getActivity().startActivity(intent);
    }



}
