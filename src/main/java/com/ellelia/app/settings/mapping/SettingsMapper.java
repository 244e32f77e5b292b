package com.ellelia.app.settings.mapping;

import com.ellelia.app.settings.database.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps the snapshot's settings to feature rows, one per setting, the value as text.
 */
public final class SettingsMapper {

    private SettingsMapper() {
    }

    public static List<Feature> toFeatures(Map<String, Object> settings) {
        List<Feature> features = new ArrayList<>();
        // A null map gives an empty list.
        if (settings != null) {
            for (Map.Entry<String, Object> setting : settings.entrySet()) {
                // String.valueOf turns 3 into "3" and a null value into the text "null".
                features.add(new Feature(setting.getKey(), String.valueOf(setting.getValue())));
            }
        }
        return features;
    }
}
