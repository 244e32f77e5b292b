/*
 * Contract for an event: a type string, a timestamp, a data payload and a serialized envelope.
 */
package app.events;

import org.json.JSONObject;

public interface Event {
    String getType();

    long getTimestamp();

    JSONObject getData();

    JSONObject toEnvelope();
}
