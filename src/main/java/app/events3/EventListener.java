package app.events3;

/**
 * Callbacks for item events keyed by ClassReference. Start and replace carry SavedStateSerializer
 * data, replace with both the old and the new item. Stop, remove and update each receive a
 * Function1 callback.
 */
public interface EventListener {
    void onStart(app.reflect.ClassReference item, app.serializer.SavedStateSerializer data);

    void onStop(app.reflect.ClassReference item, app.functions.Function1 callback);

    void onReplace(app.reflect.ClassReference oldItem, app.reflect.ClassReference newItem, app.serializer.SavedStateSerializer data);

    void onRemove(app.reflect.ClassReference item, app.functions.Function1 callback);

    void onUpdate(app.reflect.ClassReference item, app.functions.Function1 callback);
}
