/*
 * ORMLite entity for a table of dates, where the date itself is the primary key, so each date is
 * stored at most once.
 */
package com.ellelia.app.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "app_rating_popup_dates")
data class AppRatingPopupDate(

    @DatabaseField(id = true, columnName ="date")
    var date: Date? = null
){
    override fun toString(): String {
        return "AppRatingPopupDate(date=$date)"
    }
}
