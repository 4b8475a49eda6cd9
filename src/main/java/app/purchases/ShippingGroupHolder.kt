/*
 * Holds a shipping-group row's binding and the action its tracking number click calls.
 */
package app.purchases

import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.PurchasesShippingGroupBinding

class ShippingGroupHolder(val binding: PurchasesShippingGroupBinding, val delegate: PurchaseDetailsAction)
  : RecyclerView.ViewHolder(binding.root)
