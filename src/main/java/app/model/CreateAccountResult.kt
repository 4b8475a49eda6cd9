package app.model

import com.seldevik.android.data.source.network.ErrorResult

/** The rewards account made by v4/rewards/create, or the error that stopped it. */
data class CreateAccountResult(
    val error: ErrorResult?,
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val rewardsMemberNumber: String = "",
)
