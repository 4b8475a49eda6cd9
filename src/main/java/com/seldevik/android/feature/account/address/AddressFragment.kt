package com.seldevik.android.feature.account.address

import app.account.address.AddressAdapter
import app.account.address.AddressViewModel
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.seldevik.android.R
import app.layout.binding.CreditCardApplyTodayBinding

class AddressFragment : Fragment() {

    var binding: CreditCardApplyTodayBinding? = null
    lateinit var adapter: AddressAdapter
    // Shared with the host activity
    private val viewModel: AddressViewModel by activityViewModels()
    /**
     * Only valid while the view exists, because binding is null otherwise.
     */
    fun setProgressVisible(visible: Boolean) {
        binding!!.progressBarAddresses.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created at attach so the adapter outlives view recreation.
        adapter = AddressAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_address, container, false)
        binding = CreditCardApplyTodayBinding.bind(root)
        binding!!.recyclerView.adapter = adapter
        binding!!.tvAddAddress.setOnClickListener {
            (activity as DashboardActivity?)!!.launchFragment(AddAddressFragment(), null)
        }
        val content = SpannableString(getString(R.string.profile_add_edit_saved_address))
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        binding!!.tvAddAddress.text = content
        // The observer is tied to the view lifecycle, so it stops with the view. Each emission
        // first resets to the list state and hides the progress bar.
        viewModel.addressesResponse.observe(viewLifecycleOwner) { response: ArrayList<*>? ->
            binding!!.apply {
                recyclerView.visibility = View.VISIBLE
                tvAddressEmpty.visibility = View.GONE
            }
            setProgressVisible(false)
            // A null or empty result shows the empty message and skips the adapter, so the adapter
            // keeps its previous items while hidden.
            if (response.isNullOrEmpty()) {
                binding!!.apply {
                    recyclerView.visibility = View.GONE
                    tvAddressEmpty.visibility = View.VISIBLE
                }
                return@observe
            }
            adapter.load(response)
        }
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from the add-address screen refreshes the list.
        viewModel.loadAddresses()
    }
}
