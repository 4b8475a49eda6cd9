/*
 * Pairs a profile completion percentage with the list of missing interactions.
 */
package com.seldevik.android.network.user.account;

import java.util.ArrayList;
import java.util.List;

public class ProfileCompletionDTO {

    /**
     * When built through the no-argument constructor with this key absent, the list stays empty
     * rather than null.
     */
    private List<MissingInteractionDTO> MissingInteractions = new ArrayList<>();
    private Integer ProfileCompletionPercent;

    public List<MissingInteractionDTO> getMissingInteractions() {
        return MissingInteractions;
    }

    public Integer getProfileCompletionPercent() {
        return ProfileCompletionPercent;
    }

}
