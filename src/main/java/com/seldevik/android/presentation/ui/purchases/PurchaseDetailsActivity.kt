/*
 * Shows one stored purchase: createBinding supplies the PurchaseDetailsBinding layout, and
 * onCreate sets the header and observes the view model's live data. It then copies the view
 * model's selected purchase into that live data so the observer renders it. setTextOrHide lets
 * rendering code fill a label or collapse it.
 */
package com.seldevik.android.presentation.ui.purchases

import base.PurchaseBaseActivity
import app.remoteconfig.RemoteConfigManager
import app.layout.binding.PurchaseDetailsBinding
import app.listing.viewmodel.DatabaseViewModel

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding

import com.seldevik.android.R
import app.lambda2.Function1Adapter
import app.rewards.FunctionObserver

class PurchaseDetailsActivity : PurchaseBaseActivity() {
    lateinit var remoteConfigManager: RemoteConfigManager
    private val viewModel by viewModels<DatabaseViewModel>()
    var headerTitle: String? = null

    override fun createBinding(): ViewBinding {
        return PurchaseDetailsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHeaderTitle(com.seldevik.android.R.string.purchase_details_header)

        // The stored purchase is rendered by Function1Adapter kind 17 (header, shipments, summary).
        viewModel.liveData.observe(this, FunctionObserver(Function1Adapter(17, viewModel, this), 1))
        // When no purchase is selected, nothing is posted and the observer has no value to render.
        viewModel.observableDatabase.selectedPurchase?.let {
            viewModel.liveData.value = it
        }
    }

    companion object {
        /**
         * Empty text hides both the container and the label; non-empty text only sets the label
         * and leaves the visibility of both views unchanged.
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
