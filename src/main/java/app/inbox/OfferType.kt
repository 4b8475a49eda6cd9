package app.inbox

import com.seldevik.android.R

/**
 * The kind of an offer, by the CRM offer type id the server sends. The order is fixed:
 * OfferJustForYou maps ordinals to offer ids.
 */
enum class OfferType(val typeId: Int) {
    SAVINGS(1),
    BIRTHDAY(2),
    FREE_SHIPPING(3),
    FAMOUSLY_FAST_PICK_UP(4),
    COMBINE_AND_SAVE(5),
    BIRTHDAY_CASH(6),
    GIFT_CARD(7),
    APPLY_TO_CART(8),
    BONUS_CASH(9),
    REWARD_CASH(10),
    ACTIVATED(11),
    UPDATE_APP(12),
    Unknown(0);

    /** The tile image; birthday and bonus cash show the $5 or $10 art by the offer's value. */
    fun imageRes(value: Int): Int = when (this) {
        BIRTHDAY, BIRTHDAY_CASH, BONUS_CASH, REWARD_CASH ->
            if (value == 5) R.drawable.birthday_reward_cash_5 else R.drawable.birthday_reward_cash_10
        FREE_SHIPPING -> R.drawable.offer_crm_free_shipping
        FAMOUSLY_FAST_PICK_UP -> R.drawable.offer_crm_famously_fast_pick_up
        COMBINE_AND_SAVE, SAVINGS -> R.drawable.ic_black_combine_and_save
        GIFT_CARD -> R.drawable.ec_giftcard
        else -> R.drawable.ic_black_birthday_rewards
    }

    /** The tile's action title: activated offers need nothing, an old app must update first. */
    fun titleRes(): Int = when (this) {
        ACTIVATED, FREE_SHIPPING, FAMOUSLY_FAST_PICK_UP -> R.string.activated
        UPDATE_APP -> R.string.update_now
        else -> R.string.apply_to_cart
    }
}
