/*
 * Keeps the two label and value pairs of one domain row, one pair for the domain and one for its
 * use, so binding code can set their text directly.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class DomainViewHolder extends RecyclerView.ViewHolder {
    public final TextView domainLabel;
    public final TextView domainValue;
    public final TextView usedLabel;
    public final TextView usedValue;

    public DomainViewHolder(View view) {
        // Each lookup searches only this row's view, and an id the layout lacks leaves that field
        // null.
        super(view);
        this.domainLabel = (TextView) view.findViewById(R.id.domain_label);
        this.domainValue = (TextView) view.findViewById(R.id.domain_value);
        this.usedLabel = (TextView) view.findViewById(R.id.used_label);
        this.usedValue = (TextView) view.findViewById(R.id.used_val);
    }
}
