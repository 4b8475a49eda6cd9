/*
 * Describes one interaction still missing from a profile, with its description, id, bonus points
 * and percentage.
 */
package com.seldevik.android.network.user.account;

public class MissingInteractionDTO {

    /**
     * Boxed Integers stay null when a key is absent, rather than defaulting to 0.
     */
    private Integer BonusPointPotential;
    private String InteractionDescription;
    private Integer InteractionId;
    private Integer PercentageOfWhole;

    public Integer getBonusPointPotential() {
        return BonusPointPotential;
    }

    public String getInteractionDescription() {
        return InteractionDescription;
    }

    public Integer getInteractionId() {
        return InteractionId;
    }

    public Integer getPercentageOfWhole() {
        return PercentageOfWhole;
    }

}
