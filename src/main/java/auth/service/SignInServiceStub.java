/*
 * Handles incoming binder transactions by code and reads each code's typed arguments from the
 * parcel. Code 8 reads an AccountResult and posts it to the handler of this object, which is cast
 * to SignInCallbacks. Codes 3, 4, 6, 7 and 9 read their arguments and finish the read, with no
 * other step shown. Every listed code then writes a no-exception reply and returns true.
 */
package auth.service;

import app.dispatch.DispatchRunnable;

import client.SignInCallbacks;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import binder.BinderStub;

import connection.ConnectionStatus;

import parcelutil.ParcelReader;

public abstract class SignInServiceStub
extends BinderStub {
    public SignInServiceStub(String descriptor, int n) {
        super(descriptor, n);
    }

    @Override
    public final boolean dispatchWithReply(int n, Parcel parcel, Parcel reply) {
        Status status;
        // Codes not listed here, such as 1, 2 and 5, take the default branch and return false
        // before any reply is written.
        switch (n) {
            default: {
                return false;
            }
            case 9: {
                ResolvedItemsResult resolvedItemsResult = (ResolvedItemsResult)ParcelReader.readTyped(parcel, ResolvedItemsResult.CREATOR);
                ParcelReader.finishRead(parcel);
                break;
            }
            case 8: {
                AccountResult accountResult = (AccountResult)ParcelReader.readTyped(parcel, AccountResult.CREATOR);
                ParcelReader.finishRead(parcel);
                // Hands the result to the callbacks' handler thread.
                SignInCallbacks callbacks = (SignInCallbacks)this;
                // The DispatchRunnable is built with 12, the callbacks and the decoded result.
                callbacks.handler.post(new DispatchRunnable(12, callbacks, accountResult));
                break;
            }
            case 7: {
                // Reads must follow the order the sender wrote, Status then account; swapping them
                // would decode the wrong types.
                Status status2 = (Status)ParcelReader.readTyped(parcel, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount)ParcelReader.readTyped(parcel, GoogleSignInAccount.CREATOR);
                ParcelReader.finishRead(parcel);
                break;
            }
            case 6: {
                status = (Status)ParcelReader.readTyped(parcel, Status.CREATOR);
                ParcelReader.finishRead(parcel);
                break;
            }
            case 4: {
                status = (Status)ParcelReader.readTyped(parcel, Status.CREATOR);
                ParcelReader.finishRead(parcel);
                break;
            }
            case 3: {
                ConnectionStatus connectionStatus = (ConnectionStatus)ParcelReader.readTyped(parcel, ConnectionStatus.CREATOR);
                SignInResult result = (SignInResult)ParcelReader.readTyped(parcel, SignInResult.CREATOR);
                // As the last case, this falls straight through to the reply below.
                ParcelReader.finishRead(parcel);
            }
        }
        // Only recognised codes reach this point, so a no-exception reply is written exactly when
        // true is returned.
        reply.writeNoException();
        return true;
    }
}
