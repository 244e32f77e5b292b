/*
 * Serialises a shared static map from account type to account id into a JSON array of one-key
 * objects. The map is filled elsewhere; getAllIds only reads it, holding the class lock while it
 * iterates.
 */
package app.events;

import model.AccountType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AccountIds {
    public static final HashMap ids = new HashMap();

    public synchronized static JSONArray getAllIds() {
        JSONArray jsonArray = new JSONArray();
        try {
            Iterator<Map.Entry> it = ids.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry next = it.next();
                JSONObject entryJson = new JSONObject();
                try {
                    // Each pair becomes its own object keyed by the lower-cased type name, e.g. a
                    // key printing as MAIL with value 42 gives {"mail":42}. An entry that fails to
                    // serialise is skipped silently.
                    entryJson.put(((AccountType) next.getKey()).toString().toLowerCase(Locale.ROOT), next.getValue());
                    jsonArray.put(entryJson);
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            // A failure outside a single entry ends the iteration and is logged; the array built
            // so far is still returned.
            SdkClient.INSTANCE.logError("AccountIDs::getAllIDs() -> got exception: " + ex.getMessage(), null);
        }
        return jsonArray;
    }
}
