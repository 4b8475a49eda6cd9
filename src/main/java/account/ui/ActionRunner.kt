/*
 * Runs one of three callbacks picked by kind, casting the untyped receiver and argument to the
 * types that branch expects. Kind 0 copies a date from a binding into the contact activity. Kind
 * 11 sets an image background by selection. Any other kind either finishes the main activity or
 * starts a sign-in collection.
 */
package account.ui

import android.widget.ImageView
import com.seldevik.android.R
import com.seldevik.android.application.MainActivity
import com.seldevik.android.feature.account.ContactInformationActivity
import kotlinx.coroutines.launch
import app.base.AppVersionInfo
import app.layout.binding.ActivityContactInformationBinding
import app.shop.ProductColorModel

/**
 * Callers must pair each kind with matching receiver and argument types, because a mismatch throws
 * ClassCastException only when invoke runs.
 */
class ActionRunner(
    private val kind: Int,
    private val receiver: Any?,
    private val argument: Any?,
) : (() -> Any?) {
    override fun invoke(): Any? =
        when(kind) {
            0 -> {
                with(receiver as ContactInformationActivity) {
                    birthday = (argument as ActivityContactInformationBinding).dateInputField.dateLong
                    // This runs after birthday is assigned, so the save button state is computed
                    // from the new date.
                    ContactInformationActivity.updateSaveButtonState(this)
                }
                Unit
            }
            11 -> {
                val isSelected = (argument as ProductColorModel).selected
                (receiver as ImageView).setBackgroundResource(if (isSelected) R.drawable.product_preview_image_selected else R.drawable.product_preview_image)
            }
            else -> {
                (receiver as AppVersionInfo).let {
                    val activity = argument as MainActivity
                    if (it.hasEnded) {
                        activity.finish()
                    } else {
                        val viewModel = activity.viewModel
                        // The collection is started with launch in the view model's own coroutine
                        // scope, so invoke returns Unit without waiting for it.
                        viewModel.launch {
                            viewModel.collectSignedIn()
                        }
                    }
                }
                Unit
            }
        }
}
