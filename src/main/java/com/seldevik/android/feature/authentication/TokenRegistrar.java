/*
 * A Registrar that completes registration with an email verification token, built from a
 * confirm-email response. register sends the token, member number, names, email and password as a
 * RegisterWithTokenRequest and wraps the reply in a RegistrationResult. It is Parcelable so it can
 * travel as an intent extra, and equals/hashCode add its three fields to the base-class
 * comparison.
 */
package com.seldevik.android.feature.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevik.android.network.generated.ConfirmEmailResponse;
import com.seldevik.android.network.requests.RegisterWithTokenRequest;
import com.seldevik.android.service.AuthenticationService;

import rx.Observable;

class TokenRegistrar extends Registrar {

    private final String verificationToken;
    /**
     * Hides the inherited lastName. This copy is taken straight from the response, while the
     * inherited one holds whatever setLastName stored.
     */
    private final String lastName;
    private final String memberNumber;

    TokenRegistrar(String token, ConfirmEmailResponse.ConfirmEmailResponseValue value) {
        super(value.getEmail());
        setFirstName(value.getFirstName());
        setLastName(value.getLastName());

        this.verificationToken = token;
        this.lastName = value.getLastName();
        this.memberNumber = value.getMemberNumber();
    }

    @Override
    Observable<RegistrationResult> register(String password, AuthenticationService authenticationService) {
        // Both last-name values are sent: this class's copy first, then super.lastName. firstName
        // and email come from the base class.
        RegisterWithTokenRequest request = new RegisterWithTokenRequest(verificationToken, memberNumber,
            lastName, firstName, super.lastName, email, password);
        return authenticationService.registerWithToken(request).map(RegistrationResult::new);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base-class fields are compared first, so two registrars are equal only when the shared
        // fields and all three token fields match.
        if (!super.equals(o)) return false;

        TokenRegistrar that = (TokenRegistrar) o;

        if (verificationToken != null ? !verificationToken.equals(that.verificationToken) :
            that.verificationToken != null)
            return false;
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null)
            return false;
        return memberNumber != null ? memberNumber.equals(that.memberNumber) :
            that.memberNumber == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Follows the usual 31-multiplier pattern and counts null as 0, so objects that equals
        // treats as the same get the same hash.
        result = 31 * result + (verificationToken != null ? verificationToken.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (memberNumber != null ? memberNumber.hashCode() : 0);
        return result;
    }

    /**
     * Android looks up the static field named CREATOR to rebuild Parcelable objects, so its name
     * and type must stay as they are.
     */
    public static final Parcelable.Creator<TokenRegistrar> CREATOR = new Parcelable.Creator<TokenRegistrar>() {
        @Override
        public TokenRegistrar createFromParcel(Parcel in) {
            return new TokenRegistrar(in);
        }

        @Override
        public TokenRegistrar[] newArray(int size) {
            return new TokenRegistrar[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data is written first, then token, last name and member number. The Parcel
        // constructor must read back in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(verificationToken);
        dest.writeString(lastName);
        dest.writeString(memberNumber);
    }

    TokenRegistrar(Parcel in) {
        // The base class reads its own fields first, mirroring writeToParcel; any reordering there
        // must be matched here.
        super(in);
        verificationToken = in.readString();
        lastName = in.readString();
        memberNumber = in.readString();
    }
}
