package app.shop

import android.content.Intent
import com.seldevik.android.R
import com.seldevik.android.auth.password.CreatePasswordActivity
import com.seldevik.android.auth.password.ForgotPasswordActivity
import com.seldevik.android.auth.password.ForgotPasswordSentActivity
import java.io.IOException
import okhttp3.internal.cache.DiskLruCache
import app.result.PurchaseResultState
import app.result.ResultState
import app.base.Permission
import app.base.SessionState

/**
 * One function object whose behavior is chosen by switchId; each branch casts target and p1, so a
 * mismatched pair throws ClassCastException.
 */
class CallbackDispatcher(
    val target: Any?,
    val switchId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any?  {
        return when(switchId) {
            0 -> {
                val position = p1 as Int
                val productDialog = target as ProductPreviewDialog
                // An out-of-range position throws; a color without a productId navigates nowhere.
                val productColorModel = productDialog.product.colors[position]
                val destination = productColorModel.productId
                if (destination != null) productDialog.navigator(destination)
                return Unit
            }
            1 -> {
                val builder = p1 as m6.a_2
                val serialDesc = target as k6.d_2
                val baseClassSerialDescriptor = o6.d0_2.b
                // Element order is fixed: "type" first, then "value", whose name wraps the
                // target's class name in Polymorphic<...>.
                m6.a_2.a(builder, "type", baseClassSerialDescriptor)
                val descriptor = S2.a_2.j(
                    "kotlinx.serialization.Polymorphic<" + (serialDesc.a as kotlin.jvm.internal.g_2).c() + ">",
                    m6.i_2.i,
                    arrayOf<m6.g_2>(),
                    androidx.compose.ui.text.font.b_2(12)
                )
                m6.a_2.a(builder, "value", descriptor)
                return Unit
            }
            2 -> {
                val index = p1 as Int
                val serialDesc = target as m6.h_2
                // Builds "name: description" for one element index, for example "id: String".
                return "" + serialDesc.e[index] + ": " + serialDesc.f[index].a()
            }
            3 -> {
                // Only verifies the type of the target; the builder is left unchanged.
                target as o6.N_2
                return Unit
            }
            4 -> {
                val index = p1 as Int
                val serialDesc = target as o6.Q
                return "" + serialDesc.e[index] + ": " + serialDesc.h(index).a()
            }
            5 -> {
                val e = p1 as IOException
                val diskLruCache = target as DiskLruCache
                return DiskLruCache.a(diskLruCache, e)
            }
            6 -> {
                val state = p1 as SessionState
                val requiredPermission = target as Permission
                // Identity comparison, so an equal but distinct Permission instance does not
                // match.
                return state.current === requiredPermission
            }
            7 -> {
                val result = p1 as PurchaseResultState
                val activity = target as CreatePasswordActivity
                when (result.state) {
                    ResultState.Loading -> activity.showProgress(true)
                    ResultState.Content -> activity.scheduleDelayedAction()
                    ResultState.Error -> {
                        val error = result.error
                        // An error state without an error object shows no alert.
                        if (error != null) activity.showAlertOnUiThread(
                            R.string.auth_create_password_header,
                            error.getStringRes(),
                            null
                        )
                    }
                }
                return Unit
            }
            8 -> {
                val result = p1 as PurchaseResultState
                val activity = target as ForgotPasswordActivity
                when (result.state) {
                    ResultState.Loading -> activity.setProgressVisible(R.string.label_sending, true)
                    ResultState.Content -> {
                        // Content must carry a non-null String; anything else throws here.
                        val email = result.value!! as String
                        // A late result on a finishing activity is dropped, so the sent screen
                        // never opens twice.
                        if (!activity.isFinishing) {
                            activity.setProgressVisible(R.string.progress_title, false)
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ForgotPasswordSentActivity::class.java
                                ).putExtra("EXTRA_EMAIL", email)
                            )
                            activity.finish()
                        }
                    }
                    ResultState.Error -> {
                        val error = result.error
                        if (error != null) activity.showAlertOnUiThread(
                            R.string.error,
                            error.getStringRes(),
                            null
                        )
                    }
                }
                return Unit
            }
            else -> {
                // Every switchId other than 0 to 8 lands here.
                val result = p1 as z6.H_2
                val fileSystem = target as z6.v_2
                val functionName = "listRecursively"

                return fileSystem.onPathResult(result, functionName)
            }
        }

    }
}
