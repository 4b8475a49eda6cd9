/*
 * Caches the views of one collapsed group row: the name, the vendor count, a consent switch, an
 * always-active text, a divider and an expand icon. Binding code sets these fields directly
 * instead of looking them up on every bind.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class GroupItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView alwaysActiveText;
    public final SwitchCompat consentSwitch;
    public final View divider;
    public final TextView groupName;
    public final ImageView showMore;
    public final TextView vendorCount;

    public GroupItemViewHolder(View view) {
        super(view);
        this.groupName = (TextView) view.findViewById(R.id.group_name);
        this.vendorCount = (TextView) view.findViewById(R.id.group_vendor_count);
        // The switch and alwaysActiveText share the row, and binding code decides which one is
        // shown for a group.
        this.consentSwitch = (SwitchCompat) view.findViewById(R.id.consent_switch);
        this.alwaysActiveText = (TextView) view.findViewById(R.id.alwaysActiveText);
        // Kept as a plain View because only its visibility or look is changed, not its text.
        this.divider = view.findViewById(R.id.view3);
        this.showMore = (ImageView) view.findViewById(R.id.show_more);
    }
}
