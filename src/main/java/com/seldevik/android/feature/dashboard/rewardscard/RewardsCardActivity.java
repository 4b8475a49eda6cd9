/*
 * Shows the current user's rewards card: inflateBinding builds and checks the layout, onCreate
 * sets the default star card title, and onResume reads the stored user and fills in the number
 * text and barcode. Because the fill runs in onResume, the card is refreshed from the database
 * each time the screen returns to the foreground, and when no user is stored the inflated layout
 * is left unchanged.
 */
package com.seldevik.android.feature.dashboard.rewardscard;

import app.layout.binding.RewardsCardBinding;

import app.activity.InjectedActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;
import com.seldevik.android.contentprovider.user.db.User;
import com.seldevik.android.views.BarcodeView;



import app.analytics2.AnalyticsEvent2;

public final class RewardsCardActivity extends InjectedActivity {
    public RewardsCardActivity() {
        super(12);
    }


    @Override
    public final void trackScreenView() {
        getAnalyticsManager().logScreen(AnalyticsEvent2.REWARDS_CARD, buildOriginExtras());
    }

    @Override
    public final ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_rewards_card, (ViewGroup) null, false);
        // missingId is set to each ID just before it is looked up, so when a lookup returns null
        // the throw below names that view; for example, with the barcode present but the
        // member-type image absent, the message names rewards_card_member_type.
        int missingId = R.id.rewards_barcode;
        BarcodeView barcodeView = (BarcodeView) ViewBindings.findChildViewById(inflate, R.id.rewards_barcode);
        if (barcodeView != null) {
            missingId = R.id.rewards_card_member_type;
            // The member-type image only has to exist; it is not passed into the binding.
            if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.rewards_card_member_type)) != null) {
                missingId = R.id.rewards_card_rewards_number;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.rewards_card_rewards_number);
                if (textView != null) {
                    missingId = R.id.rewards_card_rewards_number_label;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.rewards_card_rewards_number_label);
                    if (textView2 != null) {
                        // Reached only when all four lookups succeed; the root must be a
                        // LinearLayout or the cast fails.
                        return new RewardsCardBinding((LinearLayout) inflate, barcodeView, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.rewards_star_card_title);
    }

    @Override
    public final void onResume() {
        super.onResume();
        User user = this.getObservableDatabase().fetchUser();
        if (user != null) {
            // The first component is used as the rewards number and the third as the superstar
            // flag.
            String number = user.component1();
            boolean isSuperStar = user.component3();
            if (isSuperStar) {
                // Only ever switches to the superstar title; any other user keeps the title set in
                // onCreate.
                setToolbarTitle(R.string.rewards_superstar_card_title);
            }
            RewardsCardBinding binding = (RewardsCardBinding) getBinding();
            // An empty number hides the label with visibility 8 (View.GONE, so it takes no space)
            // and leaves the number text and barcode as inflated.
            if (number.length() == 0) {
                binding.rewardsCardRewardsNumberLabel.setVisibility(8);
            } else {
                binding.rewardsCardRewardsNumber.setText(number);
                BarcodeView barcodeView = binding.rewardsBarcode;
                barcodeView.setBarcode(number, false);
            }
        }
    }
}
