/*
 * Copies six builder values into final fields, casting each to its concrete type; a value of the
 * wrong type fails the constructor with ClassCastException, while a null value is stored as null.
 */
package app.collect;

import factory.ProtoFactoryBuilder;

public final class ProtoSchemaHolder
{
  public final ProtoSchema     schema;
  public final ProtoFlags      flags;
  public final ProtoConfig     config;
  public final StatusTypeEnum  options;
  public final CompositeHolder extras;
  public final ProtoMeta       meta;
  
  public ProtoSchemaHolder( ProtoFactoryBuilder builder )
  { schema = (ProtoSchema) builder.schema;
    meta = (ProtoMeta) builder.meta;
    options = (StatusTypeEnum) builder.options;
    config = (ProtoConfig) builder.config;
    flags = (ProtoFlags) builder.flags;
    extras = (CompositeHolder) builder.extras;
  }
}
