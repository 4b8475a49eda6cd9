/*
 * Pairs a label string with its form-field type; both fields start null.
 */
package account.ui;

import account.FormFieldType;

public final class TypedLabel {
    public String label;
    public FormFieldType type;
}
