package account.ui;

/**
 * Plain holder with no constructor; both fields stay null until assigned.
 */
public final class TypedLabel {
    public String label;
    public FormFieldType type;
}
