package app.base

/**
 * A screen that must react once its session has ended (BaseActivity calls it after a forced
 * sign-out).
 */
interface BaseFragment {
    fun onSessionOut()
}
