/*
 * Holds an account record carried as JSON through Gson, with each SerializedName giving the
 * capitalized key and phone and rewards nested as their own objects.
 */
package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName
import com.seldevik.android.network.user.common.PhoneDTO

/**
 * Text fields default to empty strings, opt-in to false and notices to zero; phone and rewards
 * have no default and must always be passed.
 */
data class AccountDTO (
    @SerializedName("FirstName")
    val firstName: String = "",

    @SerializedName("LastName")
    val lastName: String = "",

    @SerializedName("Email")
    val email: String = "",

    @SerializedName("BirthDate")
    val birthDate: String = "",

    @SerializedName("CellPhone")
    val cellPhone: String = "",

    @SerializedName("Gender")
    val gender: String = "",

    @SerializedName("IsEmailOptIn")
    val emailOptIn: Boolean = false,

    @SerializedName("Notices")
    val notices: Int = 0,

    @SerializedName("Phone")
    val phone: PhoneDTO,

    @SerializedName("Rewards")
    val rewards: RewardsDTO
)
