package app.purchases

import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.PurchasesStoreBinding

/** One purchase row of PurchasesAdapter. */
class PurchaseViewHolder(val binding: PurchasesStoreBinding) : RecyclerView.ViewHolder(binding.root)
