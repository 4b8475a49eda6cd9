/*
 * Shows a reward screen in one of two modes, chosen by intent extras. In birthday mode it shows
 * either a birthday cash offer with confetti or a double-points message; otherwise it maps the
 * wooHooPoints extra to a cash tier and names the next tier to save toward. The create-cash button
 * then either returns the birthday cash with the member number from contact info, or loads
 * redeem-cash data, calls PointsService.redeemPoints for the tier's points and returns a
 * BirthdayCash built from the response. onCreate sets selectedCash, pointsAmount and birthdayCash,
 * which the click handler and the nested handler classes read later, so it must run first. Every
 * subscription goes into one CompositeDisposable that is disposed in onDestroy.
 */
package com.seldevik.android.feature.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.seldevik.android.R
import com.seldevik.android.application.BaseActivity
import com.seldevik.android.application.injection.ActivityComponent
import com.seldevik.android.application.tracking.trackingParam
import com.seldevik.android.R.id as ViewIds
import app.analytics2.AnalyticsTracker
import com.seldevik.android.data.account.profile.ContactInfo
import com.seldevik.android.data.account.profile.RedeemCashData
import com.seldevik.android.feature.certificates.BirthdayCash
import com.seldevik.android.util.Resource
import com.seldevik.android.util.StringUtils
import com.seldevik.android.network.requests.RedeemPointsRequest
import com.seldevik.android.network.response.RedeemPointsResponse
import com.seldevik.android.service.ErrorSubscriber
import com.seldevik.android.service.PointsService
import com.seldevik.android.views.FontButton
import com.seldevik.android.views.FontTextView
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import javax.inject.Inject
import javax.inject.Named
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import pl.droidsonroids.gif.GifImageView

class WooHooActivity: BaseActivity() {

    /**
     * Map from view id to the view found for it, filled by findCachedView and null until the first
     * lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Scheduler that the redeem request chain and the network call run on.
     */
    @Inject
    @field:Named("SubscribeScheduler")
    lateinit var subscribeOn: Scheduler

    /**
     * Scheduler that results are delivered on, where the handlers change views and finish the
     * activity.
     */
    @Inject
    @field:Named("ObserveScheduler")
    lateinit var observeOn: Scheduler

    @Inject
    lateinit var pointsService: PointsService

    /**
     * Cash value of the highest tier the points cover, used only to format the description text.
     */
    private var cashValue: Int = 0
    /**
     * Points cost of that tier, sent as a string in the redeem request; it stays 0 when there are
     * fewer than 100 points.
     */
    private var pointsAmount: Int = 0
    /**
     * Birthday cash amount, where -1 means none; callButtonAction then fails its check for 5 or 10
     * and just returns RESULT_OK.
     */
    private var selectedCash: Int = -1

    private var birthdayCash: BirthdayCash? = null
    private var isBirthdayMonth: Boolean = false

    private val disposables = CompositeDisposable()

    override fun getLayoutId() = R.layout.woohoo_activity

    override fun onLoaded() {

    }

