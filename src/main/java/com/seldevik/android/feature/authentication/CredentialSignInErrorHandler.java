package com.seldevik.android.feature.authentication;

import com.google.android.gms.auth.api.credentials.Credential;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A failed sign-in with a Smart Lock credential: the screen forgets a credential the server refused,
 * a locked account goes to its screen (the search's error handling), any other error to the error
 * handler.
 */
final class CredentialSignInErrorHandler implements Action1<Throwable> {
    private final BaseActivity screen;
    private final SearchEmailActivity credentialOwner;
    private final Action1<Throwable> errorHandler;
    private final Func1<Throwable, ? extends Observable<?>> searchErrorHandler;
    private final Credential credential;

    CredentialSignInErrorHandler(BaseActivity screen, SearchEmailActivity credentialOwner, Action1<Throwable> errorHandler,
                                 Func1<Throwable, ? extends Observable<?>> searchErrorHandler, Credential credential) {
        this.screen = screen;
        this.credentialOwner = credentialOwner;
        this.errorHandler = errorHandler;
        this.searchErrorHandler = searchErrorHandler;
        this.credential = credential;
    }

    @Override
    public void call(Throwable error) {
        credentialOwner.handleCredentialError(error, credential);
        screen.addSubscription(searchErrorHandler.call(error).subscribe(response -> { }, errorHandler));
    }
}
