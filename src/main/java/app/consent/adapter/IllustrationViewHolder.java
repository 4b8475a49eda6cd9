/*
 * Caches the views of an illustration row: a purpose text, its header layout and divider, plus
 * vendor description, SDK list title and a logo text. The last three ids match those in
 * VendorViewHolder, so one layout may serve both holders.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class IllustrationViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final RelativeLayout headerLayout;
    public final TextView poweredByLogo;
    public final TextView purposeItem;
    public final TextView sdkListTitle;
    public final TextView vendorDescription;

    public IllustrationViewHolder(View view) {
        super(view);
        this.purposeItem = (TextView) view.findViewById(R.id.iab_illustration_purpose_item);
        // Cast to RelativeLayout, so the inflated header must be that type or the cast throws
        // ClassCastException.
        this.headerLayout = (RelativeLayout) view.findViewById(R.id.iab_illustration_item_header);
        this.divider = view.findViewById(R.id.iab_illustration_purpose_item_divider);
        this.vendorDescription = (TextView) view.findViewById(R.id.general_vendor_description);
        this.sdkListTitle = (TextView) view.findViewById(R.id.general_vendor_sdk_list_title);
        this.poweredByLogo = (TextView) view.findViewById(R.id.view_powered_by_logo);
    }
}
