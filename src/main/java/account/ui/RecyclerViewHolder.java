/*
 * Row holder for a nested RecyclerView; the constructor leaves the recyclerView field null for
 * callers to set.
 */
package account.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public RecyclerViewHolder(View view) {
        super(view);
    }
}
