package com.seldevik.android.feature.certificates;

import com.seldevik.android.models.RedeemPointsRuleItem;

import java.util.List;

/**
 * The reward tiers of one CertificateData as the create-cash pager shows them: one entry per tier,
 * unlocked while the member's points cover it; the pager starts on the highest unlocked tier.
 */
final class CertificateRuleSource {
    final List<RedeemPointsRuleItem> entries;
    final Integer initialIndex;
    private final int points;

    CertificateRuleSource(CertificateData data) {
        entries = data.rules;
        points = data.points;
        int index = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (canRedeem(i)) index = i;
        }
        initialIndex = index;
    }

    boolean canRedeem(int index) {
        return entries.get(index).points <= points;
    }

    boolean isUnlocked(int index) {
        return canRedeem(index);
    }

    /** The first tier the points don't cover yet. */
    boolean isAlmostThere(int index) {
        return !canRedeem(index) && (index == 0 || canRedeem(index - 1));
    }

    int getPoints(int index) {
        return entries.get(index).points;
    }

    int getDollarAmount(int index) {
        return entries.get(index).dollar;
    }

    Integer certificateValue(int index) {
        return getDollarAmount(index);
    }

    int getPointsNeeded(int index) {
        return Math.max(0, getPoints(index) - points);
    }

    Integer pointsAway(int index) {
        return getPointsNeeded(index);
    }
}
