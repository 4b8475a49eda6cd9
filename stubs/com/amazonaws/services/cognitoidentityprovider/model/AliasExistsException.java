// Stand-in for AWS Cognito's AliasExistsException (the AWS SDK is not served by any registry): the
// error of an update to an email that another account already uses.
package com.amazonaws.services.cognitoidentityprovider.model;

public class AliasExistsException extends RuntimeException {
    public AliasExistsException(String message) {
        super(message);
    }
}
