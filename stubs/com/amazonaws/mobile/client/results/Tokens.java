// Stand-in for the AWS Mobile Client's Tokens (AWS Cognito), which no registry serves: the tokens of
// the signed-in user.
package com.amazonaws.mobile.client.results;

public class Tokens {
    private final Token idToken;

    public Tokens(String accessToken, String idToken, String refreshToken) {
        this.idToken = new Token(idToken);
    }

    public Token getIdToken() {
        return idToken;
    }
}
