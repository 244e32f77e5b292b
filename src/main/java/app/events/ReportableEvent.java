/*
 * An event that also exposes a JSON form through toJson.
 */
package app.events;

import org.json.JSONObject;

public interface ReportableEvent extends Event {
    JSONObject toJson();
}
