package shop

/** One mega-menu tab of the Shop tab (remote config MEGA_MENU): its label and the site path it opens. */
class ShopMenuEntry(val displayName: String, val linkValue: String)