    override fun inject(component: ActivityComponent) {
        // Fills the lateinit @Inject fields, which callButtonAction and RedeemCashFunction read.
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the @OnClick methods below to their views.
        butterknife.ButterKnife.bind(this@WooHooActivity)

        // The as? cast gives null when the extra is missing or of another Parcelable type, and
        // null selects the double-points branch below.
        this.birthdayCash = intent.getParcelableExtra<Parcelable>("birthdayCash") as? BirthdayCash
        this.isBirthdayMonth = intent.getBooleanExtra("isBirthdayMonth", false)

        if (isBirthdayMonth) {
            // Title without a name, kept when the name extra is missing or too long.
            var userFirstName: String = this.resources.getString(R.string.happy_birthday_without_name)
            val firstName = intent.getStringExtra("userFirstName")
            // Names of up to six characters are upper-cased into the title, so "sam" shows as
            // "SAM"; a seven-letter name keeps the nameless title.
            if (firstName != null && firstName.length <= 6) {
                val upperFirstName = firstName.uppercase()
                userFirstName = this.resources.getString(R.string.happy_birthday_with_name, upperFirstName)
            }

            (findCachedView(ViewIds.woohoo_title) as FontTextView).text = userFirstName
            (findCachedView(ViewIds.woohoo_save_points) as FontTextView).isClickable = false

            if (birthdayCash != null) {
                // birthdayCash is a var, so the null check above does not smart-cast it and !! is
                // needed.
                this.selectedCash = birthdayCash!!.amount
                (findCachedView(ViewIds.woohoo_cash_image) as ImageView).visibility = View.VISIBLE
                (findCachedView(ViewIds.woohoo_birthday_gif) as GifImageView).visibility = View.INVISIBLE
                (findCachedView(ViewIds.woohoo_description) as FontTextView).text = resources.getString(R.string.happy_birhday_cash_description, selectedCash)
                (findCachedView(ViewIds.woohoo_create_cash_button) as FontButton).setText(R.string.happy_birthday_apply_cash_button)
                (findCachedView(ViewIds.woohoo_save_points) as FontTextView).setText(R.string.happy_birthday_cash_footer)

                // Four confetti views burst with different speed ranges, shapes, sizes and
                // particle counts; for example, the first bursts 100 circles of size 12 at speeds
                // from 1 to 6.
                this.showConfetti(findCachedView(ViewIds.birthday_confetti) as KonfettiView, 1f, 6f,
                        Shape.CIRCLE, 12, 100)
                this.showConfetti(findCachedView(ViewIds.birthday_confetti_2) as KonfettiView, 5f, 10f,
                        Shape.CIRCLE, 25, 50)
                this.showConfetti(findCachedView(ViewIds.birthday_confetti_3) as KonfettiView, 4f, 9f,
                        Shape.RECT, 14, 50)
                this.showConfetti(findCachedView(ViewIds.birthday_confetti_4) as KonfettiView, 3f, 9f,
                        Shape.RECT, 12, 50)

                // Only the amounts 5 and 10 set an image here; any other amount leaves the image
                // view as it was.
                when (selectedCash) {
                    5 -> {(findCachedView(ViewIds.woohoo_cash_image) as ImageView).setImageResource(R.drawable.birthday_reward_cash_5)}
                    10 -> {(findCachedView(ViewIds.woohoo_cash_image) as ImageView).setImageResource(R.drawable.birthday_reward_cash_10)}
                }


            } else {
                (findCachedView(ViewIds.woohoo_cash_image) as ImageView).visibility = View.INVISIBLE
                (findCachedView(ViewIds.woohoo_birthday_gif) as GifImageView).visibility = View.VISIBLE
                // The button is re-anchored below the gif, because this branch shows the gif in
                // place of the cash image; the changed params are assigned back so the new
                // constraint is applied.
                val params = (findCachedView(ViewIds.woohoo_create_cash_button) as FontButton).layoutParams as ConstraintLayout.LayoutParams
                params.topToBottom = (findCachedView(ViewIds.woohoo_birthday_gif) as GifImageView).id
                (findCachedView(ViewIds.woohoo_create_cash_button) as FontButton).layoutParams = params
                (findCachedView(ViewIds.woohoo_description) as FontTextView).setText(R.string.happy_birthday_2x_description)
                (findCachedView(ViewIds.woohoo_create_cash_button) as FontButton).setText(R.string.happy_birthday_2x_button)
                (findCachedView(ViewIds.woohoo_save_points) as FontTextView).visibility = View.GONE

            }

        } else {

            // A missing extra gives 0, which skips the tier setup and leaves the layout's own
            // texts.
            val wooHooPoints = intent.getIntExtra("wooHooPoints", 0)

            // Below 100 points no tier applies, so cashValue and pointsAmount stay 0.
            if (wooHooPoints >= 100) {
                (findCachedView(ViewIds.woohoo_birthday_gif) as GifImageView).visibility = View.INVISIBLE

                var cashToSave = 0

                // highest reward tier the points cover; cashToSave is the next tier's cash value
                when {
                    // The checks run from the highest threshold down, so the first match is the
                    // highest tier covered: 750 points gives cash 25 for 500 points, with 50 to
                    // save toward. The 1500 tier has no next tier, so cashToSave stays 0.
                    wooHooPoints >= 1500 -> {
                        this.cashValue = 75
                        this.pointsAmount = 1500
                        (findCachedView(ViewIds.woohoo_cash_image) as ImageView).setImageResource(R.drawable.reward_cash_75)
                    }
                    wooHooPoints >= 1000 -> {
                        this.cashValue = 50
                        this.pointsAmount = 1000
                        (findCachedView(ViewIds.woohoo_cash_image) as ImageView).setImageResource(R.drawable.reward_cash_50)
                        cashToSave = 75
                    }
                    wooHooPoints >= 500 -> {
                        this.cashValue = 25
                        this.pointsAmount = 500
                        (findCachedView(ViewIds.woohoo_cash_image) as ImageView).setImageResource(R.drawable.reward_cash_25)
                        cashToSave = 50
                    }
                    wooHooPoints >= 400 -> {
                        this.cashValue = 20
                        this.pointsAmount = 400
                        (findCachedView(ViewIds.woohoo_cash_image) as ImageView).setImageResource(R.drawable.reward_cash_20)
                        cashToSave = 25
                    }
                    wooHooPoints >= 300 -> {
                        this.cashValue = 15
                        this.pointsAmount = 300
                        (findCachedView(ViewIds.woohoo_cash_image) as ImageView).setImageResource(R.drawable.reward_cash_15)
                        cashToSave = 20
                    }
                    wooHooPoints >= 200 -> {
                        this.cashValue = 10
                        this.pointsAmount = 200
                        (findCachedView(ViewIds.woohoo_cash_image) as ImageView).setImageResource(R.drawable.reward_cash_10)
                        cashToSave = 15
                    }
                    wooHooPoints >= 100 -> {
                        this.cashValue = 5
                        this.pointsAmount = 100
                        (findCachedView(ViewIds.woohoo_cash_image) as ImageView).setImageResource(R.drawable.reward_cash_5)
                        cashToSave = 10
                    }
                }

                (findCachedView(ViewIds.woohoo_description) as FontTextView).text = resources.getString(R.string.woohoo_screen_reward_yourself, cashValue)
                (findCachedView(ViewIds.woohoo_save_points) as FontTextView).text = resources.getString(R.string.woohoo_screen_save_points, cashToSave)
                // At the top tier cashToSave is 0, so the save-points line is hidden instead of
                // naming a tier that does not exist.
                if (wooHooPoints >= 1500) {
                    (findCachedView(ViewIds.woohoo_save_points) as FontTextView).visibility = View.GONE
                }

            }
        }

    }

