/*
 * ORMLite row in the languages table that holds a single locale string, which is also the row's
 * primary key.
 */
package com.ellelia.app.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "languages")
data class Language(

    @DatabaseField(columnName = "locale", id = true)
    var locale: String = ""
){
    override fun toString(): String {
        return "Language(locale=$locale)"
    }
}
