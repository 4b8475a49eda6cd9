package app.purchase

/**
 * How an order reached the member. The first three follow the purchases filter buttons' indexes
 * (0 home delivery, 1 online, 2 in-store); UNKNOWN orders are left out of the list.
 */
enum class OrderType {
    HOME_DELIVERY, ONLINE, IN_STORE, UNKNOWN;

    companion object {
        // Matches the server's value by letters only, so "InStore", "In Store" and "IN_STORE" agree.
        fun fromString(value: String): OrderType {
            val key = value.filter { it.isLetter() }
            return entries.firstOrNull { it.name.replace("_", "").equals(key, true) } ?: UNKNOWN
        }
    }
}
