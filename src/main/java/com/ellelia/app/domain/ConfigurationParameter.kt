/*
 * ORMLite key-value row for the configuration table: a private string key that is the primary key,
 * and a nullable value.
 */
package com.ellelia.app.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "configuration")
class ConfigurationParameter(

    @DatabaseField(id = true, columnName = "key")
    private var key : String = "",

    @DatabaseField(columnName = "value")
    var value : String? = null
)
