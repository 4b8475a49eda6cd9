/*
 * Shows the points explanation as a dialog with the app theme. onCreate hides the title, switches
 * the status bar to dark icons, and inflates a binding whose compose view hosts
 * HowPointsWorkContent. The caller's link action is passed through to that content.
 */
package account.activity

import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentDialog
import androidx.core.view.WindowCompat
import app.base.applyBottomInsets
import app.lambda.LambdaDispatcher
import android.content.Context
import com.seldevik.android.R
import com.seldevik.android.databinding.DialogHowPointsBinding

class HowPointsDialog(
    context: Context,
    private val openLink: () -> Any?
) : ComponentDialog(context, R.style.AppTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, so this step stays ahead of the
        // inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.let {
            val mInsetsController = WindowCompat.getInsetsController(it, it.decorView)
            mInsetsController.isAppearanceLightStatusBars = true
        }

        val binding = DialogHowPointsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.applyBottomInsets()

        binding.composeView.setContent {
            // The caller's openLink returns Any?, so it is wrapped to fit the Unit-returning
            // parameter; the close action goes to a LambdaDispatcher built with this dialog.
            HowPointsWorkContent(openLink = { openLink() }, completion = { LambdaDispatcher(this@HowPointsDialog, 15).invoke() })
        }
    }
}
