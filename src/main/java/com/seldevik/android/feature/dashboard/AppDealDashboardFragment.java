package com.seldevik.android.feature.dashboard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponentProvider;
import com.seldevik.android.application.account.UserProvider;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.application.navigation.NavigationFragment;
import com.seldevik.android.application.navigation.NavigationTarget;
import com.seldevik.android.dialog.ProgressDialogFactory;
import com.seldevik.android.contentprovider.user.ErrorSink;
import com.seldevik.android.contentprovider.user.db.AuthStoreProvider;
import com.seldevik.android.contentprovider.user.db.AuthenticationStore;
import com.seldevik.android.contentprovider.user.db.User;
import com.seldevik.android.util.PermissionChecker;
import com.seldevik.android.feature.coupon.CouponActivity;
import com.seldevik.android.feature.coupon.CouponImage;
import com.seldevik.android.feature.coupon.CouponModel;
import com.seldevik.android.service.ErrorHandler;
import com.seldevik.android.service.OffersService;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import retrofit.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppDealDashboardFragment extends NavigationFragment {

    @Bind(R.id.rewards_dashboard_app_deal_image)
    ImageView imageView;

    @Inject ErrorSink errorSink;
    @Inject OffersService offersService;
    @Inject Picasso picasso;
    @Inject UserProvider userProvider;
    @Inject AuthStoreProvider authStoreProvider;


    private ProgressDialog prog;
    private CouponImage coupon;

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
        ((AppComponentProvider) getActivity().getApplication()).getComponent().inject(this);

        prog = new ProgressDialogFactory().create(getActivity());
        prog.setMessage(getActivity().getString(R.string.loading_deal));
    }

    @Override
    protected void subscribeData(){
        if(getParentFragment() instanceof  DashboardHost) {
            DashboardHost host = (DashboardHost) getParentFragment();
            analytics.track(host
                    .getCouponStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry() // resubscribe after errors
                    .subscribe(new CouponSubscriber()));
        }
    }

    private class CouponSubscriber extends Subscriber<CouponImage> {
        @Override
        public void onNext(CouponImage deal) {
            deliverCoupon(deal);
        }

        @Override
        public void onCompleted() {
            if(coupon == null) {
                showCouponImage(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            showCouponImage(null);
        }

        public void deliverCoupon(CouponImage deal) {
            showCouponImage(deal);
        }
    }



    private void showCouponImage(CouponImage coupon) {
        this.coupon = coupon;
        if (this.coupon == null || PermissionChecker.isEmpty(coupon.getImageUrl())) {
            this.picasso.load(R.drawable.app_deal_default).error(R.drawable.app_deal_default).into(imageView);
        } else {
            this.picasso.load(coupon.getImageUrl()).error(R.drawable.app_deal_default).into(imageView);
        }
    }

    @OnClick(R.id.rewards_dashboard_app_deal_image)
    void appDealClick() {
        if (coupon == null || coupon.getCouponId() == null) {
            Intent i = new Intent(getActivity(), NavigationActivity.class);
            i.putExtra("EXTRA_NAVIGATE_TO", NavigationTarget.SHOP);
            i.putExtra("EXTRA_ORIGIN", "dashboard_appDeal");
            getActivity().startActivity(i);
        } else {
            loadAndOpenCoupon();
        }
    }

    private void loadAndOpenCoupon() {
        prog.show();

        Observable.combineLatest(userProvider.getUser(), authStoreProvider.getAuthenticationStream(), Pair::create)
            .flatMap(this::fetchCouponDetails)
            .map(Response::body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .finallyDo(prog::dismiss)
            .subscribe(this::openCouponActivity, new ErrorHandler(getActivity(), errorSink));
    }

    private Observable<Response<CouponModel>> fetchCouponDetails(Pair<User, AuthenticationStore> sources) {
        return offersService.getCouponDetails(sources.second.getApiUserToken(), "CONTENT-TYPE", sources.first.getMemberNumber(), coupon.getCouponId());
    }

    private void openCouponActivity(CouponModel pdf) {
        Intent intent = new Intent(getActivity(), CouponActivity.class);
        intent.putExtra("EXTRA_COUPON", pdf);
        getActivity().startActivity(intent);
    }



}
