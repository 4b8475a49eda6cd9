package com.seldevik.android.contentprovider.user

import com.google.gson.annotations.SerializedName

/** One personalization ("my style") question: its group code and each option's checked state. */
data class MyStyleInfo(
    @SerializedName("Group") val group: String,
    @SerializedName("Options") val options: MutableMap<String, Boolean> = mutableMapOf(),
) {
    /** True while no option of the group is checked. */
    fun isNotCompleted(): Boolean = options.values.none { it }
}
