package app.remoteconfig

/** Remote-config parameters the app reads; [key] is the parameter name (see res/xml/remote_config_defaults.xml). */
enum class RemoteConfigKey(val key: String) {
    ACCOUNT_CELLS("account_cells"),
    MEGA_MENU("mega_menu"),
    STORE_URLS("store_urls"),
    BRAINTREE("braintree"),
    SHIPPING_PROTECTION_LINK("shipping_protection_link"),
}
