/*
 * Holds the link and the loyalty-member texts for a card; the three points texts may be null.
 */
package com.ellelia.home.modules.card

data class MemberContent(
  val url: String,
  val cardOverviewButtonText: String,
  val loyaltyIdText: String,
  val currentPointsText : String?,
  val pendingPointsText: String?,
  val pointsToNextTierText: String?
)
