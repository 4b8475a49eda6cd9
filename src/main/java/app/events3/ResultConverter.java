package app.events3;

import java.util.List;

/**
 * Base type that turns a list of items into a SavedStateSerializer.
 */
public abstract class ResultConverter {
    public abstract app.serializer.SavedStateSerializer convert(List items);
}
