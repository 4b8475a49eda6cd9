/*
 * Exposes a shared instance through INSTANCE; this final subtype adds no members.
 */
package singletons;

public final class ConstantFieldType extends FormFieldType {
    public static final ConstantFieldType INSTANCE = new ConstantFieldType();
}
