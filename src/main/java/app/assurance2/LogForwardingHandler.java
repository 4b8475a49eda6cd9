/*
 * Contract for a named payload handler with a replaceable log sink.
 */
package app.assurance2;

public interface LogForwardingHandler {

    String getName();
    void disable();
    void clearListener();
    void handlePayload(Payload payload);
    void setListener(LogSink listener);
}
