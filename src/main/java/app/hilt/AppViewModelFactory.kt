/*
 * Builds a RetainedViewModel for every requested class. It takes the Hilt AppComponent2 entry
 * point from the activity's application, wraps it in ComponentImpl, and pairs it with the creation
 * extras.
 */
package app.hilt

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.base.AppComponent2
import app.base.ComponentImpl
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

class AppViewModelFactory(val activity: ComponentActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val extrasHolder = CreationExtrasHolder(extras)
        val context: Context = activity
        // Uses the application context, so the component is app-scoped and does not depend on the
        // activity instance.
        val component = EntryPoints.get(Contexts.getApplication(context.applicationContext), AppComponent2::class.java)
        val appComponent = ComponentImpl(component)
        return RetainedViewModel(appComponent, extrasHolder) as T
    }
}
