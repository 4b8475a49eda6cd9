/*
 * Product detail record: number, status, price, brand, style, stock, rating, copy, mobile link and
 * image block. Gson fills it from the JSON keys named on each field, and the constructor builds it
 * by hand. Price is a float and rating an int, so fractional ratings would not fit.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.Image;
import com.google.gson.annotations.SerializedName;

public class ProductPageResponse extends APIResponse{

    @SerializedName("ProductNumber")
    public String productNumber;

    @SerializedName("Status")
    public String status;

    @SerializedName("Price")
    public float price;

    @SerializedName("Brand")
    public String brand;

    @SerializedName("Style")
    public String style;

    @SerializedName("AvailableQuantity")
    public int availableQuantity;

    @SerializedName("Rating")
    public int rating;

    @SerializedName("Description")
    public String description;

    @SerializedName("MobileURL")
    public String mobileURL;

    @SerializedName("CaptionCopy")
    public String captionCopy;

    @SerializedName("Images")
    public Image images;

    /**
     * Declaring this constructor removes the implicit no-argument one. Parameters map one to one
     * onto the fields; quantity goes to availableQuantity, desc to description, and image to
     * images.
     */
    public ProductPageResponse(String productNum, String status, float price, String brand,
                        String style, int quantity, int rating, String desc,
                        String mobileURL, String captionCopy, Image image) {
        this.productNumber = productNum;
        this.status = status;
        this.price = price;
        this.brand = brand;
        this.style = style;
        this.availableQuantity = quantity;
        this.rating = rating;
        this.description = desc;
        this.mobileURL = mobileURL;
        this.captionCopy = captionCopy;
        this.images = image;
    }
}
