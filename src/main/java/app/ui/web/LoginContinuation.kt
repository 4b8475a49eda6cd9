package app.ui.web

/** Receives the signed-in user's API token that the shop page should be logged in with (ShopWebViewClient). */
interface LoginContinuation {
    fun handleUserApiResponse(token: String)
}
