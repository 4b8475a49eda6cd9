/*
 * A Registrar for email sign-up. It builds a RequestCreate from the inherited name and email
 * fields plus the password, sends it through AuthenticationService.createAccount, and maps the
 * response with Registrar.fromAuthCompletion; CREATOR rebuilds it from a Parcel.
 */
package com.seldevik.android.feature.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevik.android.ffuser.RequestCreate;
import com.seldevik.android.service.AuthenticationService;

import rx.Observable;

class EmailRegistrar extends Registrar {

  EmailRegistrar(String email) {
    super(email);
  }

  @Override Observable<AuthResult> submitRegistration(String password, AuthenticationService authenticationService) {
    RequestCreate request = new RequestCreate(firstName, lastName, email, password, password, null);
    return authenticationService.createAccount(request)
        .map(Registrar::fromAuthCompletion);
  }

  /**
   * Android looks up this static CREATOR to recreate the object from a Parcel, as
   * getParcelableExtra does when an EmailRegistrar was put in an intent.
   */
  public static final Parcelable.Creator<EmailRegistrar> CREATOR = new Parcelable.Creator<EmailRegistrar>() {
    public EmailRegistrar createFromParcel(Parcel source) {
      return new EmailRegistrar(source);
    }

    public EmailRegistrar[] newArray(int size) {
      return new EmailRegistrar[size];
    }
  };

  private EmailRegistrar(Parcel in) {
    super(in);
  }
}
