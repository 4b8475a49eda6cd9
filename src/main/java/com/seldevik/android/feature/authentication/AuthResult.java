package com.seldevik.android.feature.authentication;

/** A completed registration: the member's api token, email and rewards number. */
final class AuthResult {
    final String token;
    final String email;
    final String rewardsNumber;

    AuthResult(String token, String email, String rewardsNumber) {
        this.token = token;
        this.email = email;
        this.rewardsNumber = rewardsNumber;
    }
}
