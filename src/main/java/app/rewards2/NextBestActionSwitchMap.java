/*
 * Maps NextBestActionEnum constants to fixed case numbers 1 through 14 by ordinal. A switch can
 * then branch on mapping[e.ordinal()] without depending on the enum's declared order. The array is
 * filled once, in the static initializer, and its length follows the enum's size at run time.
 */
package app.rewards2;

import com.seldevik.android.network.response.NextBestActionEnum;

public abstract class NextBestActionSwitchMap {
    public static final int[] $SwitchMap$com$seldevik$android$network$response$NextBestActionEnum;

    static {
        // Every slot starts at 0, so a constant not listed below reads as 0 and matches no
        // numbered case.
        int[] mapping = new int[NextBestActionEnum.values().length];
        // Catching NoSuchFieldError lets the rest of the table fill if a named constant is absent
        // from the enum at run time; that constant's slot stays 0.
        try {
            mapping[NextBestActionEnum.NEAR_TO_SUPERSTAR_STATUS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // If NEW_MEMBER has ordinal 1 at run time, mapping[1] becomes 2; the case number stays
            // 2 even if the enum is reordered.
            mapping[NextBestActionEnum.NEW_MEMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.SUPERSTAR_STATUS_ACHIEVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.PLCC_NEW_MEMBER_UNDER_100.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.NEW_MEMBER_UNDER_100.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.TRACK_ORDER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.PLCC_ACQUISITION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.PLCC_INACTIVE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.PROFILE_UPDATE_BIRTHDAY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.APP_PUSH_NOTIFICATION_OPT_IN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.REWARD_CASH_EXPIRING_SOON.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.PLCC_NEW_MEMBER_OVER_100.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.PLCC_EXISTING_MEMBER_REWARD_CASH_AVAILABLE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[NextBestActionEnum.PROFILE_UPDATE_PLC_PREFERRED_TENDER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$seldevik$android$network$response$NextBestActionEnum = mapping;
    }
}