    /**
     * Bursts party particles in all directions from 0 to 359 degrees, at speeds between speed1 and
     * speed2; they fade out and live 2000 ms. The start point is 1000 to the right of the width of
     * birthday_confetti_4 and 50 above the top edge.
     */
    private fun showConfetti(view: KonfettiView, speed1: Float, speed2: Float, shape: Shape, size: Int, party: Int) {
        view.build()
                .addColors(ContextCompat.getColor(this, R.color.ff_rebrand_red))
                .setDirection(0.0, 359.0)
                .setSpeed(speed1, speed2)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(shape)
                .addSizes(Size(size))
                .setPosition((findCachedView(ViewIds.birthday_confetti_4) as KonfettiView).width.toFloat() + 1000.toFloat(), -50f)
                .burst(party)
    }

    @OnClick(R.id.woohoo_go_back)
    fun exitWooHoo() {
        finish()
    }

    @OnClick(R.id.woohoo_create_cash_button)
    fun callButtonAction() {

        // The birthday flow never calls the redeem service; it returns data to the caller instead.
        if (isBirthdayMonth) {
            // Only amounts 5 and 10 are applied; if loading contact info fails, the screen closes
            // without setting a result.
            if (selectedCash == 5 || selectedCash == 10) {
                val disposable = contactInfoRepository.loadContactInfo()
                        .observeOn(observeOn)
                        .subscribe(ContactInfoHandler(this), Consumer<Throwable> { finish() })

                disposables.add(disposable)
            } else {
                // Double-points case with no birthday cash: it reports success with no data.
                setResult(RESULT_OK)
                finish()
            }
        } else {


            (findCachedView(ViewIds.woohoo_progress) as ProgressBar).visibility = View.VISIBLE

            // Loads the customer id and auth token, then flatMaps them into the redeem call;
            // errors along the chain go to ErrorSubscriber, which is given RedeemErrorHandler.
            val disposable = redeemCashRepository.loadRedeemCashData()
                    .flatMap(RedeemCashFunction(this))
                    .subscribeOn(subscribeOn)
                    .observeOn(observeOn)
                    .subscribe(RedeemResponseHandler(this),
                            ErrorSubscriber(this, analyticsTracker, RedeemErrorHandler(this)))

            disposables.add(disposable)
        }

    }

    @OnClick(R.id.woohoo_save_points)
    fun saveCash() {

        finish()
    }

