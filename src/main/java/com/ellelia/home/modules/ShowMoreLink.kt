package com.ellelia.home.modules

/** Represents the model with title and url that is needed to parse the show more link. */
data class ShowMoreLink(val title: String, val url: String)
