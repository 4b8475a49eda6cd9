package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName
import com.seldevik.android.contentprovider.user.MyStyleInfo
import com.seldevik.android.contentprovider.user.MyStyleInfoGroup
import com.seldevik.android.contentprovider.user.MyStyleInfoOption

data class MyStyleRequest(
    @SerializedName("PersonalizationPreferences") val preferences: List<MyStyleInfo>
) {
    fun updateValue(group: MyStyleInfoGroup, option: MyStyleInfoOption, newValue: Boolean) {
        // Does nothing when no preference carries this group name.
        val preference = preferences.firstOrNull {
            it.group == group.groupName
        } ?: return
        // Mutates the MyStyleInfo in place; a missing option key gets added.
        preference.options[option.optionName] = newValue
    }

    /** The who-for answers (WhoForFragment): the member shops for themself / for others. */
    var myself: Boolean
        get() = checked(MyStyleInfoGroup.WhoFor, MyStyleInfoOption.Myself.optionName)
        set(value) = updateValue(MyStyleInfoGroup.WhoFor, MyStyleInfoOption.Myself, value)

    var other: Boolean
        get() = checked(MyStyleInfoGroup.WhoFor, MyStyleInfoOption.Others.optionName)
        set(value) = updateValue(MyStyleInfoGroup.WhoFor, MyStyleInfoOption.Others, value)

    /** Whether the option with this name is checked in the group. */
    fun checked(group: MyStyleInfoGroup, optionName: String): Boolean =
        preferences.firstOrNull { it.group == group.groupName }?.options?.get(optionName) == true
}
