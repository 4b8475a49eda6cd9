/*
 * Provides a birthday entry field built from an inflated layout: a text box, a calendar icon that
 * opens a DatePickerDialog, and an info line for errors. Typed changes go to DateTextWatcher.
 * Picker choices and isDateTextValid call validateBirthday, which accepts only a parsable
 * MM/dd/yyyy date at least 18 years back, shows or hides the matching error, and then runs
 * listener. An accepted entry leaves dateText equal to its text and dateLong set, and
 * isDateTextValid relies on that. setDate fills both from a stored timestamp without checking it.
 */
package com.seldevik.android.views

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import app.layout.binding.DateInputFieldBinding
import app.helpers.CommonHelpers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.ui.web.DateTextWatcher

class DateInputField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0), DatePickerDialog.OnDateSetListener {

    /**
     * Built once in init. The calendar icon shows it, and validateBirthday moves it to match typed
     * dates.
     */
    val datePickerDialog: DatePickerDialog
    /**
     * Last accepted text in MM/dd/yyyy form, or empty after any failed or incomplete check.
     * dateLong holds the matching timestamp, or null.
     */
    var dateText: String?
    var dateLong: Long?

    private val binding: DateInputFieldBinding

    init {
        dateText = ""
        dateLong = null

        val dialog = DatePickerDialog(context)
        dialog.setOnDateSetListener(this)
        // Limits the picker to dates up to the moment the field is created, so no future birthday
        // can be picked.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog = dialog

        // The layout is inflated without attaching so its root can be added explicitly and passed
        // to the binding. A missing child view throws with its resource name.
        val view = LayoutInflater.from(context).inflate(R.layout.date_input_field, this, false)
        addView(view)
        val edit: EditText = ViewBindings.findChildViewById<EditText>(view, R.id.et_date)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_date))
        val image: ImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imgCalendar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgCalendar))
        val info: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_info)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_info))
        val cb = DateInputFieldBinding(view as RelativeLayout, edit, image, info)


        image.setOnClickListener { datePickerDialog.show() }
        // Typed changes are handed to DateTextWatcher together with this field and its binding.
        edit.addTextChangedListener(DateTextWatcher(this, cb))

        binding = cb
    }

    /**
     * Runs at the end of every validateBirthday call, whatever the outcome.
     */
    var listener: (() -> Any?)? = null

    /**
     * Re-checks the trimmed text and reports whether validateBirthday accepted it unchanged. A
     * valid "01/15/1990" leaves dateText equal to it and gives true. A rejected or partial entry
     * empties dateText, so the comparison fails. An empty field compares equal to the emptied
     * dateText and gives true.
     */
    fun isDateTextValid(): Boolean {
        val string = binding.dateEdit.text.toString().trim()
        validateBirthday(this, string)
        return if (dateText == string) true else false
    }

    fun showError(messageRes: Int, visible: Boolean) {
        binding.infoText.visibility = if (visible) 0 else 8
        binding.infoText.setText(messageRes)
    }

    /**
     * Formats the picked day with the same pattern validateBirthday parses. It checks the date
     * with fromPicker set, so the dialog is not moved to the date it just returned, and then
     * writes the text into the box.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar: Calendar = Calendar.getInstance()

        calendar.set(1, year)
        calendar.set(2, month)
        calendar.set(5, dayOfMonth)

        val string = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.time).toString()
        validateBirthday(this, string, true)
        val d = binding.dateEdit
        d.setText(string)
        d.clearFocus()

    }


    /**
     * Sets dateLong, dateText and the text box from a stored timestamp without running
     * validateBirthday. A null leaves everything as it was.
     */
    fun setDate(x:Long?){
        if(x != null) {
            dateLong = x
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(11, 0)
            calendar.set(12, 0)
            calendar.set(13, 0)
            calendar.set(14, 0)
            // The timestamp replaces the whole calendar time, and the text shows its day in the
            // device's default time zone.
            calendar.setTimeInMillis(x)
            val string = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.getTime())
                .toString()
            dateText = string
            binding.dateEdit.setText(string)
        }
    }
    companion object {
        fun validateBirthday(
            dateInputField: DateInputField,
            str: String,
            fromPicker: Boolean = false,
            requireWhenIncomplete: Boolean = true
        ) {
            var string = str
            // Cleared first so every rejected or incomplete input ends with an empty dateText and
            // a null dateLong.
            dateInputField.dateText = ""
            dateInputField.dateLong = null
            // Only a full 10-character entry is parsed. Shorter or longer text goes to the
            // incomplete branches below.
            if (string.length == 10) {
                val birthday: Long? = CommonHelpers.parseBirthDate(string, "MM/dd/yyyy")
                if (birthday == null) {
                    dateInputField.showError(R.string.require_birthday, true)
                    string = ""
                } else {
                    // the birthday has to be at least 18 years back
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.add(1, -18)
                    val timeInMillis: Long = calendar.getTimeInMillis()
                    val timeInMillis2: Long = CommonHelpers.parseBirthDate(string, "MM/dd/yyyy") ?: 0
                    // The cutoff is now minus 18 years. A birthday later than the cutoff, such as
                    // someone turning 18 tomorrow, counts as under age and shows the birthday
                    // error.
                    val isUnderage = timeInMillis < timeInMillis2
                    dateInputField.showError(R.string.auth_birthday_error, isUnderage)
                    if (!isUnderage) {
                        if (!fromPicker) {
                            // A typed date moves the dialog to the same day so it opens there next
                            // time. Picker dates skip this step.
                            val calendar2: Calendar = CommonHelpers.getMidnightCalendar()
                            calendar2.setTimeInMillis(birthday.toLong())
                            val day: Int = calendar2.get(5)
                            val month: Int = calendar2.get(2)
                            val year: Int = calendar2.get(1)
                            dateInputField.datePickerDialog.updateDate(year, month, day)
                        }
                        dateInputField.dateLong = birthday.toLong()
                    } else {
                        string = ""
                    }
                }
                // Holds the accepted text, or empty when parsing failed or the date was under age.
                dateInputField.dateText = string
            } else if (requireWhenIncomplete) {
                // Any partial length except 0 shows the required message, while an empty field
                // hides it.
                val length: Int = string.length
                val showRequired = length > 0 || length == 10
                dateInputField.showError(
                    R.string.require_birthday, showRequired
                )
            } else {
                // With requireWhenIncomplete false, incomplete text only hides the error.
                dateInputField.showError(R.string.auth_birthday_error, false)
            }
            val runnable: (() -> Any?)? = dateInputField.listener
            runnable?.invoke()
        }
    }
}
