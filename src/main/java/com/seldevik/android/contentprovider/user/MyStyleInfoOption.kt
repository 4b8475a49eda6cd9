/*
 * Named constants for the option keys that MyStyleInfo.options maps to a checked state; since this
 * is a data class, any instance with the same name equals its constant.
 */
package com.seldevik.android.contentprovider.user

/** A personalization option, named as the server names it in MyStyleInfo.options. */
data class MyStyleInfoOption(val optionName: String) {
    companion object {
        @JvmField val Kids = MyStyleInfoOption("Kids")
        @JvmField val Men = MyStyleInfoOption("Men")
        @JvmField val TeenBoys = MyStyleInfoOption("TeenBoys")
        @JvmField val TeenGirls = MyStyleInfoOption("TeenGirls")
        @JvmField val Women = MyStyleInfoOption("Women")
        @JvmField val Athletic = MyStyleInfoOption("Athletic")
        @JvmField val Casual = MyStyleInfoOption("Casual")
        @JvmField val Comfort = MyStyleInfoOption("Comfort")
        @JvmField val Dressy = MyStyleInfoOption("Dressy")
        @JvmField val Performance = MyStyleInfoOption("Performance")
        @JvmField val Myself = MyStyleInfoOption("Myself")
        @JvmField val Others = MyStyleInfoOption("Others")
    }
}
