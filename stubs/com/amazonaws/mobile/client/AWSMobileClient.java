// Stand-in for the AWS Mobile Client (AWS Cognito user pools), which no registry serves. Each user-pool
// call goes as JSON to the endpoint the configuration's CognitoUserPool names (the app points it at
// its own backend; stubs/server/CognitoRoutes.java answers there), and an error answer
// ({"__type", "message"}, as Cognito sends them) is thrown as an AmazonServiceException.
package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignUpResult;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public final class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();
    private String endpoint;
    private Tokens tokens;

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, AWSConfiguration configuration, Callback<UserStateDetails> callback) {
        endpoint = configuration.optJsonObject("CognitoUserPool").optString("Endpoint");
        callback.onResult(new UserStateDetails(tokens == null ? UserState.SIGNED_OUT : UserState.SIGNED_IN, null));
    }

    /**
     * Unlike the SDK, which signs in by SRP and may answer with a challenge in its result, this
     * stub sends the password to the endpoint as it is, ignores validationData and keeps only the
     * id token.
     */
    public SignInResult signIn(String username, String password, Map<String, String> validationData) throws Exception {
        JSONObject answer = call("signIn", new JSONObject().put("Username", username).put("Password", password));
        tokens = new Tokens(null, answer.getString("IdToken"), null);
        return new SignInResult();
    }

    public Tokens getTokens() throws Exception {
        if (tokens == null) throw new Exception("No user is signed in.");
        return tokens;
    }

    public SignUpResult signUp(String username, String password, Map<String, String> userAttributes, Map<String, String> validationData) throws Exception {
        call("signUp", new JSONObject().put("Username", username).put("Password", password).put("UserAttributes", new JSONObject(userAttributes)));
        return new SignUpResult();
    }

    public SignUpResult confirmSignUp(String username, String signUpChallengeResponse) throws Exception {
        call("confirmSignUp", new JSONObject().put("Username", username).put("ConfirmationCode", signUpChallengeResponse));
        return new SignUpResult();
    }

    public SignUpResult resendSignUp(String username) throws Exception {
        call("resendConfirmationCode", new JSONObject().put("Username", username));
        return new SignUpResult();
    }

    public ForgotPasswordResult forgotPassword(String username) throws Exception {
        call("forgotPassword", new JSONObject().put("Username", username));
        return new ForgotPasswordResult();
    }

    /** Like the SDK, answers on a thread of its own. */
    public void forgotPassword(String username, Callback<ForgotPasswordResult> callback) {
        new Thread(() -> {
            ForgotPasswordResult result;
            try {
                result = forgotPassword(username);
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            callback.onResult(result);
        }).start();
    }

    public ForgotPasswordResult confirmForgotPassword(String username, String newPassword, String forgotPasswordCode) throws Exception {
        call("confirmForgotPassword", new JSONObject().put("Username", username).put("Password", newPassword).put("ConfirmationCode", forgotPasswordCode));
        return new ForgotPasswordResult();
    }

    private JSONObject call(String action, JSONObject body) throws Exception {
        // Cognito takes the action in an X-Amz-Target header posted to the endpoint itself,
        // whereas this stub appends the action to the endpoint path.
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + action).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-amz-json-1.1");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
        }
        JSONObject answer = new JSONObject(text.size() == 0 ? "{}" : text.toString("UTF-8"));
        if (status < 400) return answer;
        String type = answer.optString("__type");
        // The SDK maps Cognito error types to exception classes of their own, but here only
        // CodeMismatchException gets its own class and any other type becomes a plain
        // AmazonServiceException.
        AmazonServiceException error = "CodeMismatchException".equals(type)
                ? new CodeMismatchException(answer.optString("message")) : new AmazonServiceException(answer.optString("message"));
        error.setErrorCode(type);
        throw error;
    }
}
