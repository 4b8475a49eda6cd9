/*
 * Holds one row of a purpose picker: the purpose name, a check box for choosing it and a divider
 * below it.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class PurposeSelectViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final TextView purposeName;
    public final CheckBox purposeSelect;

    public PurposeSelectViewHolder(View view) {
        super(view);
        this.purposeName = (TextView) view.findViewById(R.id.purpose_name);
        // The check box's checked state is the row's selection; listeners attach here rather than
        // to the row.
        this.purposeSelect = (CheckBox) view.findViewById(R.id.purpose_select);
        this.divider = view.findViewById(R.id.purpose_name_divider);
    }
}
