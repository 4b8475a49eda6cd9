package app.inbox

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

                // Kinds 1 (an obfuscated library error callback) and 2 (OneTrust consent status of the
                // missing ConfigViewModel) have no caller in the app and are not built.
                else -> throw NoWhenBranchMatchedException()
            }


}
