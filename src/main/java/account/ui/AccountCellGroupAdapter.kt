/*
 * Shows a list of groups as an outer RecyclerView whose rows each hold a nested RecyclerView. On
 * bind, the element at that position is cast to ItemListHolder, and its items go to a new
 * AccountCellsAdapter along with the same fragment, so every inner cell gets that fragment. The
 * list is List<*>, so an element of another type fails with ClassCastException only when its row
 * is bound.
 */
package account.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R
import com.seldevik.android.feature.account.AccountNavigationFragment
import java.util.ArrayList

class AccountCellGroupAdapter(
    val accountCellsGroups: List<*>,
    val accountCellTapped: AccountNavigationFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return accountCellsGroups.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.account_cells_layout, parent, false)

        return RecyclerViewHolder(itemView).apply {
            recyclerView = itemView.findViewById(R.id.account_cells_group)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as RecyclerViewHolder).run {
                val item = accountCellsGroups[position] as ItemListHolder

                recyclerView.run {
                    // Rows are recycled, so the divider is added only the first time a nested list
                    // is bound. Without this count check, each rebind would stack another divider.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(
                            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                        )
                    }
                    adapter = AccountCellsAdapter(
                        accountCellsList = item.items,
                        accountCellTapped = accountCellTapped,
                    )
                }
            }
    }
}
