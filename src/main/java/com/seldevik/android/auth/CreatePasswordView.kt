package com.seldevik.android.auth

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.autocomplete.QueryWatcher
import com.seldevik.android.R
import com.seldevik.android.views.PasswordRequirementView
import java.util.regex.Pattern

/**
 * A new-password field with its four rules ticked live as the user types (QueryWatcher): 8+
 * characters, a lowercase letter, an uppercase letter, a number or symbol without spaces.
 */
class CreatePasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    val firstPattern: Pattern = Pattern.compile("[a-z]")
    val secondPattern: Pattern = Pattern.compile("[A-Z]")
    val thirdPattern: Pattern = Pattern.compile("[^A-Za-z]")
    val fourthPattern: Pattern = Pattern.compile("\\s")

    private val label: TextView
    val editText: EditText
    val view1: PasswordRequirementView
    val view2: PasswordRequirementView
    val view3: PasswordRequirementView
    val view4: PasswordRequirementView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_create_password, this, true)
        label = findViewById(R.id.create_password_label)
        editText = findViewById(R.id.create_password_input)
        view1 = findViewById(R.id.password_rule_length)
        view2 = findViewById(R.id.password_rule_lowercase)
        view3 = findViewById(R.id.password_rule_uppercase)
        view4 = findViewById(R.id.password_rule_symbol)
        editText.addTextChangedListener(QueryWatcher(this, 4))
    }

    /** The password as typed, less surrounding spaces (the rules are checked on the same). */
    val value: String get() = editText.text.toString().trim()

    fun setLabelText(text: String) {
        label.text = text
    }

    /** True when a rule is not met; those rules are then shown as errors. */
    fun hasError(): Boolean {
        val failed = listOf(view1, view2, view3, view4).filter { !it.isSuccessful }
        failed.forEach { it.setSuccess(false) }
        return failed.isNotEmpty()
    }
}
