/*
 * Product entry in a search result; prices are strings, and strike and per-unit prices default to
 * null.
 */
package com.ellelia.feature.productlist.domain.model

data class Product(
    val id : String,
    val name : String,
    val imageUrl : String,
    val brandLogoUrl : String,
    val price : String,
    val strikePrice : String? = null,
    val priceInfo : String,
    val pricePerUnit : String? = null,
    val customerRating : Float,
    val customerRatingCount : Int
)
