package app.inbox

import a6.j0_2
import app.viewmodel.ConfigViewModel
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.feature.messages.MessageCenterFragment
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference; type selects which receiver member is called
class ReceiverFunctionAdapter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val type: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
            when (type) {
                0 -> with(receiver as MessageCenterFragment) {
                    // Any state other than SIGNED_IN counts as signed out; views are redrawn after
                    // the flag changes.
                    isSignedInUser = (p1 as SignInState) == SignInState.SIGNED_IN
                    refreshViews()
                    Unit
                }

                1 -> with(receiver as j0_2) {
                    j(p1 as Throwable?)
                    Unit
                }

                else -> with(receiver as ConfigViewModel) {
                    // otPublishersHeadlessSDK must be set before this runs, otherwise !! throws;
                    // p1 must be the SDK id string.
                    otPublishersHeadlessSDK!!.getConsentStatusForSDKId(p1 as String)
                }
            }


}
