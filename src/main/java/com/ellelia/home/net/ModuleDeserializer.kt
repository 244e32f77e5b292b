package com.ellelia.home.net

import com.ellelia.home.modules.CategoriesModule
import com.ellelia.home.modules.ImageCarouselModule
import com.ellelia.home.modules.Module
import com.ellelia.home.modules.ProductContainerModule
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads a module into the class that its "type" names; ModuleTypeAdapter hands each module to Gson
 * as a Module, an interface that Gson cannot build by itself.
 */
class ModuleDeserializer : JsonDeserializer<Module> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Module {
    // A missing "type" gives null, which matches no branch and fails with 'null' in the message. A
    // non-object element throws before the lookup.
    val moduleClass = when (val type = json.asJsonObject["type"]?.asString) {
      ImageCarouselModule.TYPE -> ImageCarouselModule::class.java
      ProductContainerModule.TYPE -> ProductContainerModule::class.java
      CategoriesModule.TYPE -> CategoriesModule::class.java
      else -> throw JsonParseException("No module class for type '$type'")
    }
    // Deserialized as the concrete class rather than as Module, so this deserializer is not called
    // again for the same element.
    return context.deserialize(json, moduleClass)
  }
}
