/*
 * Compares certificates by equality for both DiffUtil checks, so a changed certificate is treated
 * as a removed and inserted item.
 */
package app.rewards2

import androidx.recyclerview.widget.DiffUtil
import app.certificates.Certificate

// Callback used for DiffUtil
class OfferDiffCallback : DiffUtil.ItemCallback<Certificate>()
{
    override fun areContentsTheSame(oldItem: Certificate, newItem: Certificate) = oldItem == newItem
    override fun areItemsTheSame(oldItem: Certificate, newItem: Certificate) = oldItem == newItem
}
