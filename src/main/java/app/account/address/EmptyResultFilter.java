/*
 * Filter that never narrows anything: every query yields empty FilterResults, and publishing them
 * changes nothing.
 */
package app.account.address;

import android.widget.Filter;

public final class EmptyResultFilter
        extends Filter {
    @Override
    public final Filter.FilterResults performFiltering(CharSequence queryHolder) {
        return new Filter.FilterResults();
    }

    @Override
    public final void publishResults(CharSequence queryHolder, Filter.FilterResults filterResults) {
    }
}
