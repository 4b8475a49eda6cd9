package app.rewards3

/**
 * The bottom-navigation destinations; ordinals 1 to 3 are the signed-in rewards tabs.
 */
enum class Destination(val screenName: String) {
    REWARDS("Rewards"),
    REWARDS_MY_WALLET("Rewards My Wallet"),
    REWARDS_DASHBOARD("Rewards Dashboard"),
    REWARDS_BENEFITS("Rewards Benefits"),
    SHOP("Shop"),
    STORE("Store"),
    ACCOUNT("Account"),
    MESSAGE_CENTER("Message Center"),
}
