/*
 * Wraps a single text view that shows one purpose entry of a vendor's details.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class PurposeViewHolder extends RecyclerView.ViewHolder {
    public final TextView purposeItem;

    public PurposeViewHolder(View view) {
        super(view);
        // The id is shared with VendorViewHolder.purposeItem.
        this.purposeItem = (TextView) view.findViewById(R.id.vd_purpose_item);
    }
}
