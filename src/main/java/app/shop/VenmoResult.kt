package app.shop

/** What a Venmo request ends with: VenmoSuccessResult, VenmoErrorResult, or VenmoReloadResult (reload the page). */
sealed class VenmoResult

object VenmoReloadResult : VenmoResult() {
    override fun toString(): String = "Reload"
}
