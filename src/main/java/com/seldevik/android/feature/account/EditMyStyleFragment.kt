/*
 * Shows a summary of the user's selected style options for three groups, plus an underlined link
 * that opens EditMyStyleActivity with the full page list. The binding is created in onCreateView
 * and cleared in onDestroyView and onDestroy. onResume rereads the record on every resume, so
 * returning from the editor shows the updated selections.
 */
package com.seldevik.android.feature.account

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.ui.EditMyStyleHiltFragment
import app.layout.binding.FragmentEditMyStyleBinding
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.MyStyleInfoGroup
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EditMyStyleFragment : EditMyStyleHiltFragment() {

    private var binding: FragmentEditMyStyleBinding? = null

    @Inject
    lateinit var observableDatabase: ObservableDatabase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_my_style, container, false)
        binding = FragmentEditMyStyleBinding.bind(view)

        with (binding!!) {
            tvLink.setOnClickListener {
                // Passing false for the extra makes the editor show every group, not just the
                // unanswered ones.
                startActivity(
                    Intent(requireContext(), EditMyStyleActivity::class.java)
                        .putExtra("show.missing.preferences", false)
                )
            }

            val textSpanString = SpannableString(getString(R.string.edit_my_style))
            textSpanString.setSpan(UnderlineSpan(), 0, textSpanString.length, 0)
            tvLink.text = textSpanString
        }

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

        // With no stored record, the value views keep whatever text they already have.
        val plcc = observableDatabase.fetchPLCC()
        if (plcc != null) {
            val whatProducts = plcc.selectedOptions(MyStyleInfoGroup.WhatProducts)
            val whatStyles = plcc.selectedOptions(MyStyleInfoGroup.WhatStyles)
            val whoFor = plcc.selectedOptions(MyStyleInfoGroup.WhoFor)
            val noneSelected = getString(R.string.label_na)

            with (binding!!) {
                // Each group shows its selected options joined by ", " or the label_na string when
                // none are selected; for example, options A and B render as "A, B".
                productsValueTv.text = if (whatProducts.isEmpty()) noneSelected else whatProducts.joinToString(", ")
                stylesValueTv.text = if (whatStyles.isEmpty()) noneSelected else whatStyles.joinToString(", ")
                whoValueTv.text = if (whoFor.isEmpty()) noneSelected else whoFor.joinToString(", ")
            }
        }
    }
}
