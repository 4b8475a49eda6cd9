package com.seldevik.android.feature.certificates;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevik.android.network.response.RedeemPointsResponse;

/**
 * One reward-cash certificate of the member (redeemed from points, or birthday cash): number, promo
 * code, dollar amount, expiration date and its type. Passed between screens as a Parcelable
 * ("newCash", "birthdayCash", "birthdayCashToApply").
 */
public class BirthdayCash implements Parcelable {
    /** Birthday cash comes with the birthday month; reward cash is redeemed from points. */
    public enum CertificateType { Reward, Birthday }

    public final String certificateNumber;
    public final String promoCode;
    public final int amount;
    public final String expirationDate;
    public final CertificateType type;

    /** The certificate a redeem-points answer created; its Value is the dollar amount. */
    public BirthdayCash(RedeemPointsResponse response) {
        this(response.getCertificateNumber(), response.getPromoCode(), parseAmount(response.getValue()),
                response.getExpirationDate(), CertificateType.Reward);
    }

    public BirthdayCash(String certificateNumber, String promoCode, int amount, String expirationDate, CertificateType type) {
        this.certificateNumber = certificateNumber;
        this.promoCode = promoCode;
        this.amount = amount;
        this.expirationDate = expirationDate;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    private static int parseAmount(String value) {
        if (value == null) return 0;
        try {
            return (int) Double.parseDouble(value.replace("$", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected BirthdayCash(Parcel in) {
        certificateNumber = in.readString();
        promoCode = in.readString();
        amount = in.readInt();
        expirationDate = in.readString();
        type = CertificateType.values()[in.readInt()];
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(certificateNumber);
        dest.writeString(promoCode);
        dest.writeInt(amount);
        dest.writeString(expirationDate);
        dest.writeInt(type.ordinal());
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BirthdayCash> CREATOR = new Creator<BirthdayCash>() {
        @Override
        public BirthdayCash createFromParcel(Parcel in) {
            return new BirthdayCash(in);
        }

        @Override
        public BirthdayCash[] newArray(int size) {
            return new BirthdayCash[size];
        }
    };

    /** A certificate of the member's reward cash list (v5/rewards/cash); CashType 2 is birthday cash. */
    public BirthdayCash(com.seldevik.android.network.response.CertificateItemResponse item) {
        this(item.getCertificateNumber(), item.getPromoCode(), parseAmount(item.getValue()), item.getExpirationDate(),
                Integer.valueOf(2).equals(item.getCashType()) ? CertificateType.Birthday : CertificateType.Reward);
        status = item.getStatus();
    }

    /** The certificate's state on the member's account: "Use" while it can still be spent. */
    public String status;
}
