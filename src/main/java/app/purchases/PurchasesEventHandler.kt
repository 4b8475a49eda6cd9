/*
 * Handles two kinds of events from the purchases screen, chosen by type. With 0, the argument is a
 * PurchaseResultState that drives the loading indicator, the list and an error snackbar. With any
 * other type, it is a PurchaseUI to open in PurchaseDetailsActivity. The argument is cast without
 * checks, so each instance must only receive the kind its type expects.
 */
package app.purchases

import android.content.Intent
import com.google.android.material.snackbar.Snackbar
import app.purchase2.PurchaseUI
import app.purchase2.PurchaseResultState
import app.purchase2.UIStatus
import com.seldevik.android.presentation.ui.purchases.PurchaseDetailsActivity
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity

class PurchasesEventHandler(
        private val activity: PurchasesActivity,
        private val type: Int
)
  : (Any?) -> Unit
{
  override fun invoke(arg: Any?)
  {
    when (type)
    {
      0 ->
      {
        val resultState = arg as PurchaseResultState<*>
        when (resultState.status)
        {
          UIStatus.Success ->
          {
            activity.wait(false)
            // Posted so feedListing runs on the UI thread whichever thread delivers the result.
            activity.runOnUiThread { activity.feedListing() }
          }

          UIStatus.Loading ->
          {
            activity.wait(true)
          }

          UIStatus.Error ->
          {
            val errorMessage = resultState.errorMessage
            // An error without a message changes nothing, including the wait state.
            if (errorMessage != null)
            {
              activity.wait(false)
              val id = errorMessage.stringRes
              Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(id), Snackbar.LENGTH_LONG).show()
            }
          }
        }
      }

      else ->
      {
        val purchase = arg as PurchaseUI
        // The purchase goes through the session store; the intent carries no extras.
        activity.observableDatabase.purchaseDetails(purchase)
        val intent = Intent(activity, PurchaseDetailsActivity::class.java)
        activity.detailsLauncher.launch(intent)
      }
    }

  }
}
