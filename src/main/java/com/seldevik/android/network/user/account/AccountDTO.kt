package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName as JsonKey
import com.seldevik.android.network.user.common.PhoneDTO

/**
 * Every field except phone and rewards has a default, so those two must always be given when
 * building this object.
 */
data class AccountDTO (
    @JsonKey("FirstName")
    val firstName: String = "",

    @JsonKey("LastName")
    val lastName: String = "",

    @JsonKey("Email")
    val email: String = "",

    @JsonKey("BirthDate")
    val birthDate: String = "",

    @JsonKey("CellPhone")
    val cellPhone: String = "",

    @JsonKey("Gender")
    val gender: String = "",

    @JsonKey("IsEmailOptIn")
    val emailOptIn: Boolean = false,

    @JsonKey("Notices")
    val notices: Int = 0,

    @JsonKey("Phone")
    val phone: PhoneDTO,

    @JsonKey("Rewards")
    val rewards: RewardsDTO
)
