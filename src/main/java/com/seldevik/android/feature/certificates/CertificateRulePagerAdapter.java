/*
 * Pager adapter that shows one page per entry of a CertificateRuleSource. Each page is inflated
 * fresh in instantiateItem and filled by a CertificateItemViewBinder stored as the view's tag.
 * Unlocked positions show a reward_cash_<value> drawable and hide the text, while locked positions
 * show reward_cash_disabled_<value> with a points-away line. The page view itself is the key
 * object, matched by identity in isViewFromObject.
 */
package com.seldevik.android.feature.certificates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevik.android.R;

final class CertificateRulePagerAdapter extends PagerAdapter {
  private final CertificateRuleSource rules;

  CertificateRulePagerAdapter(CertificateRuleSource rules) {
    this.rules = rules;
  }

  @Override public final int getCount() {
    return rules.entries.size();
  }

  @Override public final Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater inflater = LayoutInflater.from(container.getContext());
    View v = inflater.inflate(R.layout.certificate_rule_item, container, false);
    v.setTag(new CertificateItemViewBinder(v, position));
    container.addView(v);
    return v;
  }

  @Override public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override public final int getItemPosition(Object object) {
    // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate all
    // pages, so changed rules re-run the binder instead of leaving stale images.
    return POSITION_NONE;
  }

  @Override public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  class CertificateItemViewBinder {
    @BindView(R.id.certificate_rule_item_description)
    TextView descriptionView;

    @BindView(R.id.certificate_rule_image)
    ImageView certificateImageView;

    @BindView(R.id.rewards_dashboard_certificate_item)
    View certificateView;

    CertificateItemViewBinder(View pageView, final int position) {
      ButterKnife.bind(this, pageView);

      Integer value = rules.certificateValue(position);
      // A null value leaves the page as inflated and skips both branches.
      if (value == null) {
        return;
      }

      if (rules.isUnlocked(position)) {
        String name = "reward_cash_" + value;
        // The drawable is resolved by name at runtime, so value 25 looks up reward_cash_25.
        // getIdentifier returns 0 when no drawable has that name.
        int icId = pageView.getContext().getResources().getIdentifier(name, "drawable", pageView.getContext().getPackageName());
        certificateImageView.setImageResource(icId);

        // Hide text
        descriptionView.setVisibility(View.INVISIBLE);
      } else {
        String name = "reward_cash_disabled_" + value;
        int icId = pageView.getContext().getResources().getIdentifier(name, "drawable", pageView.getContext().getPackageName());
        certificateImageView.setImageResource(icId);

        // A null gap gives an empty description, and the text view is still made visible.
        Integer pointGap = rules.pointsAway(position);
        String description = pointGap == null
                ? ""
                : pageView.getContext().getString(R.string.points_away, pointGap);
        descriptionView.setText(description);
        descriptionView.setVisibility(View.VISIBLE);
      }
    }
  }
}
