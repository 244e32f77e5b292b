/*
 * Defines a Room entity for the store table, keyed by outlet id, and turns its stored coordinates
 * into an Android Location on request.
 */
package com.ellelia.stores

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.location.Location
import kotlin.jvm.JvmField

@Entity(tableName = "store")
data class Store(
    @PrimaryKey @ColumnInfo(name = "id") val outletId: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "longitude") val longitude: Double) {


  companion object {
    const val DEFAULT_RADIUS: Double = 150.0

    @JvmField
    val NULL_OBJECT = Store(0, "", 0.0, 0.0)
  }

  /**
   * Each read builds a new Location, so changes made to the returned object do not reach the
   * store.
   */
  val location: Location
    get() = Location("test").also {
      it.latitude = this.latitude
      it.longitude = this.longitude
    }


}
