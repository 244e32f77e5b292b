/*
 * Declares the type tag and title that home modules expose.
 */
package com.ellelia.home.modules

interface Module {
  val type: String
  val title: String
}
