package com.ellelia.translations

/**
 * A translated text for a key in the current language.
 */
data class Translation(val key: String, val text: String)
