package y3

import android.content.Context
import android.widget.ArrayAdapter

/** Rows of a store's opening (or curbside) hours, one text each ("Mon - Sun: 10:00 AM - 9:00 PM"). */
class StoreHoursAdapter(context: Context, hours: List<String?>) :
    ArrayAdapter<String?>(context, android.R.layout.simple_list_item_1, hours)
