package com.seldevik.android.feature.certificates;

import com.seldevik.android.models.RedeemPointsRuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the certificate screens show and the create-cash dialog offers: the member's reward cash,
 * points balance and the reward tiers of rewards/v1/redeempointsrules (points -> dollars, lowest
 * first). nextReward is the lowest tier the points don't cover yet, or null.
 */
public class CertificateData {
    public final List<BirthdayCash> certificates;
    public final int points;
    public final List<RedeemPointsRuleItem> rules;
    public final RedeemPointsRuleItem nextReward;

    public CertificateData(List<BirthdayCash> certificates, int points, List<RedeemPointsRuleItem> rules) {
        this.certificates = certificates != null ? certificates : new ArrayList<>();
        this.points = points;
        this.rules = rules;
        RedeemPointsRuleItem next = null;
        for (RedeemPointsRuleItem rule : isValid() ? rules : new ArrayList<RedeemPointsRuleItem>()) {
            if (rule.points > points && (next == null || rule.points < next.points)) next = rule;
        }
        this.nextReward = next;
    }

    /** The tiers; null until they are loaded. */
    public List<RedeemPointsRuleItem> getDetails() {
        return rules;
    }

    public boolean isValid() {
        return rules != null && !rules.isEmpty();
    }

    /** The points cover at least one tier. */
    public boolean canCreate() {
        if (!isValid()) return false;
        for (RedeemPointsRuleItem rule : rules) {
            if (rule.points <= points) return true;
        }
        return false;
    }
}
