/*
 * Caches the title, status and main layout of one generic list row, so binding code can set the
 * text and handle the row container directly.
 */
package app.consent.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout mainLayout;
    public final TextView status;
    public final TextView title;

    public ItemViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.item_title);
        this.status = (TextView) view.findViewById(R.id.item_status);
        // Cast to LinearLayout, so the layout's main_layout must be one or the cast fails.
        this.mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
    }
}
