/*
 * ORMLite key-value row for the scripts table, with a nullable primary-key column and a nullable
 * value.
 */
package com.ellelia.app.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "scripts")
class Script(

    @DatabaseField(columnName = "key", id = true)
    private var key: String? = null,

    @DatabaseField(columnName = "value")
    var value: String? = null
)
