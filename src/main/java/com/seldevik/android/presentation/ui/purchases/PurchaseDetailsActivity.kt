package com.seldevik.android.presentation.ui.purchases

import base.PurchaseBaseActivity
import config.RemoteConfigManager
import app.layout.binding.PurchaseDetailsBinding
import model.Purchase
import app.listing.viewmodel.DatabaseViewModel

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

import com.seldevik.android.R

class PurchaseDetailsActivity : PurchaseBaseActivity() {
    lateinit var remoteConfigManager: RemoteConfigManager
    private val viewModel by viewModels<DatabaseViewModel>()
    private var headerTitle: String? = null

    override fun createBinding(): ViewBinding {
        return PurchaseDetailsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHeaderTitle(com.seldevik.android.R.string.purchase_details_header)

        viewModel.liveData.observe(this, Observer<Purchase> {
            // This cast only holds because createBinding returns a PurchaseDetailsBinding;
            // changing that binding type throws here.
            val binding = binding as PurchaseDetailsBinding
            val eligibleForShippingProtection = it.eligibleForShippingProtection
            // Unlike the amounts below, a null rewards amount becomes an empty string, so
            // setTextOrHide hides both rewards views.
            setTextOrHide((it.rewards?.toCurrency(true) ?: ""), binding.content.purchaseDetailsRewards, binding.content.staticPurchaseRewards)
            // Null amounts show the no_value string rather than hiding the row.
            val shippingValue = (it.shipping?.toCurrency(true)) ?: (resources.getString(R.string.no_value))
            setTextOrHide(shippingValue,binding.content.purchaseDetailsShipping, binding.content.staticPurchaseShipping)
            val subtotalValue = it.subtotal?.toCurrency(true) ?: resources.getString(R.string.no_value)
            setTextOrHide(subtotalValue, binding.content.purchaseDetailsSubtotal, binding.content.staticPurchaseSubtotal)
            val taxesValue = it.taxes?.toCurrency(true) ?: resources.getString(R.string.no_value)
            setTextOrHide(taxesValue, binding.content.purchaseDetailsTaxes, binding.content.staticPurchaseTaxes)
            val tipValue = it.tip?.toCurrency(true) ?: resources.getString(R.string.no_value)
            setTextOrHide(tipValue, binding.content.purchaseDetailsTip, binding.content.staticPurchaseTip)
            val totalValue = it.total?.toCurrency(true) ?: resources.getString(R.string.no_value)
            setTextOrHide(totalValue, binding.content.purchaseDetailsTotal, binding.content.staticPurchaseTotal)
                // A null eligibility object counts as not eligible, which hides both shipping
                // protection views.
                if (eligibleForShippingProtection?.eligible == true) {
                binding.header.shippingProtectionLink.setOnClickListener { _ ->
                    val bsd = ShippingProtectionInfoFragment()
                    bsd.show(this.supportFragmentManager, "TAG")
                }

            } else {
                binding.content.shippingProtectionValue.visibility = View.GONE
                binding.content.shippingProtectionLabel.visibility = View.GONE
            }
        })
        // Rendering only happens once a purchase is pushed into liveData; with no selected
        // purchase the views keep their layout defaults.
        viewModel.observableDatabase.selectedPurchase?.let {
            viewModel.liveData.value = it
        }
    }

    companion object {
        /**
         * Empty text hides both views. Non-empty text only sets textView's text and never makes
         * the views visible again, so a row hidden once stays hidden on later updates.
         */
        fun setTextOrHide(text: String, container: View, textView:TextView) {
            if (text.isEmpty()) {
                container.visibility = View.GONE
                textView.visibility = View.GONE
            } else {
                textView.text = text
            }
        }
    }
}
