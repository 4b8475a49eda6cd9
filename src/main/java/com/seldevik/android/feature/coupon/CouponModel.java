/*
 * Holds a coupon's display data as immutable strings, built either field by field or from a
 * CouponDetailsResponse. The response path turns the id into a string, keeps the first image and
 * reformats the expiration date. Equality, hashing and parcelling cover all seven fields in the
 * same order, so a parcelled coupon restores to an equal one.
 */
package com.seldevik.android.feature.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevik.android.network.response.CouponDetailsResponse;
import com.seldevik.android.util.DateFormatter;

/**
 * Model representation of coupon information
 */
public class CouponModel implements Parcelable {

    private final String couponId;
    private final String barcode;
    private final String imageUrl;
    private final String promoCode;
    private final String disclaimer;
    private final String expirationDate;
    private final String mobileUrl;

    /**
     * Stores the arguments as given; any of them may be null.
     */
    public CouponModel(String couponId,
                       String barcode,
                       String imageUrl,
                       String promoCode,
                       String disclaimer,
                       String expirationDate,
                       String mobileUrl) {
        this.couponId = couponId;
        this.barcode = barcode;
        this.imageUrl = imageUrl;
        this.promoCode = promoCode;
        this.disclaimer = disclaimer;
        this.expirationDate = expirationDate;
        this.mobileUrl = mobileUrl;
    }

    public CouponModel(CouponDetailsResponse couponResponse) {
        // The id becomes its string form and stays null when the response has none.
        couponId = couponResponse.CouponId != null ? couponResponse.CouponId.toString() : null;
        barcode = couponResponse.CouponNumber;
        // Only the first image's large URL is kept; with no images the URL is null.
        if (couponResponse.images.items.size() > 0) {
            imageUrl = couponResponse.images.items.get(0).largeURL;
        } else {
            imageUrl = null;
        }
        promoCode = couponResponse.OnlinePromoCode;
        disclaimer = couponResponse.TermsConditions;
        // A local is needed because a final field can be assigned only once, while the try and
        // catch each supply a value.
        String expiration;
        // The raw expiration is formatted by DateFormatter with the pattern
        // "yyyy-MM-dd'T'HH:mm:ss". Any exception while formatting leaves expirationDate null
        // instead of failing construction.
        try {
            expiration = DateFormatter.formatDate(couponResponse.ExpirationDate, "", "yyyy-MM-dd'T'HH:mm:ss");
        } catch (Exception e) {
            expiration = null;
        }
        expirationDate = expiration;
        mobileUrl = couponResponse.MobileURL;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    /**
     * Null-safe comparison of every field, consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CouponModel that = (CouponModel) o;

        if (couponId != null ? !couponId.equals(that.couponId) : that.couponId != null)
            return false;
        if (barcode != null ? !barcode.equals(that.barcode) : that.barcode != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (promoCode != null ? !promoCode.equals(that.promoCode) : that.promoCode != null)
            return false;
        if (disclaimer != null ? !disclaimer.equals(that.disclaimer) : that.disclaimer != null)
            return false;
        if (expirationDate != null ? !expirationDate.equals(that.expirationDate) : that.expirationDate != null)
            return false;
        return !(mobileUrl != null ? !mobileUrl.equals(that.mobileUrl) : that.mobileUrl != null);

    }

    /**
     * Combines each field with the 31 multiplier; a null field counts as 0.
     */
    @Override
    public int hashCode() {
        int result = couponId != null ? couponId.hashCode() : 0;
        result = 31 * result + (barcode != null ? barcode.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (promoCode != null ? promoCode.hashCode() : 0);
        result = 31 * result + (disclaimer != null ? disclaimer.hashCode() : 0);
        result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);
        result = 31 * result + (mobileUrl != null ? mobileUrl.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponId);
        dest.writeString(this.barcode);
        dest.writeString(this.imageUrl);
        dest.writeString(this.promoCode);
        dest.writeString(this.disclaimer);
        dest.writeString(this.expirationDate);
        dest.writeString(this.mobileUrl);
    }

    /**
     * Mirrors writeToParcel; the date arrives already formatted and is not reformatted.
     */
    protected CouponModel(Parcel in) {
        this.couponId = in.readString();
        this.barcode = in.readString();
        this.imageUrl = in.readString();
        this.promoCode = in.readString();
        this.disclaimer = in.readString();
        this.expirationDate = in.readString();
        this.mobileUrl = in.readString();
    }

    /**
     * Android finds this CREATOR by name when unparcelling a CouponModel.
     */
    public static final Parcelable.Creator<CouponModel> CREATOR = new CouponModelCreator();
}
