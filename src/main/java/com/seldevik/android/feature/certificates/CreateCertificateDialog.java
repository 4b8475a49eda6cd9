/*
 * Shows a bottom sheet where the user pages through certificate reward tiers, reads whether the
 * selected tier can be redeemed, and redeems it. The constructor injects dependencies and builds
 * the rule source and pager adapter. onCreate binds views, sizes the sheet and fills the details
 * for the starting page, and each page change refreshes them. A create tap loads session data,
 * redeems points, tracks the event and loads contact info, then emits one BirthdayCash through
 * resultSubject and dismisses. Every subscription goes into disposables, which onStart creates and
 * onStop disposes.
 */
package com.seldevik.android.feature.certificates;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import app.analytics2.AnalyticsTracker;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.data.account.profile.CertificateRepository;
import com.seldevik.android.data.account.profile.RedeemCashData;
import com.seldevik.android.network.requests.RedeemPointsRequest;
import com.seldevik.android.network.response.RedeemPointsResponse;
import com.seldevik.android.service.ErrorSubscriber;
import com.seldevik.android.service.PointsService;
import com.seldevik.android.util.Resource;
import com.seldevik.android.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class CreateCertificateDialog extends BottomSheetDialog
{
    /**
     * Read with get() at each use, so it can be null once the activity is gone; ErrorSubscriber
     * receives whatever get() returns.
     */
    private final WeakReference<Activity> activityRef;

    @BindView(R.id.create_certificate_rule_pager)
    ViewPager certificateRulePager;

    @BindView(R.id.create_certificate_create)
    Button createButton;

    @BindView(R.id.create_certificate_details_heading)
    TextView detailsHeading;

    @BindView(R.id.create_certificate_details_body)
    TextView detailsBody;

    @BindView(R.id.create_certificate_progress)
    ProgressBar progressBar;

    @Inject public CertificateRepository certificateRepository;
    @Inject public PointsService pointsService;
    @Inject public io.reactivex.Scheduler ioScheduler;
    @Inject public io.reactivex.Scheduler mainScheduler;
    @Inject public AnalyticsTracker analytics;
    @Inject public CertificateRepository rewardsSource;
    @Inject public AnalyticsTracker errorReporter;
    @Inject public CertificateRepository certificateManager;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Non-null only between onStart and onStop; createCertificate and onRedeemResponse add to it,
     * so they must run while the dialog is started.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private final CertificateRulePagerAdapter pagerAdapter;
    private final CertificateRuleSource certificateRules;
    private final boolean fromPush;

    /**
     * Carries the single redeemed result to observeResult callers; a PublishSubject replays
     * nothing, so a caller subscribing after finishWithResult gets only the completion.
     */
    private final io.reactivex.subjects.PublishSubject<BirthdayCash> resultSubject = io.reactivex.subjects.PublishSubject.create();

    public CreateCertificateDialog(Activity activity, CertificateData certificateData, boolean fromPush)
    {
        super(activity);

        certificateRules = new CertificateRuleSource(certificateData);
        this.fromPush = fromPush;

        // The adapter wraps the same rule source that updateDetails queries, so pager positions
        // and rule indexes match. The injection below requires the application context to
        // implement AppComponent, otherwise the cast throws ClassCastException.
        pagerAdapter = new CertificateRulePagerAdapter(certificateRules);
        ((AppComponent) activity.getApplicationContext()).getComponent()
                .inject(this);

        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_certificate_screen);
        // Must follow setContentView, because ButterKnife looks the annotated views up in the
        // content just set.
        ButterKnife.bind(this);

        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // If the Material sheet container is absent, the sheet keeps its default behaviour and no
        // layout listener is registered.
        final View bottomSheetView = findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView != null) {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheetView);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(true);

            // Resize to wrap content.
            layoutListener = () -> updatePeekHeight(behavior, bottomSheetView);
            // Runs after every layout pass, so when the details text changes the sheet's height
            // the peek height follows it and collapsing never cuts content off.
            bottomSheetView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        }

        final Integer currentIndex = certificateRules.initialIndex;

        // Attached before the adapter and current item are set, so a page change caused by setting
        // them also reaches updateDetails.
        certificateRulePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                updateDetails(position);
            }
        });
        certificateRulePager.setAdapter(pagerAdapter);
        certificateRulePager.setPageTransformer(false, new PagerTransformer());
        // initialIndex is unboxed here and at the updateDetails call, so a null value would throw
        // NullPointerException.
        certificateRulePager.setCurrentItem(currentIndex);

        pagerAdapter.notifyDataSetChanged();

        progressBar.setVisibility(View.GONE);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorControlHighlight), PorterDuff.Mode.SRC_IN);

        // Called directly because setCurrentItem fires no onPageSelected when the index equals the
        // pager's current item, for example 0, which would leave the details empty.
        updateDetails(currentIndex);
    }

    private static void updatePeekHeight(BottomSheetBehavior<?> behavior, View bottomSheetView)
    {
        behavior.setPeekHeight(bottomSheetView.getHeight());
    }

    /**
     * Chooses one of three headings and two bodies for the tier at index. canRedeem is tested
     * first, so a tier that is also almost there gets the redeem heading. The button is enabled
     * only for a redeemable tier.
     */
    private void updateDetails(int index)
    {
        final boolean canRedeem = certificateRules.canRedeem(index);

        if (canRedeem)
        {
            // This branch sets only the text, so the heading keeps the visibility it last had.
            detailsHeading.setText("Hooray for Rewards!");
        }
        else if (certificateRules.isAlmostThere(index))
        {
            detailsHeading.setVisibility(View.VISIBLE);
            detailsHeading.setText(R.string.create_cash_heading_almost_there);
        }
        else
        {
            detailsHeading.setText(R.string.create_cash_heading_earn_more);
            detailsHeading.setVisibility(View.VISIBLE);
        }

        // The redeem string takes points then dollars; the points-needed string takes dollars then
        // points still needed.
        final String body = canRedeem ? getContext().getString(R.string.create_cash_body_redeem,
                certificateRules.getPoints(index), certificateRules.getDollarAmount(index)) : getContext().getString(R.string.create_cash_body_points_needed,
                certificateRules.getDollarAmount(index), certificateRules.getPointsNeeded(index));
        detailsBody.setText(body);
        createButton.setEnabled(canRedeem);
    }

    @Override
    public void show()
    {
        super.show();

        // The map stays empty unless the dialog came from a push; the screen is tracked on every
        // show call.
        Map<String, String> params = new ArrayMap<>();
        if (fromPush)
            params.put("Origin", "push");
        analytics.trackScreen("Create_Certificate", params);
    }

    @OnClick(R.id.create_certificate_create)
    void createCertificate()
    {
        // Index and point cost are read at tap time. The same index is passed on, so the tracked
        // dollar amount matches the tier redeemed even if the user swipes meanwhile.
        final int currentIndex = certificateRulePager.getCurrentItem();
        final Integer amount = certificateRules.getPoints(currentIndex);

        progressBar.setVisibility(View.VISIBLE);

        // Loads session data, redeems with it on ioScheduler and delivers on mainScheduler. Errors
        // go to ErrorSubscriber, whose callback showError hides the spinner. Success goes to
        // onRedeemResponse.
        disposables.add(certificateRepository.loadRedeemCashData()
                .flatMap(sessionHolder -> redeemPoints(amount, sessionHolder)).subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(response -> onRedeemResponse(currentIndex, response), new ErrorSubscriber(activityRef.get(), errorReporter, s -> showError(s))));
    }

    /**
     * Sends the customer id, the amount as text, the auth token and a JSON content type.
     * firstElement keeps one response for flatMap. sessionHolder.getData() is assumed non-null.
     */
    private io.reactivex.ObservableSource<RedeemPointsResponse> redeemPoints(Integer amount, Resource<RedeemCashData> sessionHolder)
            throws Exception
    {
        return pointsService.redeemPoints(new RedeemPointsRequest(sessionHolder.getData()
                .getCustomerId(), String.valueOf(amount)), sessionHolder.getData().getAuthToken(),
                "application/json").subscribeOn(ioScheduler)
                .firstElement()
                .toObservable();
    }

    private void onRedeemResponse(int currentIndex, RedeemPointsResponse response)
            throws Exception
    {
        final String amount = String.valueOf(certificateRules.getDollarAmount(currentIndex));

        // A blank message ends the flow: the spinner hides, nothing is tracked or emitted, and the
        // dialog stays open.
        if (StringUtils.anyBlank(response.getMessage()))
        {
            progressBar.setVisibility(View.GONE);
            return;
        }

        analytics.trackEvent("Create_Certificate", TrackingKt.trackingParam("Amount_Dollar", amount));

        // Whether the contact-info load succeeds or fails, the dialog finishes with the redeem
        // response.
        disposables.add(rewardsSource.loadContactInfo()
                .observeOn(mainScheduler)
                .subscribe(sessionHolder -> onRedeemSuccess(response, sessionHolder), new ErrorSubscriber(activityRef.get(), errorReporter)
                {
                    @Override
                    public final void handleError(Throwable throwable)
                            throws Exception
                    {
                        // The normal error handling runs first, then the result is still
                        // delivered.
                        super.handleError(throwable);

                        // Complete the dialog.
                        finishWithResult(response);
                    }
                }));
    }

    private void showError(String s)
            throws Exception
    {
        // The spinner hides even when the content view is missing and no error can be shown.
        final View v = findViewById(android.R.id.content);
        progressBar.setVisibility(View.GONE);
        if (v != null)
        {
            ErrorSubscriber.showError(v, s);
        }
    }

    /**
     * The loaded contact info is ignored; only the redeem response becomes the result.
     */
    private void onRedeemSuccess(RedeemPointsResponse response, Object sessionHolder)
            throws Exception
    {
        // Complete the dialog.
        finishWithResult(response);
    }

    /**
     * onComplete follows onNext, so any later onNext is ignored and at most one result is
     * delivered before dismiss.
     */
    private void finishWithResult(RedeemPointsResponse response)
    {
        progressBar.setVisibility(View.GONE);

        resultSubject.onNext(new BirthdayCash(response));
        resultSubject.onComplete();

        dismiss();
    }

    /**
     * Observe the redeemed cash.
     */
    public final io.reactivex.Observable<BirthdayCash> observeResult(io.reactivex.Scheduler scheduler)
    {
        return resultSubject
                .observeOn(scheduler);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Disposing any leftover set before replacing it keeps old subscriptions from running on
        // after a repeated onStart.
        if (disposables != null)
        {
            disposables.dispose();
        }
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Cancels an in-flight redeem or contact load, so a late response never reaches
        // finishWithResult; null makes onStart build a fresh set.
        if (disposables != null)
        {
            disposables.dispose();
            disposables = null;
        }
    }
}
