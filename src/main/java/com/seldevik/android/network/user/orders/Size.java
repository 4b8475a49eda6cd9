/*
 * Wraps a product size as display text and a variant ID; the constructor sets only the display
 * text, so the variant ID stays null.
 */
package com.seldevik.android.network.user.orders;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class Size {
    private String Display;
    private String VariantId;
    
    public Size(String display) {
        Display = display;
    }
    
    public String getDisplay() {
        return Display;
    }
    
    public String getVariantId() {
        return VariantId;
    }
}
