/*
 * Exposes a shared instance through INSTANCE; this final subtype adds no members.
 */
package singletons;

public final class StaticFieldType extends FormFieldType {
    public static final StaticFieldType INSTANCE = new StaticFieldType();
}
