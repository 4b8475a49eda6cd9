/*
 * Caches the views of a vendor details row: one purpose entry, the vendor description, the SDK
 * list title and a logo text. Each is looked up once in the constructor so binding code can set it
 * directly.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class VendorViewHolder extends RecyclerView.ViewHolder {
    public final TextView poweredByLogo;
    public final TextView purposeItem;
    public final TextView sdkListTitle;
    public final TextView vendorDescription;

    public VendorViewHolder(View view) {
        super(view);
        // This id matches PurposeViewHolder and the other three match IllustrationViewHolder, so
        // these holders can share layouts.
        this.purposeItem = (TextView) view.findViewById(R.id.vd_purpose_item);
        this.vendorDescription = (TextView) view.findViewById(R.id.general_vendor_description);
        this.sdkListTitle = (TextView) view.findViewById(R.id.general_vendor_sdk_list_title);
        this.poweredByLogo = (TextView) view.findViewById(R.id.view_powered_by_logo);
    }
}
