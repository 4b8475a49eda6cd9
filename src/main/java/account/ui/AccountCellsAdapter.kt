/*
 * Shows one group's cells as rows of text. Each row's label comes from the TypedLabel at its
 * position, and the whole row view gets an AccountCellClickListener built from kind 0, this
 * adapter and that item.
 */
package account.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R
import com.seldevik.android.feature.account.AccountNavigationFragment
import java.util.ArrayList

class AccountCellsAdapter(
    val accountCellsList: List<*>,
    val accountCellTapped: AccountNavigationFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return accountCellsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.account_cell_layout, parent, false)

        return TitleViewHolder(itemView).apply {
            titleView = itemView.findViewById(R.id.account_cell_layout)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TitleViewHolder).run {
            val item = accountCellsList[position] as TypedLabel

            titleView.text = item.label

            // Each bind sets a new listener that replaces the recycled row's old one, so a tap
            // reports the item now shown.
            itemView.setOnClickListener(AccountCellClickListener(0, this@AccountCellsAdapter, item))
        }
    }
}
