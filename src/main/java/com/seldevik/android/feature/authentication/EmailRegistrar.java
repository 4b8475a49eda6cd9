package com.seldevik.android.feature.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevik.android.network.requests.CreateAccountRequest;
import com.seldevik.android.service.AuthenticationService;

import rx.Observable;

class EmailRegistrar extends Registrar {

  EmailRegistrar(String email) {
    super(email);
  }

  @Override Observable<AuthResult> submitRegistration(String password, AuthenticationService authenticationService) {
    // The same password fills both password arguments, and the last argument is left null.
    CreateAccountRequest request = new CreateAccountRequest(firstName, lastName, email, password, password, null);
    return authenticationService.createAccount(request)
        .map(RegistrationResultMapper.create());
  }

  /**
   * Android looks up this CREATOR field to rebuild an EmailRegistrar from a Parcel, as when
   * EXTRA_REGISTRAR is read back.
   */
  public static final Parcelable.Creator<EmailRegistrar> CREATOR = new EmailRegistrarCreator();

  private EmailRegistrar(Parcel in) {
    super(in);
  }
}
