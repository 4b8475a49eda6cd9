/*
 * Row holder for a title; the constructor leaves the titleView field null for callers to set.
 */
package account.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
    }
}
