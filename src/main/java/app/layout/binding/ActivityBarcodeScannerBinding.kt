package app.layout.binding

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/** View binding of activity_barcode_scanner (the camera view, the information panel and the torch button). */
class ActivityBarcodeScannerBinding(
    private val rootView: RelativeLayout,
    val barcodeScanner: DecoratedBarcodeView,
    val information: LinearLayout,
    val informationDetails: TextView,
    val informationTitle: TextView,
    val toggleFlashlight: ImageButton,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
