/*
 * Exposes a shared instance through INSTANCE; this final subtype adds no members.
 */
package singletons;

public final class FixedFieldType extends FormFieldType {
    public static final FixedFieldType INSTANCE = new FixedFieldType();
}
