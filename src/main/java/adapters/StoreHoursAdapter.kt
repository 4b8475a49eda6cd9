package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.seldevik.android.network.response.stores.StoreHour

/** Rows of a store's opening (or curbside) hours: "Mon - Sun: 10:00 AM - 9:00 PM". */
class StoreHoursAdapter(context: Context, resource: Int, hours: ArrayList<StoreHour>) :
    ArrayAdapter<StoreHour>(context, resource, hours) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as TextView? ?: TextView(context)
        view.text = getItem(position)!!.text()
        return view
    }
}

/** The row's text, one day or a range of days: "Mon - Sun: 10:00 AM - 9:00 PM". */
fun StoreHour.text() = (if (startDay == endDay) startDay else "$startDay - $endDay") + ": $hours"
