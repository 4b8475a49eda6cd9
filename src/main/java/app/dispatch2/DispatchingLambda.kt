/*
 * Routes one-argument callbacks for many screens through a single Function1, where an integer case
 * picks the behaviour and a receiver holds the screen, view model or function that case works on.
 * Each call casts the receiver and the input to the types its case expects, so a wrong pairing
 * fails with ClassCastException only when the callback fires. Most cases update views: they toggle
 * progress, fill bindings or adapters, or animate DecoView rings from loading, failure or success
 * states, and they reach bindings through !!, so they must run while the views exist. A few post
 * values to view-model fields or start activities. Cases 0, 1 and 15 return a value and every
 * other case returns Unit, while any number without its own branch is treated as a barcode lookup.
 */
package app.dispatch2

import android.app.ProgressDialog
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.MyStyleInfo
import com.seldevik.android.contentprovider.user.MyStyleInfoOption
import com.seldevik.android.contentprovider.user.PLCCInfo
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.data.model.Address
import com.seldevik.android.feature.account.ChangePasswordActivity
import com.seldevik.android.feature.account.address.AddressFragment
import com.seldevik.android.feature.coupon.CouponActivity
import com.seldevik.android.feature.dashboard.SuperstarTrackerDashboardFragment
import com.seldevik.android.feature.mywallet.SavingsOfferActivity
import com.seldevik.android.feature.mywallet.StyleProfileCTAFragment
import com.seldevik.android.feature.points.RewardsActivityActivity
import com.seldevik.android.feature.shop.BarcodeScannerActivity
import com.seldevik.android.network.ResponseState
import com.seldevik.android.network.ResponseStatus
import com.seldevik.android.network.response.CertificatesResponse
import com.seldevik.android.network.user.rewards.PurchaseEventDTO
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.events.DecoEvent

import app.lambda.LambdaDispatcher
import app.lambda.SortOrderComparator
import app.analytics.Resource
import app.analytics.ResourceStatus
import app.analytics2.AnalyticsEvent
import app.layout.binding.ActivityChangePasswordBinding
import app.layout.binding.PlccPlacementButtonBinding
import app.layout.binding.RewardsActivityBinding
import app.events.SessionHelper
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import app.purchase.ExtraSavings
import com.seldevik.android.feature.mywallet.ExtraSavingsFragment
import app.rewards.RewardsDashboardFragment
import account.ui.DialogClickHandler
import app.account.address.AddressViewModel
import app.account.address.SortComparator
import app.mystyle.ui.EditSuccessFragment
import app.mystyle.ui.MyStyleViewModel
import app.mystyle.ui.WhatProductsFragment
import app.mystyle.ui.WhatStylesFragment
import app.mystyle.ui.WhoForFragment
import app.rewards.dashboard.PlccPointsProgressFragment
import app.rewards.dashboard.PointsProgressFragment
import app.util.CommonUtils
import app.rewards2.CertificateResultHandler
import account.activity.AccountActivityAdapter
import app.purchase2.PurchaseResultState
import app.purchase2.UIStatus
import app.loading.LoadingStateRunnable
import app.certificates.Certificate
import app.rewards.certificates.CertificateTier
import app.rewards.certificates.CertificateTiers

/**
 * A single callback class whose behaviour is selected by [caseIndex]; [receiver] is the
 * object the selected callback works on.
 */
