package auth

/** How the stored session was signed in (kept in UserPreferences by ObservableDatabase). */
enum class SignInMethod {
    SIGNED_OUT,
    COGNITO,
    GOOGLE,
}
