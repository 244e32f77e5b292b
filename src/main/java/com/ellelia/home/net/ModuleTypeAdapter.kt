package com.ellelia.home.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.ellelia.home.modules.ImageCarouselModule
import com.ellelia.home.modules.Module
import com.ellelia.home.modules.ProductContainerModule
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic

class ModuleTypeAdapter : JsonDeserializer<List<Module>> {

  companion object {
    /**
     * Only these type names are deserialized; a new module type must be listed here to appear.
     */
    private val supportedTypes = listOf(ImageCarouselModule.TYPE, ProductContainerModule.TYPE)

    @JvmStatic
    fun isSupportedType(moduleType: String) = supportedTypes.contains(moduleType)
  }

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<Module> {
    // Only modules of a supported type are deserialized, all others are skipped
    return json.asJsonArray
        .filter { this.isSupportedModule(it) }
        .map { context.deserialize<Module>(it, Module::class.java) }
  }

  private fun isSupportedModule(json: JsonElement): Boolean {
    // An element that is no object or has no string "type" member counts as unsupported
    try {
      val typeElement: JsonElement = json.asJsonObject["type"] ?: return false
      val moduleType: String = typeElement.asString
      return isSupportedType(moduleType)
    } catch (e: IllegalStateException) {
      // Gson throws this when the element is not an object.
      return false
    } catch (e: UnsupportedOperationException) {
      // Gson throws this when "type" is null or not a primitive.
      return false
    } catch (e: ClassCastException) {
      return false
    }
  }
}
