/*
 * Holds both a check box and a radio button for one option row. Binding code can then show either
 * multi-select or single-select style in the same layout.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class SelectionViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox multiSelection;
    public final RadioButton singleSelection;

    public SelectionViewHolder(View view) {
        super(view);
        this.multiSelection = (CheckBox) view.findViewById(R.id.multi_selection);
        // Both widgets are looked up whatever the selection mode, and a missing id leaves its
        // field null.
        this.singleSelection = (RadioButton) view.findViewById(R.id.single_selection);
    }
}
