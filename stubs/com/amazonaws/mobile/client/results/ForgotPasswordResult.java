// Stand-in for the AWS Mobile Client's ForgotPasswordResult (AWS Cognito), which no registry serves; the app reads
// nothing from it.
package com.amazonaws.mobile.client.results;

public class ForgotPasswordResult {
}
