package com.ellelia.home.modules

/** Represents the feature of any particular product. */
data class Feature(val key: String, val value: String)
