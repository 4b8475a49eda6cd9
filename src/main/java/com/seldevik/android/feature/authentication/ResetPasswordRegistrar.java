/*
 * Registrar for finishing a password reset. It is built from a ConfirmResetResponse value and
 * keeps that value's reset token. It sends the token with the email and the new password to the
 * reset call, then maps the response into an AuthResult.
 */
package com.seldevik.android.feature.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevik.android.network.generated.ConfirmResetResponse;
import com.seldevik.android.network.requests.ResetPasswordRequest;
import com.seldevik.android.service.AuthenticationService;

import rx.Observable;

class ResetPasswordRegistrar extends Registrar {

  /**
   * Token from the confirm-reset response; it takes part in equality and in the parcel, so it
   * survives being passed between screens.
   */
  private final String token;

  ResetPasswordRegistrar(ConfirmResetResponse.Value value) {
    super(value.getEmail());
    this.token = value.getToken();
  }

  @Override Observable<AuthResult> submitRegistration(String password,
                                                      AuthenticationService service) {
    return service.resetPassword(new ResetPasswordRequest(email, password, token))
            .map(Registrar::fromAuthCompletion);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // Email and names are compared by the base class; only the token is checked here.
    if (!super.equals(o)) return false;

    ResetPasswordRegistrar that = (ResetPasswordRegistrar) o;

    return !(token != null ? !token.equals(that.token) : that.token != null);

  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (token != null ? token.hashCode() : 0);
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Written after the base fields, so the Parcel constructor reads it after calling super(in).
    dest.writeString(this.token);
  }

  private ResetPasswordRegistrar(Parcel in) {
    super(in);
    this.token = in.readString();
  }

  public static final Parcelable.Creator<ResetPasswordRegistrar> CREATOR = new Parcelable.Creator<ResetPasswordRegistrar>() {
    public ResetPasswordRegistrar createFromParcel(Parcel source) {
      return new ResetPasswordRegistrar(source);
    }

    public ResetPasswordRegistrar[] newArray(int size) {
      return new ResetPasswordRegistrar[size];
    }
  };
}
