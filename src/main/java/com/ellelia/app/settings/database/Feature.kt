/*
 * An ORMLite row of the features table, keyed by the feature string and holding one string value.
 */
package com.ellelia.app.settings.database

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "features")
data class Feature (

    @DatabaseField(id = true, columnName = "feature")
    var feature: String? = null,

    @DatabaseField(columnName = "value")
    var value: String? = null
)
