// Stand-in for the AWS Cognito SDK's CodeMismatchException, which no registry serves: the user pool
// did not accept the confirmation code.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class CodeMismatchException extends AmazonServiceException {
    public CodeMismatchException(String message) {
        super(message);
        setErrorCode("CodeMismatchException");
    }
}
