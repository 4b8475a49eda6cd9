/*
 * String-keyed map of arbitrary values, with HashMap behavior unchanged.
 */
package app.assurance2;

import java.util.HashMap;

public final class EventDataMap extends HashMap<String, Object> {}
