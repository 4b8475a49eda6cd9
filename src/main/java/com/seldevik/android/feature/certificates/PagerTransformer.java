package com.seldevik.android.feature.certificates;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shrinks and fades the reward tiers beside the centred one in the create-cash pager. */
final class PagerTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setScaleX(1f - 0.2f * distance);
        page.setScaleY(1f - 0.2f * distance);
        page.setAlpha(1f - 0.5f * distance);
    }
}
