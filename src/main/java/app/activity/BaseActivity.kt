package app.activity

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

/**
 * The view-binding layer of the screens on [app.base.BaseActivity]: it inflates the screen's binding, shows it,
 * gives it back under each name the screens call, reports the screen through the one hook a screen overrides,
 * and sets the title. R8 left it under several names (app.core.CoreActivity, app.screen.BaseScreenActivity,
 * app.base.ComponentActivityBase, screens.BaseComponentActivity, app.certificates.BaseCertificateActivity,
 * base.BaseActivity, base.PurchaseBaseActivity, app.purchases.BaseNavigationActivity); their subclasses extend this.
 */
abstract class BaseActivity : app.base.BaseActivity() {

    private var viewBinding: ViewBinding? = null

    /** A screen overrides one of these two: the binding of its layout. */
    open fun inflateBinding(): ViewBinding = createBinding()

    open fun createBinding(): ViewBinding = inflateBinding()

    val binding: ViewBinding get() = requireBinding()

    fun requireBinding(): ViewBinding = checkNotNull(viewBinding) { "binding read before onCreate" }

    fun contactBinding(): ViewBinding = requireBinding()

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> binding(): T = requireBinding() as T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = inflateBinding()
        viewBinding = inflated
        setContentView(inflated.root)
    }

    override fun onScreenResumed() {
        super.onScreenResumed()
        trackScreen()
    }

    /** The screen's analytics hook, run on every resume; a screen overrides it under one of its four names. */
    open fun trackScreen() = trackScreenView()

    open fun trackScreenView() = navigateToDestination()

    open fun navigateToDestination() = openContactPreferences()

    open fun openContactPreferences() {}

    fun setToolbarTitle(@StringRes titleRes: Int) {
        title = getString(titleRes)
    }

    fun setScreenTitle(@StringRes titleRes: Int) = setToolbarTitle(titleRes)

    fun setupToolbar(@StringRes titleRes: Int) = setToolbarTitle(titleRes)

    fun setHeaderTitle(@StringRes titleRes: Int) = setToolbarTitle(titleRes)

    fun setTitleRes(@StringRes titleRes: Int) = setToolbarTitle(titleRes)
}
