// Stand-in for the AWS Mobile Client's Callback (AWS Cognito), which no registry serves.
package com.amazonaws.mobile.client;

public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
