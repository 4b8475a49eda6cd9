package app.store

/**
 * Model representing a store location.
 */
data class StoreInfo(
    val number: String,
    val name: String,
    val distance: String,
    val hours: String,
    val isFavorite: Boolean,
    val address: String,
)
