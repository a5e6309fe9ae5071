package com.alrebex.rcommonlib.freeza.manager

import java.lang.reflect.Field

/**
 * Tool class: Column info data bean.
 */
data class Column(val columnName: String,
                           val columnField: Field,
                           val isPrimaryKey: Boolean = false,
                           val isAutoGenerate: Boolean = false,
                           val canNull: Boolean = false)
