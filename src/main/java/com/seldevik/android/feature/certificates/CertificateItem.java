/*
 * Builds an immutable, parcelable certificate record from either a certificate-list entry or a
 * points-redemption response, turning the textual amount into a whole-number value. parseItems
 * maps a whole CertificatesResponse into a list of these items. Equality, hashing and parcelling
 * all cover the same five fields, so an item survives a parcel round trip and still compares
 * equal.
 */
package com.seldevik.android.feature.certificates;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevik.android.network.models.CertificateItemResponse;
import com.seldevik.android.network.response.CertificatesResponse;
import com.seldevik.android.network.response.RedeemPointsResponse;
import com.seldevik.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CertificateItem implements Parcelable {

    private final String expirationDate;
    private final int value;
    private final String promoCode;
    private final String certificateNumber;
    private final String status;

    /**
     * Copies the list entry's fields; value goes through parseValue, which can throw for an
     * unparseable amount.
     */
    public CertificateItem(CertificateItemResponse certificate) {
        this.expirationDate = certificate.getExpirationDate();

        this.promoCode = certificate.getPromoCode();

        this.value = parseValue(certificate.getValue());

        this.certificateNumber = certificate.getCertificateNumber();

        this.status = certificate.getStatus();
    }

    /**
     * Same mapping as the list-entry constructor, applied to the certificate returned when points
     * are redeemed.
     */
    public CertificateItem(RedeemPointsResponse rewardsResponse) {
        this.expirationDate = rewardsResponse.getExpirationDate();

        this.promoCode = rewardsResponse.getPromoCode();

        this.value = parseValue(rewardsResponse.getValue());

        this.certificateNumber = rewardsResponse.getCertificateNumber();

        this.status = rewardsResponse.getStatus();
    }

    /**
     * Entries keep the response order, and a null item list yields an empty list rather than null.
     */
    public static List<CertificateItem> parseItems(CertificatesResponse response) {
        List<CertificateItem> items = new ArrayList<>();
        if (response.getItems() != null) {
            for (CertificateItemResponse item : response.getItems()) {
                items.add(new CertificateItem(item));
            }
        }
        return items;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reduces an amount string to whole units. For example, "$25.00" loses its first character to
     * become "25.00", then everything from the first dot onward to become "25", giving 25. Null or
     * empty input gives 0. Any leftover text that is not an integer makes Integer.parseInt throw
     * NumberFormatException, which propagates out of the constructor and parseItems.
     */
    private int parseValue(String value) {
        int intValue = 0;
        if (!StringUtil.isNullOrEmpty(value)) {
            String stringValue = "" + value;
            if (stringValue.contains("$")) {
                stringValue = stringValue.substring(1);
            }
            // Cents are truncated, not rounded, so "$9.99" yields 9.
            if (stringValue.contains(".")) {
                stringValue = stringValue.substring(0, stringValue.indexOf("."));
            }
            intValue = Integer.parseInt(stringValue);
        }
        return intValue;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Compares all five fields with null-safe checks, matching hashCode so that equal items hash
     * alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CertificateItem that = (CertificateItem) o;

        if (value != that.value) return false;
        if (expirationDate != null ? !expirationDate.equals(that.expirationDate) : that.expirationDate != null)
            return false;
        if (promoCode != null ? !promoCode.equals(that.promoCode) : that.promoCode != null)
            return false;
        if (certificateNumber != null ? !certificateNumber.equals(that.certificateNumber) : that.certificateNumber != null)
            return false;
        return !(status != null ? !status.equals(that.status) : that.status != null);

    }

    /**
     * Combines the same fields equals uses with the 31 multiplier; a null string contributes 0.
     */
    @Override
    public int hashCode() {
        int result = expirationDate != null ? expirationDate.hashCode() : 0;
        result = 31 * result + value;
        result = 31 * result + (promoCode != null ? promoCode.hashCode() : 0);
        result = 31 * result + (certificateNumber != null ? certificateNumber.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.expirationDate);
        dest.writeInt(this.value);
        dest.writeString(this.promoCode);
        dest.writeString(this.certificateNumber);
        dest.writeString(this.status);
    }

    /**
     * Reads fields back in writeToParcel's order; value is stored already parsed, so parseValue
     * does not run again.
     */
    protected CertificateItem(Parcel in) {
        this.expirationDate = in.readString();
        this.value = in.readInt();
        this.promoCode = in.readString();
        this.certificateNumber = in.readString();
        this.status = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<CertificateItem> CREATOR = new CertificateItemCreator();

    @Override
    public String toString() {
        return "CertificateItem{" +
                "expirationDate='" + expirationDate + '\'' +
                ", value=" + value +
                ", promoCode='" + promoCode + '\'' +
                ", certificateNumber='" + certificateNumber + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
