package com.seldevik.android.feature.authentication;

/**
 * The next step a lookup answers with (its Action, e.g. "Login", "RegisterWithEmail",
 * "CustomerSupport"): the email search, the rewards-number search and the pre-registration lookup
 * each use some of them.
 */
enum LookupAction {
    LOGIN, CREATE, REGISTER, REGISTER_WITH_EMAIL, CONFIRM, CUSTOMER_SUPPORT, NONE, UNKNOWN;

    static LookupAction fromValue(String value) {
        for (LookupAction action : values()) {
            if (action.name().replace("_", "").equalsIgnoreCase(value)) {
                return action;
            }
        }
        return UNKNOWN;
    }
}
