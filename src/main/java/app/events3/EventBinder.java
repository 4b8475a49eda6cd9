package app.events3;

/**
 * Base type whose subclasses attach a given EventListener.
 */
public abstract class EventBinder {
    public abstract void attach(EventListener listener);
}
