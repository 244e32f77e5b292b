package com.urbanairship.js;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Urban Airship's Whitelist: the URL patterns the SDK's web views may use. An entry
 * "scheme://host" allows every URL of that scheme and host.
 */
public class Whitelist {

    private final List<String> entries = new ArrayList<>();

    public boolean addEntry(String pattern) {
        if (pattern == null) {
            return false;
        }
        entries.add(pattern);
        return true;
    }

    public boolean isWhitelisted(String url) {
        if (url == null) {
            return false;
        }
        for (String entry : entries) {
            // No wildcard patterns here, unlike the SDK.
            if (url.equals(entry) || url.startsWith(entry + "/")) {
                return true;
            }
        }
        return false;
    }
}
