/*
 * Mutable holder of a raw predictions list and a cancellation token, with no behavior of its own.
 */
package places.api;

import java.util.List;

import payments.TaskDispatcher;

public final class AutocompletePredictionsRequest extends AutocompleteRequestBase {
    public List predictions;
    public TaskDispatcher cancellationToken;
}