class DispatchingLambda(val receiver: Any?, val caseIndex: Int) :
    Function1<Any?, Any?> {

    /**
     * Chooses the branch from caseIndex on every call; the same instance always runs the same
     * branch, since caseIndex never changes.
     */
    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            // Renders one element for a collection's text form: an element that is the collection
            // itself prints a placeholder instead of recursing into its own toString forever, and
            // a null element prints as null because toString on a nullable value does so.
            0 -> return if (input === receiver) "(this Collection)" else input.toString()
            1 -> {
                val entry = input as Map.Entry<*, *>
                val _this = receiver as AbstractMap<*, *>
                // Produces key=value, checking key and value separately against the map, so a map
                // holding itself on either side prints a placeholder rather than recursing; an
                // entry with key 1 and the map as value gives 1=(this Map).
                return (if (entry.key === _this) "(this Map)" else entry.key.toString()) + '=' + if (entry.value === _this) "(this Map)" else entry.value.toString()
            }
            3 -> {
                val user = input as User
                val _this = receiver as RewardsDashboardFragment
                // Every fragment for this user is put in this one transaction, which is
                // committed only at the end; each replaces the one a former load put there.
                // It runs at once, so a refresh finds the presenters set here attached.
                val fm = _this.getChildFragmentManager().beginTransaction()

                val isUserEnrolled = user.isUserEnrolled
                val currentPoints = user.rewardsBalance
                val pointsFragment = PointsProgressFragment()
                // The arguments are attached before the fragment enters the transaction, so they
                // are in place when it is created.
                val args = Bundle().apply {
                    putBoolean("isUserEnrolled", isUserEnrolled)
                    putInt("currentPoints", currentPoints)
                }
                pointsFragment.arguments = args
                // Stored on the dashboard before the commit, so the dashboard holds the same
                // points fragment that commitNow attaches.
                _this.dashboardPresenter = pointsFragment
                fm.replace(R.id.rewards_dashboard_points_progress_container, pointsFragment)

                // Enrolled users get no PLCC progress fragment: the secondary and status views
                // leave the layout (GONE), and the value text switches to the doubling-up string
                // at 18sp.
                if (user.isUserEnrolled) {
                    val binding = _this.binding!!
                    (binding.secondaryView as FrameLayout).setVisibility(View.GONE)
                    (binding.statusView as View).setVisibility(View.GONE)
                    val valueView = binding.valueView as TextView
                    valueView.setText(R.string.rewards_doubling_up)
                    valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                } else {
                    // Non-enrolled users get a PLCC progress fragment in the second container,
                    // kept as progressPresenter; the status view is INVISIBLE rather than GONE, so
                    // it keeps its space in the layout.
                    val fragment = PlccPointsProgressFragment()
                    _this.progressPresenter = fragment
                    fm.replace(
                        R.id.rewards_dashboard_plcc_points_progress_container,
                        fragment
                    )
                    val binding = _this.binding!!
                    (binding.statusView as View).setVisibility(View.INVISIBLE)
                }
                fm.commitNow()
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val purchaseResultState = input as PurchaseResultState<Any>
                val activity = receiver as ChangePasswordActivity
                // Success shows a confirmation alert whose button handler is a DialogClickHandler
                // on the activity. Error restores the save button label and shows the message.
                // Loading relabels the button and shows saving progress. Any other status throws
                // NoWhenBranchMatchedException.
                when (purchaseResultState.status) {
                    UIStatus.Success -> activity.showAlertOnUiThread(
                        R.string.label_success,
                        R.string.change_password_success_message,
                        DialogClickHandler(activity, 0)
                    )
                    UIStatus.Error -> {
                        // A null error message changes nothing, so the button keeps whatever label
                        // an earlier Loading state gave it.
                        purchaseResultState.errorMessage?.let {
                            val binding = activity.binding as ActivityChangePasswordBinding
                            binding.changePasswordSave.setText(R.string.profile_save_password)
                            activity.showAlertOnUiThread(
                                R.string.nav_change_password,
                                it.stringRes,
                                null
                            )
                        }
                    }
                    UIStatus.Loading -> {
                        val binding = activity.binding as ActivityChangePasswordBinding
                        binding.changePasswordSave.setText(R.string.label_saving)
                        activity.setProgressVisible(R.string.label_saving, true)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val state = input as ResponseState<List<Address>>
                val _this = receiver as AddressFragment
                // LOADING and ON_FAILURE only toggle the progress indicator; a failure leaves the
                // list and the empty label as they were.
                when (state.status) {
                    ResponseStatus.LOADING -> {
                        _this.setProgressVisible(true)
                    }
                    ResponseStatus.ON_FAILURE -> {
                        _this.setProgressVisible(false)
                    }
                    ResponseStatus.ON_RESPONSE -> {
                        val addresses = state.data
                        _this.setProgressVisible(false)
                        // The list is sorted by a SortComparator before it replaces the adapter's
                        // data, and a null list leaves the adapter untouched. notifyDataSetChanged
                        // redraws every row, as the old and new lists are not compared.
                        addresses?.sortedWith(SortComparator(SortOrderComparator(3), 0))
                            ?.let { list ->
                                val adapter = _this.adapter
                                adapter.addresses = list.toMutableList()
                                adapter.notifyDataSetChanged()
                            }
                        // The empty label shows for a null list as well as an empty one, so a
                        // response without data reads as no addresses.
                        val hasAddresses = addresses != null && addresses.isNotEmpty()
                        val binding = _this.binding!!
                        binding.tvAddressEmpty.setVisibility(if (hasAddresses) View.GONE else View.VISIBLE)
                    }
                    else ->
                        throw NoWhenBranchMatchedException()
                }
            }
            6 -> {
                // Only the prediction list of the Places response is forwarded; the response
                // object itself is not kept.
                val response = input as FindAutocompletePredictionsResponse
                (receiver as AddressViewModel).toggleResult.postValue(response.autocompletePredictions)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val state = input as ResponseState<Boolean>
                val fragment = receiver as EditSuccessFragment
                when (state.status) {
                    ResponseStatus.LOADING -> {
                        // ProgressDialog needs a context, so a detached fragment shows nothing on
                        // LOADING. The dialog cannot be cancelled by the user, and progressDialog
                        // is the only reference to it kept from here.
                        val context = fragment.context
                        if (context != null) {
                            val dialog = ProgressDialog(context)
                            dialog.setCancelable(false)
                            dialog.setMessage(fragment.getString(R.string.label_saving))
                            dialog.isIndeterminate = true
                            dialog.show()
                            fragment.progressDialog = dialog
                        } else Unit
                    }
                    // A failure is shown as an unsuccessful result. ON_RESPONSE passes the
                    // returned flag, and data!! throws if a response arrives without data.
                    ResponseStatus.ON_FAILURE -> {
                        fragment.showResult(false)
                    }
                    ResponseStatus.ON_RESPONSE -> {
                        fragment.showResult(state.data!!)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            8 -> {
                val _this = receiver as MyStyleViewModel
                val plccInfo = input as PLCCInfo
                // True when at least one preference is not completed; an empty list gives false,
                // and any exception while reading the preferences also gives false, so a failure
                // is reported as nothing to update.
                val needsUpdating = try {
                    plccInfo.preferences.any { preference -> preference.isNotCompleted() }
                } catch (exception: Exception) {
                    false
                }
                _this.loadingLiveData.postValue(needsUpdating)
            }
            9 -> {
                val info = input as MyStyleInfo
                val fragment = receiver as WhatProductsFragment
                val binding = fragment.binding!!
                // Each checkbox is checked only when its option maps to exactly true; a missing
                // key, false or null leaves it unchecked, and each !! throws if the binding lacks
                // that checkbox.
                binding.checkboxKids!!.setChecked(info.options[MyStyleInfoOption.Kids.optionName] == true)
                binding.checkboxMens!!.setChecked(info.options[MyStyleInfoOption.Men.optionName] == true)
                binding.checkboxBoys!!.setChecked(info.options[MyStyleInfoOption.TeenBoys.optionName] == true)
                binding.checkboxGirls!!.setChecked(info.options[MyStyleInfoOption.TeenGirls.optionName] == true)
                binding.checkboxWomens!!.setChecked(info.options[MyStyleInfoOption.Women.optionName] == true)
            }
            10 -> {
                val info = input as MyStyleInfo
                val fragment = receiver as WhatStylesFragment
                val binding = fragment.binding!!
                // Same rule as the products case: a style is checked only when its option is
                // stored as true.
                binding.checkboxAthletic!!.setChecked(info.options[MyStyleInfoOption.Athletic.optionName] == true)
                binding.checkboxCasual!!.setChecked(info.options[MyStyleInfoOption.Casual.optionName] == true)
                binding.checkboxComfort!!.setChecked(info.options[MyStyleInfoOption.Comfort.optionName] == true)
                binding.checkboxDressy!!.setChecked(info.options[MyStyleInfoOption.Dressy.optionName] == true)
                binding.checkboxPerformance!!.setChecked(info.options[MyStyleInfoOption.Performance.optionName] == true)
            }
            11 -> {
                val info = input as MyStyleInfo
                val fragment = receiver as WhoForFragment
                // Only two options here, and the checkboxes are cast from the binding rather than
                // asserted non-null.
                val binding = fragment.binding!!
                (binding.checkboxMyself as CheckBox).setChecked(info.options[MyStyleInfoOption.Myself.optionName] == true)
                (binding.checkboxOthers as CheckBox).setChecked(info.options[MyStyleInfoOption.Others.optionName] == true)
            }
            12 -> {
                val _this = receiver as PlccPointsProgressFragment
                val plccInfo = input as PLCCInfo?
                val earnedPoints = plccInfo!!.getDollarsToPlccRewardsCash().toFloat()
                // The remainder is measured against a fixed 100: 30 earned gives 70 remaining, and
                // the ring fill below is 70 / 100 = 0.7, capped at 1 when the earned value is
                // negative.
                val remainingDollars = 100f - earnedPoints
                val isUserEnrolled = plccInfo.isUserEnrolled
                _this.setVisible(isUserEnrolled)
                val binding = _this.binding!!
                val onPlccButton = binding.getEnrolledLayout()
                val offPlccButton =
                    (binding.getPlccPlacementButton() as PlccPlacementButtonBinding).getContainer()
                // Exactly one of the two PLCC layouts is visible; the hidden one is INVISIBLE, so
                // both keep their space and swapping them does not shift the layout.
                if (isUserEnrolled) {
                    offPlccButton.setVisibility(View.INVISIBLE)
                    onPlccButton.setVisibility(View.VISIBLE)
                    (binding.getEnrolledIcon() as ImageView).setVisibility(View.VISIBLE)
                } else {
                    offPlccButton.setVisibility(View.VISIBLE)
                    onPlccButton.setVisibility(View.INVISIBLE)
                }
                val progressFactor = Math.min(1.0f, remainingDollars / 100f)
                // A fill above the ring's current scale decelerates into place, and an equal or
                // smaller fill overshoots; with ringScale 0.5, a fill of 0.7 decelerates.
                val interpolator = if (progressFactor > _this.ringScale) {
                    DecelerateInterpolator(2f)
                } else {
                    OvershootInterpolator(4f)
                }
                val ringBinding = _this.binding!!
                // Two DecoEvents are added, progress series first: the fill animates over 750 ms,
                // then the background series goes to 100 over 562 ms.
                val progressEvent = DecoEvent.Builder(progressFactor)
                    .setIndex(_this.progressSeriesIndex)
                    .setInterpolator(interpolator)
                    .setDuration(750L)
                    .build()
                val decoView = ringBinding.getDecoView() as DecoView
                decoView.addEvent(progressEvent)
                val backgroundEvent = DecoEvent.Builder(100f)
                    .setIndex(_this.backgroundSeriesIndex)
                    .setInterpolator(DecelerateInterpolator(2f))
                    .setDuration(562L)
                    .build()
                decoView.addEvent(backgroundEvent)
                (ringBinding.getAmountView() as TextView).setText("$${earnedPoints.toInt()}")
                (ringBinding.getSpentView() as TextView).setText("$${remainingDollars.toInt()}/$100 Spent")
                // Both amounts above are cut toward zero by toInt: 30.7 earned shows $30 and 69.3
                // remaining shows $69/$100 Spent. TO GO then fades in over 750 ms.
                val toGoView = ringBinding.getToGoView() as TextView
                toGoView.setText("TO GO")
                toGoView.animate().alpha(1f).setDuration(750L).start()
            }
            13 -> {
                val result = input as Resource<*>
                // Only a successful resource with a non-null CertificatesResponse reaches the
                // screen; loading, errors or missing data leave it unchanged.
                if (result.status == ResourceStatus.SUCCESS) {
                    val response = result.data as CertificatesResponse?
                    if (response != null) {
                        // Every response item is converted, then those whose status reads Use, in
                        // any letter case, are gathered.
                        val certificates = ArrayList<Certificate>()
                        for (item in response.items) {
                            certificates.add(CommonUtils.toCertificate(item))
                        }
                        val tiers = CertificateTiers.tiers
                        val fragment = receiver as PointsProgressFragment
                        val points = fragment.currentPoints
                        val usableCertificates = ArrayList<Certificate>()
                        for (certificate in certificates) {
                            if ("Use".equals(certificate.status, ignoreCase = true)) {
                                usableCertificates.add(certificate)
                            }
                        }
                        // The last tier reached moves on to the following tier, if there is one.
                        var nextTier: CertificateTier? = null
                        // With tier points 0, 100 and 250 and 120 points, index 0 qualifies and
                        // picks tiers[1], index 1 picks tiers[2], index 2 does not qualify, so
                        // tiers[2] results. If no tier qualifies, the first tier is used, or null
                        // for an empty list.
                        for (index in 0 until tiers.size) {
                            var tier = tiers[index]
                            if (tier.points <= points) {
                                if (index != tiers.size - 1) {
                                    tier = tiers[index + 1]
                                }
                                nextTier = tier
                            }
                        }
                        val currentTier = nextTier ?: tiers.firstOrNull()
                        // Points earned within the current block of 100.
                        var earned = points
                        // Subtracts 100 until below 100, which for zero or more points is points
                        // modulo 100: 250 gives 50. A negative count is left as it is.
                        while (earned >= 100) {
                            earned -= 100
                        }
                        // With 50 earned, pointsToGo is 50 and progress is (100 - 50) / 100 = 0.5.
                        // Zero or negative points give progress 0, and minOf keeps it at most 1.
                        val pointsToGo = 100 - earned
                        val progress = minOf(
                            1.0f,
                            if (points <= 0) 0.0f else (100 - pointsToGo) / 100.0f
                        )
                        val binding = fragment.binding!!
                        (binding.statusView as TextView).text = "$earned/100 Points Earned"
                        (binding.titleView as TextView).text = pointsToGo.toString()
                        (binding.valueView as TextView).animate().alpha(1.0f).setDuration(750L).start()
                        (binding.secondaryView as ImageView).setVisibility(View.VISIBLE)
                        // The threshold is fixed at 0.7 here, whereas the PLCC ring compares with
                        // its current scale; 0.5 overshoots and 0.8 decelerates.
                        val interpolator = if (progress > 0.7) {
                            DecelerateInterpolator(2f)
                        } else {
                            OvershootInterpolator(4f)
                        }
                        val progressEvent = DecoEvent.Builder(progress)
                            .setIndex(fragment.progressSeriesIndex)
                            .setInterpolator(interpolator)
                            .setDuration(750L)
                            .build()
                        (binding.container as DecoView).addEvent(progressEvent)
                        fragment.animateProgress()
                    }
                }
            }
            14 -> {
                val user = input as User
                val fragment = receiver as SuperstarTrackerDashboardFragment
                val currentPoints = user.dollarsToGold
                // The remainder is measured against 200: 50 dollarsToGold gives 150, so the bar
                // fills to 150 and the title reads $150/$200. Max is set before progress because
                // ProgressBar clamps progress to the current max.
                val remainingPoints = 200 - currentPoints
                val binding = fragment.binding!!
                val progressBar = binding.secondaryView as ProgressBar
                progressBar.setMax(200)
                progressBar.setProgress(remainingPoints)
                progressBar.invalidate()
                (binding.titleView as TextView).text = ("$$remainingPoints/$200")
                val context = fragment.getContext()
                // The rich text below needs a context, so a detached fragment gets the bar and
                // title but no status text.
                if (context != null
                ) {
                    val superstarText: String =
                        fragment.getString(R.string.label_superstar_benefits)
                    val helper: SessionHelper
                    // remainingPoints is 200 exactly when dollarsToGold is 0. That case shows the
                    // congratulation status, hides the container and builds the helper from a
                    // string resource. Every other value builds it from the points-to-go text with
                    // dollarsToGold filled in.
                    if (remainingPoints == 200) {
                        (binding.statusView as TextView).setText(R.string.congrats_youre_a_superstar)
                        (binding.container as TextView).setVisibility(View.GONE)
                        helper = SessionHelper(
                            context as ContextWrapper,
                            R.string.your_superstar_benefits_shine_brighter
                        )
                    } else {
                        helper = SessionHelper(
                            context,
                            fragment.getString(
                                R.string.membership_info_points_to_go,
                                currentPoints
                            )
                        )
                    }
                    // Every occurrence of the benefits label in the helper's text gets a tap
                    // action that runs a LambdaDispatcher on the fragment with index 9, and is
                    // then made bold.
                    helper.highlightOccurrences(superstarText) { LambdaDispatcher(fragment, 9)() }
                    helper.boldOccurrences(superstarText)
                    // The spanned result is read from helper.third; LinkMovementMethod lets the
                    // clickable spans in it receive taps.
                    val valueView = binding.valueView as TextView
                    valueView.text =
                        helper.third as SpannableString
                    valueView
                        .setMovementMethod(LinkMovementMethod.getInstance())
                }
            }
            15 -> {
                // Adapts a stored no-argument function to this one-argument form: the input is
                // ignored and the function's own result is returned, not Unit.
                @Suppress("UNCHECKED_CAST")
                val _this = receiver as Function0<Any?>
                return _this.invoke()
            }
            17 -> {
                val item = input as ExtraSavings
                val fragment = receiver as ExtraSavingsFragment
                // When the fragment has no activity, nothing happens, not even tracking.
                fragment.getActivity()
                    ?.let { activity: FragmentActivity ->
                        val coupon = item.couponModel
                        val couponCode = coupon?.promoCode
                        // Null values are dropped from the coupon's analytics parameters so every
                        // value is non-null; without a coupon, the parameters passed are null.
                        fragment.analyticsTracker.trackAction(
                            AnalyticsEvent.EXTRA_SAVINGS_IMAGE_TAPPED,
                            coupon?.analyticsParams(null, true)?.filterValues { it != null }?.mapValues { it.value!! }
                        )
                        // A coupon with a promo code opens the coupon screen for a result under
                        // request code 555, flagged as extra savings. Without a coupon or a code,
                        // the marketing offer screen opens instead, with no result expected.
                        if (couponCode != null) {
                            activity.startActivityForResult(
                                Intent(activity, CouponActivity::class.java)
                                    .putExtra("EXTRA_COUPON", coupon)
                                    .putExtra("is.extra.savings", true),
                                555
                            )
                        } else {
                            activity.startActivity(
                                Intent(activity, SavingsOfferActivity::class.java)
                                    .putExtra("EXTRA_MODEL", item.marketingModel)
                            )
                        }
                    }
            }
            18 -> {
                val result = input as Resource<*>
                // Same success and non-null filter as the certificates case above, but the whole
                // response goes to the CertificateResultHandler.
                if (result.status == ResourceStatus.SUCCESS) {
                    val response = result.data as CertificatesResponse?
                    if (response != null) {
                        (receiver as CertificateResultHandler).invoke(response)
                    }
                }
            }
            19 -> {
                val value = input as Boolean
                val binding = (receiver as StyleProfileCTAFragment).binding!!
                // True shows the content; false removes it from the layout.
                binding.contentView.setVisibility(if (value) View.VISIBLE else View.GONE)
            }
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val purchaseResultState =
                    input as PurchaseResultState<List<PurchaseEventDTO>>
                val activity = receiver as RewardsActivityActivity
                // Loading and Error only post a LoadingStateRunnable to the UI thread, with true
                // for Loading and false for Error. Success posts the false one too before updating
                // the list, and any other status throws.
                when (purchaseResultState.status) {
                    UIStatus.Success -> {
                        // data!! throws if a success carries no list.
                        val coupons = purchaseResultState.data!!
                        activity.runOnUiThread(LoadingStateRunnable(1, false, activity))
                        val activityBinding = activity.binding as RewardsActivityBinding
                        if (coupons.isEmpty()) {
                            activityBinding.recyclerView.setVisibility(View.GONE)
                            activityBinding.noActivityLabel.setVisibility(View.VISIBLE)
                        } else {
                            activityBinding.noActivityLabel.setVisibility(View.GONE)
                            val adapter =
                                activity.adapter as AccountActivityAdapter
                            val items = adapter.items
                            // The old rows are reported removed using the old size, so this must
                            // happen before items is reassigned. The new list is then reported
                            // inserted, letting the RecyclerView animate a full replacement.
                            if (items.isNotEmpty()) {
                                adapter.notifyItemRangeRemoved(0, items.size)
                            }
                            adapter.items = coupons
                            adapter.notifyItemRangeInserted(
                                0,
                                coupons.size
                            )
                        }
                    }
                    UIStatus.Loading -> activity.runOnUiThread(LoadingStateRunnable(1, true, activity))
                    UIStatus.Error -> activity.runOnUiThread(LoadingStateRunnable(1, false, activity))
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Cases 21 to 28 each pass the receiver and the input to a helper and return its
            // result unchanged.
            // Kind 16 (a LookupHelper.lookup(index) with no caller and no class of that name) is left out.
            // Kinds 2 and 21-28 were Compose internals (drag and drop, context menu, staggered grid,
            // text field buffer, snapshots, font variation, saver) that R8 merged in: left out.
            else -> {
                // Every caseIndex without its own branch lands here, including 2, 16, negatives
                // and anything above 20. The input must be a barcode string, and the
                // BarcodeScannerActivity receiver fetches the product for it.
                val barcode = input as String
                (receiver as BarcodeScannerActivity).fetchProduct(barcode)
            }
        }
        // Cases 0, 1 and 15 return early; every other branch ends here and yields Unit.
        return Unit
    }
}
