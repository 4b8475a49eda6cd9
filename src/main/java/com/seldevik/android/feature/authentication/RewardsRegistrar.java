/*
 * Registrar for a rewards-program registration. It holds a rewards member number and an original
 * last name alongside the editable names, and submits all of them with the email and password to
 * the rewards registration call. It is built either from a looked-up member record or by copying
 * another registrar under a new email. When emailToRegister is non-empty, it takes the place of
 * the base email in getEmail and in the submitted request.
 */
package com.seldevik.android.feature.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import android.text.TextUtils;

import com.seldevik.android.ffuser.Value;
import com.seldevik.android.network.requests.RegisterRewardsRequest;
import com.seldevik.android.service.AuthenticationService;

import rx.Observable;

class RewardsRegistrar extends Registrar {
  /**
   * Last name as first received, kept apart from lastName so that later edits to the name do not
   * change the value sent alongside the rewards number.
   */
  private final String originalLastName;
  private final String rewardsNumber;
  private String emailToRegister;

  /**
   * Both lastName and originalLastName start from the record's last name.
   */
  RewardsRegistrar(Value responseValue) {
    super(responseValue.getEmail());
    rewardsNumber = responseValue.getRewardsMemberNumber();
    setFirstName(responseValue.getFirstName());
    setLastName(responseValue.getLastName());
    originalLastName = responseValue.getLastName();
  }

  RewardsRegistrar(String email, Registrar source) {
    super(email);
    // Copying from another RewardsRegistrar keeps its rewards number and original last name. Any
    // other registrar gives no rewards number, and its current last name becomes the original one.
    if(source instanceof RewardsRegistrar) {
      this.rewardsNumber = ((RewardsRegistrar)source).rewardsNumber;
      this.originalLastName = ((RewardsRegistrar)source).originalLastName;
    } else {
      this.rewardsNumber = null;
      this.originalLastName = source.getLastName();
    }
    // Names are copied here, but a caller can still overwrite them afterwards, as
    // RegisterEmailActivity does with a hinted name.
    setFirstName(source.getFirstName());
    setLastName(source.getLastName());
  }

  @Override
  public String getEmail() {
    // TextUtils.isEmpty treats null and "" alike, so either one falls back to the base email.
    return !TextUtils.isEmpty(emailToRegister) ? emailToRegister : super.getEmail();
  }

  @Override Observable<AuthResult> submitRegistration(String password,
                                                      AuthenticationService service) {
    return service
            .registerRewards(new RegisterRewardsRequest(rewardsNumber, originalLastName, firstName,
                                                        lastName, getEmail(), password))
            .map(Registrar::fromAuthCompletion);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    RewardsRegistrar that = (RewardsRegistrar) o;

    if (originalLastName != null ? !originalLastName.equals(that.originalLastName) : that.originalLastName != null)
      return false;
    if (rewardsNumber != null ? !rewardsNumber.equals(that.rewardsNumber) : that.rewardsNumber != null)
      return false;
    return !(emailToRegister != null ? !emailToRegister.equals(that.emailToRegister) : that.emailToRegister != null);

  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (originalLastName != null ? originalLastName.hashCode() : 0);
    result = 31 * result + (rewardsNumber != null ? rewardsNumber.hashCode() : 0);
    result = 31 * result + (emailToRegister != null ? emailToRegister.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RewardsRegistrar{" +
            "originalLastName='" + originalLastName + '\'' +
            ", rewardsNumber='" + rewardsNumber + '\'' +
            ", emailToRegister='" + emailToRegister + '\'' +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // After the base fields, the order original last name, rewards number, email to register must
    // match the Parcel constructor below.
    super.writeToParcel(dest, flags);
    dest.writeString(this.originalLastName);
    dest.writeString(this.rewardsNumber);
    dest.writeString(this.emailToRegister);
  }

  private RewardsRegistrar(Parcel in) {
    super(in);
    this.originalLastName = in.readString();
    this.rewardsNumber = in.readString();
    this.emailToRegister = in.readString();
  }

  public static final Parcelable.Creator<RewardsRegistrar> CREATOR = new Parcelable.Creator<RewardsRegistrar>() {
    public RewardsRegistrar createFromParcel(Parcel source) {
      return new RewardsRegistrar(source);
    }

    public RewardsRegistrar[] newArray(int size) {
      return new RewardsRegistrar[size];
    }
  };
}
