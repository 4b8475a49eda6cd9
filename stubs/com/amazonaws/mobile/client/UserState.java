// Stand-in for the AWS Mobile Client's UserState (AWS Cognito), which no registry serves.
package com.amazonaws.mobile.client;

public enum UserState {
    SIGNED_IN, SIGNED_OUT
}
