/*
 * Formats a date field as the user types, inserting a slash after the second and fourth digits,
 * and clears the field's stored date when the text is emptied. beforeTextChanged records whether
 * an edit removes characters. afterTextChanged leaves such edits alone so slashes can be deleted,
 * and otherwise rebuilds the text from its digits, detaching itself around its own setText.
 */
package app.ui.web

import android.text.Editable
import android.text.TextWatcher
import app.layout.binding.DateInputFieldBinding
import com.seldevik.android.R
import com.seldevik.android.views.DateInputField

class DateTextWatcher
/**
 * @param dateField the DateInputField whose value is formatted and validated here.
 *
 * @param views holds the EditText being edited.
 */
internal constructor(
    private val dateField: DateInputField,
    private val views: DateInputFieldBinding
) : TextWatcher {
    private var deleting = false
    private var lastText = ""
    public override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        // True when the edit removes more characters than it inserts.
        deleting = count > after
    }

    public override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        dateField.showError(R.string.auth_birthday_error, false)
    }

    /**
     * @param s contains the contents of the field controlled by this listener.
     */
    public override fun afterTextChanged(s: Editable) {
        val userText = s.toString()
        if (!deleting && userText != lastText) {
            val dateInput = views.dateEdit
            // Detached so the setText below does not re-enter afterTextChanged.
            dateInput.removeTextChangedListener(this)
            val digits = StringBuilder()
            for (i in userText.indices) {
                val ch = userText[i]
                if (Character.isDigit(ch)) {
                    digits.append(ch)
                }
            }
            val raw = digits.toString()
            // Only the digits count: typed 1234 becomes 12/34/ and 12345 becomes 12/34/5. With 0,
            // 1, or 6 or more digits the text stays as typed, so later digits follow the slashes
            // already there.
            lastText = when (raw.length) {
                2 -> String.format("%s/", raw.substring(0, 2))
                3 -> String.format(
                    "%s/%s", raw.substring(
                        0,
                        2
                    ), raw.substring(
                        2,
                        3
                    )
                )
                4 -> String.format(
                    "%s/%s/", raw.substring(
                        0,
                        2
                    ), raw.substring(
                        2,
                        4
                    )
                )
                5 -> String.format(
                    "%s/%s/%s", raw.substring(
                        0,
                        2
                    ), raw.substring(
                        2,
                        4
                    ), raw.substring(
                        4,
                        5
                    )
                )
                else -> userText
            }
            dateInput.setText(lastText)
            // The caret goes to the end even after an edit in the middle of the text.
            dateInput.setSelection(lastText.length)
            // Ten characters means two slashes and eight digits, such as 12/34/5678, and is
            // reached only through the else branch, since the formatted cases are at most seven
            // characters.
            if (lastText.length == 10) {
                DateInputField.validateBirthday(dateField, userText)
            }
            dateInput.addTextChangedListener(this)
        } else if (userText.isEmpty()) {
            // The field was cleared: reset the stored date and notify the listener.
            dateField.dateText = ""
            dateField.dateLong = null
            val listener = dateField.listener
            listener?.invoke()
        }
    }
}
