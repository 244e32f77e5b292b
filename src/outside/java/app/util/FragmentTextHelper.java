/*
 * Merges the preset values with any set held in the options into one read-only set, then formats
 * it with the fragment context and flag.
 */
package app.util;

import androidx.fragment.app.A_2;

import checks.NullChecks;
import options.OptionHolder;
import presets.PresetValues;
import sets.BuildableSet;
import text.TextFormatter;

import java.util.Set;

public abstract class FragmentTextHelper {
    public static final String buildMessage(A_2 context, boolean flag, OptionHolder options) {
        NullChecks.requireParameter(context, "context");
        BuildableSet entries = new BuildableSet(10);
        entries.addAll(PresetValues.ALL);
        Set set = (Set) options.value;
        // A null option set leaves just the presets.
        if (set != null) {
            entries.addAll(set);
        }
        // The set is frozen only after every addition is done.
        entries.checkMutable();
        entries.readOnly = true;
        // An empty result is swapped for the shared EMPTY set.
        return TextFormatter.format(context, entries.count > 0 ? entries : BuildableSet.EMPTY, flag);
    }
}
