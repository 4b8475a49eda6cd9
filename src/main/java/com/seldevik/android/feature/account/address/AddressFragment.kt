package com.seldevik.android.feature.account.address

import app.account.address.AddressAdapter
import app.account.address.AddressViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.seldevik.android.R
import app.layout.binding.FragmentAddressBinding
import app.dispatch2.DispatchingLambda
import app.rewards.ClickDispatcher
import app.rewards.FunctionObserver

class AddressFragment : Fragment() {

    var binding: FragmentAddressBinding? = null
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
        // Created at attach so the adapter outlives view recreation. A row's add/edit link opens
        // the edit screen on that address.
        adapter = AddressAdapter { startActivity(Intent(context, EditAddressActivity::class.java).putExtra("ADDRESS_ID", it.id)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_address, container, false)
        binding = FragmentAddressBinding.bind(root)
        binding!!.recyclerView.adapter = adapter
        binding!!.tvAddAddress.setOnClickListener(ClickDispatcher(this, 6))
        val content = SpannableString(getString(R.string.profile_add_edit_saved_address))
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        binding!!.tvAddAddress.text = content
        // The observer is tied to the view lifecycle, so it stops with the view. DispatchingLambda
        // kind 5 shows progress while loading and lists the addresses (default billing first).
        viewModel.addressesResponse.observe(viewLifecycleOwner, FunctionObserver(DispatchingLambda(this, 5), 1))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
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
