/*
 * Builds component specs that yield a LabeledValue: one holds a fixed key and value, the other has
 * an extractor work out the value and depends on Context.
 */
package app.util;

import android.content.Context;

import builders.SpecBuilder;
import components.ComponentDependency;
import components.ComponentSpec;
import factories.IndexedFactory;
import providers.ExtractingFactory;
import versions.LabeledValue;
import versions.ValueExtractor;

public abstract class ComponentDefinitions {
    public static ComponentSpec create(String key, String value) {
        LabeledValue labeledValue = new LabeledValue(key, value);
        SpecBuilder builder = ComponentSpec.builder(LabeledValue.class);
        builder.type = 1;
        // The LabeledValue is built once per call, before the builder, and handed to the factory.
        builder.factory = new IndexedFactory(1, labeledValue);
        return builder.build();
    }

    public static ComponentSpec createWithContext(String key, ValueExtractor extractor) {
        SpecBuilder builder = ComponentSpec.builder(LabeledValue.class);
        builder.type = 1;
        // Only this spec declares a Context dependency; the fixed-value spec needs no inputs.
        builder.add(ComponentDependency.on(Context.class));
        builder.factory = new ExtractingFactory(key, 2, extractor);
        return builder.build();
    }
}
