/*
 * Base for the parcelable objects that carry an email and name through the registration screens
 * and submit the final registration with a password. Subclasses supply submitRegistration and
 * write their own fields after the three written here. fromAuthCompletion is the shared step that
 * turns the service's HTTP response into an AuthResult.
 */
package com.seldevik.android.feature.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.seldevik.android.network.response.AuthCompletionResponse;
import com.seldevik.android.network.response.AuthCompletionResponseValue;
import com.seldevik.android.service.AuthenticationService;
import com.seldevik.android.service.ResponseUtils;

import retrofit.client.Response;

import rx.Observable;

abstract class Registrar implements Parcelable {

  /**
   * Fixed at construction; first and last name can still change afterwards, as
   * RegisterEmailActivity does with a hinted name.
   */
  protected final String email;
  protected String firstName;
  protected String lastName;

  Registrar(String email) {
    this.email = email;
  }

  public String getEmail() {
    return email;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  abstract Observable<AuthResult> submitRegistration(String password,
                                                     AuthenticationService service);

  /**
   * Parses the raw response body as JSON into an AuthCompletionResponse and takes the rewards
   * number and email from its value. The session token comes from the api-user-token header, not
   * from the body.
   */
  static AuthResult fromAuthCompletion(Response response) {
    AuthCompletionResponse authCompletion = new GsonBuilder().create()
            .fromJson(ResponseUtils.bodyAsString(response), AuthCompletionResponse.class);
    AuthCompletionResponseValue value = authCompletion.getValue();

    String rewardsNumber = value.getRewardsNumber();
    String token = ResponseUtils.header("api-user-token", response);
    String regEmail = value.getEmail();

    return new AuthResult(token, regEmail, rewardsNumber);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Exact class comparison: a RewardsRegistrar never equals a ResetPasswordRegistrar, even with
    // the same email and names.
    if (o == null || getClass() != o.getClass()) return false;

    Registrar registrar = (Registrar) o;

    if (email != null ? !email.equals(registrar.email) : registrar.email != null) return false;
    if (firstName != null ? !firstName.equals(registrar.firstName) : registrar.firstName != null)
      return false;
    return !(lastName != null ? !lastName.equals(registrar.lastName) : registrar.lastName != null);

  }

  @Override
  public int hashCode() {
    int result = email != null ? email.hashCode() : 0;
    result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
    result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order email, first name, last name must match the Parcel constructor below; subclasses
    // write their fields after these.
    dest.writeString(this.email);
    dest.writeString(this.firstName);
    dest.writeString(this.lastName);
  }

  /**
   * Reads in the same order as writeToParcel; because the class is abstract, it runs only through
   * subclass Parcel constructors.
   */
  Registrar(Parcel in) {
    this.email = in.readString();
    this.firstName = in.readString();
    this.lastName = in.readString();
  }


  @Override
  public String toString() {
    return getClass().getSimpleName() + " {" +
            "email='" + email + '\'' +
            ", firstName='" + firstName + '\'' +
            ", lastName='" + lastName + '\'' +
            '}';
  }
}
