package app.activity

import account.ui.ActivityInjector
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.hilt.ActivityComponentManager
import app.hilt.CreationExtrasHolder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of the view-binding screens that have no base of their own (certificate terms, rewards
 * card), as app.signin.InjectedScreenActivity is of the others: ActivityInjector fills each through
 * the case of its index.
 */
abstract class InjectedActivity(index: Int) : BaseActivity(), GeneratedComponentManager<Any> {
    @JvmField var injected = false
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var retainedState: CreationExtrasHolder? = null

    init {
        addOnContextAvailableListener(ActivityInjector(this, index))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainedState = componentManager.createRetainedState().also {
            if (it.hasNoExtras()) it.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        retainedState?.extras = null
    }
}
