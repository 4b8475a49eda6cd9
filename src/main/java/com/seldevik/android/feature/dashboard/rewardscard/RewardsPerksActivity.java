/*
 * Shows the rewards perks screen by reloading the member's contact info on each resume and
 * replacing the container's content with one of two perk layouts, chosen by whether the member is
 * a superstar. The container comes in through @BindView, and the subscription is held in
 * disposables. The navigation intent leads back to the rewards destination.
 */
package com.seldevik.android.feature.dashboard.rewardscard;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.seldevik.android.R;
import com.seldevik.android.application.BaseActivity;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.application.navigation.NavigationActivity;
import app.rewards3.Destination;
import com.seldevik.android.data.account.profile.CertificateRepository;
import com.seldevik.android.data.account.profile.ContactInfo;
import com.seldevik.android.util.Resource;
import app.config.UrlProvider;

public class RewardsPerksActivity extends BaseActivity {
    public UrlProvider rewardsService;
    public CertificateRepository rewardsRepository;

    @BindView(R.id.rewards_perks_container)
    ViewGroup rewardsPerksContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.rewards_perks_initial;
    }

    @Override
    public final void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public final void trackScreen() {
        analytics.trackScreen("Rewards_Program_Details", null);
    }

    @Override
    public final Intent getNavigationIntent() {
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtra("EXTRA_NAVIGATE_TO", Destination.REWARDS);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.rewards_perks_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing in onResume rather than onCreate reloads the perks each time the screen
        // returns to the foreground.
        disposables.add(rewardsRepository.loadContactInfo().subscribe(this::showPerks));
    }

    private void showPerks(Resource<ContactInfo> perksResource) {
        // A resource with null data leaves whatever layout is already shown in place.
        ContactInfo perksVM = perksResource.getData();
        if (perksVM == null) {
            return;
        }
        // Clearing first keeps repeated emissions from stacking layouts, since inflate with a
        // parent appends the new views to it.
        rewardsPerksContainer.removeAllViews();
        getLayoutInflater().inflate(perksVM.isSuperstar() ? R.layout.rewards_perks_superstar_layout : R.layout.rewards_perks_star_layout, rewardsPerksContainer);
    }
}