    private fun handleRedeemResponse(response: RedeemPointsResponse) {
        // A blank message counts as no certificate created: the progress bar is hidden and the
        // screen stays open.
        if (StringUtils.anyBlank(response.message)) {
            (findCachedView(ViewIds.woohoo_progress) as ProgressBar).visibility = View.GONE
        } else {
            this.analytics.trackEvent("Create_Certificate", trackingParam("Amount_Dollar", response.value))

            // Contact info is loaded only to order the finish: success goes to
            // FinishWithCashHandler, and failure goes through ErrorSubscriber handling in
            // ApplyCashHandler. Both paths end in finishWithCash.
            val disposable = this.contactInfoRepository.loadContactInfo()
                    .observeOn(this.observeOn)
                    .subscribe(FinishWithCashHandler(this, response),
                            ApplyCashHandler(this, response))
            disposables.add(disposable)
        }
    }

    /**
     * Returns the redeemed certificate to the caller as a BirthdayCash under the "newCash" extra.
     */
    private fun finishWithCash(response: RedeemPointsResponse) {
        (findCachedView(ViewIds.woohoo_progress) as ProgressBar).visibility = View.GONE
        var result = Intent()
        result.putExtra("newCash", BirthdayCash(response))
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending subscriptions, so no handler acts on this activity after it is
        // destroyed.
        disposables.dispose()
    }

    /**
     * Builds the redeem request from the loaded customer id and the tier's pointsAmount. When the
     * resource has no data, the id and token are passed as null. firstElement().toObservable()
     * keeps at most the first response.
     */
    private class RedeemCashFunction(private val activity: WooHooActivity) : Function<Resource<RedeemCashData>, Observable<RedeemPointsResponse>> {

        override fun apply(dataResource: Resource<RedeemCashData>): Observable<RedeemPointsResponse> {
            val data = dataResource.data
            return activity.pointsService.redeemPoints(RedeemPointsRequest(data?.customerId, activity.pointsAmount.toString()),
                    data?.authToken, "application/json").subscribeOn(activity.subscribeOn).firstElement().toObservable()
        }
    }

    /**
     * Hands each redeem response to handleRedeemResponse on the observe scheduler.
     */
    private class RedeemResponseHandler(private val activity: WooHooActivity) : Consumer<RedeemPointsResponse> {
        override fun accept(response: RedeemPointsResponse) {
            activity.handleRedeemResponse(response)
        }
    }

    /**
     * Returns the birthday cash together with the member number loaded for it, which may be null
     * if the resource has no data.
     */
    private class ContactInfoHandler(private val activity: WooHooActivity) : Consumer<Resource<ContactInfo>> {
        override fun accept(dataResource: Resource<ContactInfo>) {
            var data = Intent()
            data.putExtra("birthdayCashToApply", activity.birthdayCash)
            data.putExtra("memberNumber", dataResource.data?.memberNumber)
            activity.setResult(RESULT_OK, data)
            activity.finish()
        }
    }

    /**
     * Ignores the emitted contact info and finishes with the redeem response it was built with.
     */
    private class FinishWithCashHandler(private val activity: WooHooActivity, private val response: RedeemPointsResponse) : Consumer<Any> {
        override fun accept(paramResource: Any) {
            activity.finishWithCash(response)
        }
    }

    /**
     * For each error, builds an ApplyCashErrorHandler that runs the usual error handling and then
     * still finishes with the cash, since the redeem itself has already succeeded.
     */
    private class ApplyCashHandler(private val activity: WooHooActivity, private val response: RedeemPointsResponse) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            ApplyCashErrorHandler(activity, activity.analyticsTracker).accept(throwable)
        }

        /**
         * An inner class, so it can reach the outer handler's activity and response.
         */
        private inner class ApplyCashErrorHandler(errorActivity: Activity, analyticsTracker: AnalyticsTracker) : ErrorSubscriber(errorActivity, analyticsTracker) {
            override fun handleError(throwable: Throwable) {
                super.handleError(throwable)
                activity.finishWithCash(response)
            }
        }
    }

    /**
     * Hides the progress bar and shows the error message on the content view, but only if that
     * view is found.
     */
    private class RedeemErrorHandler(private val activity: WooHooActivity) : Consumer<String> {
        override fun accept(errorMessage: String) {
            val view = activity.findViewById<View>(android.R.id.content)
            (activity.findCachedView(ViewIds.woohoo_progress) as ProgressBar).visibility = View.GONE
            if (view != null) {
                ErrorSubscriber.showError(view, errorMessage)
            }
        }
    }

    /**
     * Finds a view once and caches it by id. The elvis operator treats a cached null like a miss,
     * so an id that is not in the layout is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] ?: findViewById<View>(id).also {
            viewCache!![id] = it
        }
    }
}
