/*
 * Runs a step-by-step editor for the user's style preferences in a ViewPager2, where pages change
 * only through the Next and Back buttons. onCreate reads the stored record through the view
 * model's database. When a record exists, it builds the page list in the view model's
 * pendingOptions: either every group, or only the groups with no selected option. It then adds a
 * success page and seeds the view model's request and LiveData with all three groups. fragmentList
 * holds a snapshot of that list, and the pager adapter and page callback are both given this
 * activity. Each step changes currentPage and then calls updateNavigationButtons, which moves the
 * pager.
 */
package com.seldevik.android.feature.account

import account.ui.EditMyStyleClickListener
import account.ui.EditMyStyleHiltActivity
import account.ui.EditMyStylePageCallback
import account.ui.EditMyStylePagerAdapter
import app.layout.binding.ActivityEditMyStyleBinding
import app.mystyle.ui.EditSuccessFragment
import app.mystyle.ui.MyStyleViewModel
import app.mystyle.ui.WhatProductsFragment
import app.mystyle.ui.WhatStylesFragment
import app.mystyle.ui.WhoForFragment
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.MyStyleInfoGroup
import com.seldevik.android.network.user.account.MyStyleRequest
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditMyStyleActivity : EditMyStyleHiltActivity() {

    private lateinit var binding: ActivityEditMyStyleBinding
    val viewModel: MyStyleViewModel by viewModels()

    /**
     * Snapshot of pendingOptions taken after the pages are built; each pair is a page fragment and
     * its title string resource, with null for the success page.
     */
    lateinit var fragmentList: List<Pair<Fragment, Int?>>
    @JvmField
    var currentPage: Int = 0

    /**
     * Both buttons are disabled, then re-enabled 1000 ms later, so repeated taps cannot move more
     * than one page while the scroll animates. With four pages (three questions plus success),
     * page 2 labels Next as Finish because it equals size - 2, page 3 hides both buttons, and page
     * 0 hides only Back.
     */
    fun updateNavigationButtons() {
        binding.backButton.isEnabled = false
        binding.nextButton.isEnabled = false
        val isFinished = currentPage == fragmentList.size - 1
        binding.nextButton.isVisible = !isFinished
        binding.backButton.isVisible = !isFinished && currentPage != 0
        binding.nextButton.setText(if (currentPage == fragmentList.size - 2) R.string.label_finish else R.string.label_next)
        binding.viewPager.setCurrentItem(currentPage, true)

        binding.backButton.postDelayed({
            binding.backButton.isEnabled = true
            binding.nextButton.isEnabled = true
        }, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent extra selects the reduced flow that shows only unanswered groups; it defaults
        // to false, which shows every group.
        val isMissingOpts = intent.getBooleanExtra("show.missing.preferences", false)

        val whoForPage = Pair(WhoForFragment(), R.string.who_do_you_shop_for)
        val whatProductsPage = Pair(WhatProductsFragment(), R.string.what_products_do_you)
        val whatStylesPage = Pair(WhatStylesFragment(), R.string.what_styles_do_you)
        // pendingOptions lives in the view model, which can outlive this activity instance, so it
        // is emptied before rebuilding to avoid duplicate pages.
        viewModel.pendingOptions.clear()
        val plcc = viewModel.database.fetchPLCC()
        if (plcc != null) {
            val whoFor = plcc.getMyStyle(MyStyleInfoGroup.WhoFor)
            val whatProducts = plcc.getMyStyle(MyStyleInfoGroup.WhatProducts)
            val whatStyles = plcc.getMyStyle(MyStyleInfoGroup.WhatStyles)
            val pages = viewModel.pendingOptions
            // Example: if only WhatStyles has no selected option, the pages are WhatStyles
            // followed by the success page, giving a list of size 2.
            if (isMissingOpts) {
                // A group is missing when none of its options is selected
                val whoForMissing = whoFor.options.none { it.value }
                val whatProductsMissing = whatProducts.options.none { it.value }
                val whatStylesMissing = whatStyles.options.none { it.value }
                if (whoForMissing) {
                    pages.add(whoForPage)
                }
                if (whatProductsMissing) {
                    pages.add(whatProductsPage)
                }
                if (whatStylesMissing) {
                    pages.add(whatStylesPage)
                }
            } else {
                pages.add(whoForPage)
                pages.add(whatProductsPage)
                pages.add(whatStylesPage)
            }
            pages.add(Pair(EditSuccessFragment(), null))
            // The request always carries all three groups, even when only some of them get a page.
            viewModel.request = MyStyleRequest(listOf(whoFor, whatProducts, whatStyles))
            viewModel.whoForLiveData.postValue(whoFor)
            viewModel.productsLiveData.postValue(whatProducts)
            viewModel.stylesLiveData.postValue(whatStyles)
        }

        // If no record was found, nothing was added, so fragmentList is empty.
        fragmentList = viewModel.pendingOptions.toList()

        with (ActivityEditMyStyleBinding.inflate(layoutInflater)) {
            setContentView(root)
            applyInsetsOnlyBottom(root)

            closeScreen.setOnClickListener(EditMyStyleClickListener(this@EditMyStyleActivity, 0))

            val backButtonSpanString = SpannableString(getString(R.string.label_back))
            backButtonSpanString.setSpan(UnderlineSpan(), 0, backButtonSpanString.length, 0)
            backButton.text = backButtonSpanString
            backButton.setOnClickListener(EditMyStyleClickListener(this@EditMyStyleActivity, 1))

            nextButton.setOnClickListener {

                if (currentPage < binding.viewPager.adapter!!.itemCount) {
                    currentPage++
                    updateNavigationButtons()
                }
            }

            // Turns off swiping, so the page changes only through the button handlers.
            viewPager.isUserInputEnabled = false
            viewPager.adapter = EditMyStylePagerAdapter(this@EditMyStyleActivity)

            viewPager.registerOnPageChangeCallback(
                EditMyStylePageCallback(viewPager, this, this@EditMyStyleActivity)
            )

            binding = this
        }

        setLightStatusBars(true)
    }

    override fun onResume() {
        super.onResume()

        // With exactly two pages (one question plus success), the first page is already the last
        // question, so Next reads Finish, matching the size - 2 rule in updateNavigationButtons.
        if (fragmentList.size == 2) {
            binding.nextButton.setText(R.string.label_finish)
        }
    }
}
