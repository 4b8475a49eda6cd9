// Stand-in for the AWS SDK's AmazonServiceException (AWS Cognito), which no registry serves: an
// error answer of an AWS service, with the service's error code.
package com.amazonaws;

public class AmazonServiceException extends RuntimeException {
    private String errorCode;

    public AmazonServiceException(String errorMessage) {
        super(errorMessage);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
