/*
 * Caches the label and value text views of one disclosure row, plus a nested list for its
 * purposes, so binding code can fill the row without searching the view tree again. Each field is
 * looked up once in the constructor and stays fixed for the holder's life.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class DisclosureViewHolder extends RecyclerView.ViewHolder {
    public final TextView domainLabel;
    public final TextView domainValue;
    public final TextView idLabel;
    public final TextView idValue;
    public final TextView lsLabel;
    public final TextView lsValue;
    public final TextView purposeLabel;
    /**
     * This is a nested list, not a text view, so it shows items only once it is given a layout
     * manager and an adapter.
     */
    public final RecyclerView purposeListView;
    public final TextView typeLabel;
    public final TextView typeValue;

    public DisclosureViewHolder(View view) {
        // super(view) keeps the row as itemView. findViewById returns null for an id that the
        // inflated layout lacks, and the field is then null.
        super(view);
        this.idLabel = (TextView) view.findViewById(R.id.disclosure_id_label);
        this.typeLabel = (TextView) view.findViewById(R.id.disclosure_type_label);
        this.lsLabel = (TextView) view.findViewById(R.id.disclosure_ls_label);
        this.domainLabel = (TextView) view.findViewById(R.id.disclosure_domain_label);
        this.purposeLabel = (TextView) view.findViewById(R.id.disclosure_purpose_label);
        this.idValue = (TextView) view.findViewById(R.id.disclosure_id_val);
        this.typeValue = (TextView) view.findViewById(R.id.disclosure_type_val);
        this.lsValue = (TextView) view.findViewById(R.id.disclosure_ls_val);
        this.domainValue = (TextView) view.findViewById(R.id.disclosure_domain_val);
        this.purposeListView = (RecyclerView) view.findViewById(R.id.disclosure_purpose_listview);
    }
}
