/*
 * Caches the views of one expanded group row, with separate consent and legitimate-interest
 * switches and a non-IAB consent switch. ToggleListener uses this holder directly: it tints
 * consentToggle in mode 0, tints legitIntToggle in its default mode, and in mode 1 passes the
 * whole holder to DetailsAdapter.updateGroupState. The toggle fields must therefore point at the
 * switches the listener is attached to, or the tint lands on the wrong widget.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final TextView alwaysActiveChild;
    public final TextView alwaysActiveNonIab;
    /**
     * ToggleListener mode 0 recolours this switch's track and thumb after each change.
     */
    public final SwitchCompat consentToggle;
    /**
     * A separate switch from consentToggle, paired with alwaysActiveNonIab, so each kind of group
     * has its own consent control.
     */
    public final SwitchCompat consentToggleNonIab;
    public final TextView consentText;
    public final View divider;
    public final TextView groupDesc;
    public final LinearLayout groupNameLayout;
    public final TextView groupName;
    public final TextView iabIllustration;
    /**
     * ToggleListener's default mode updates legitimate interest and recolours this switch.
     */
    public final SwitchCompat legitIntToggle;
    public final TextView legitIntText;
    public final TextView vendorCount;

    public GroupViewHolder(View view) {
        super(view);
        this.groupName = (TextView) view.findViewById(R.id.sub_group_name);
        this.vendorCount = (TextView) view.findViewById(R.id.pc_details_group_vendor_count);
        this.groupDesc = (TextView) view.findViewById(R.id.sub_group_desc);
        this.iabIllustration = (TextView) view.findViewById(R.id.view_iab_illustration);
        this.consentToggle = (SwitchCompat) view.findViewById(R.id.consent_toggle);
        this.legitIntToggle = (SwitchCompat) view.findViewById(R.id.legitInt_toggle);
        this.consentText = (TextView) view.findViewById(R.id.tv_consent);
        this.legitIntText = (TextView) view.findViewById(R.id.tv_legit_Int);
        this.alwaysActiveChild = (TextView) view.findViewById(R.id.alwaysActiveTextChild);
        this.alwaysActiveNonIab = (TextView) view.findViewById(R.id.alwaysActiveText_non_iab);
        this.consentToggleNonIab = (SwitchCompat) view.findViewById(R.id.consent_toggle_non_iab);
        this.divider = view.findViewById(R.id.item_divider);
        // Holds the group name, so this layout can be shown, hidden or styled as a unit.
        this.groupNameLayout = (LinearLayout) view.findViewById(R.id.group_name_layout);
    }
}
