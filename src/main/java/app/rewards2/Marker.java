/*
 * Declares no members; implementing it adds a type and no behaviour.
 */
package app.rewards2;

public interface Marker { }
