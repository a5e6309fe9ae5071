package com.alrebex.rcommonlib.freeza.manager

import java.lang.reflect.Field

// Tool functions: for sql transformation and util inside the packet.

/**
 * @param param Any type is support for [String][Long][Double][Int].
 */
fun toSqlArgument(param: Any): String {
    // Only these four types are accepted; Float, Boolean or null-like values throw instead of
    // being converted.
    if (!(param is String || param is Long ||
                param is Double || param is Int)) {
        throw IllegalArgumentException("Not support special argument $param.")
    }

    return param.toString()
}

/**
 * Get column's type.
 * @param columnField Field of the column.
 */
fun getSqlType(columnField: Field): String {
    val type = columnField.type
    return when {
        type === String::class.java -> "TEXT"
        // Int::class.java is the primitive int class, so only non-null Kotlin Int, Long and Double
        // fields match; boxed fields throw.
        type === Int::class.java -> "INTEGER"
        type === Long::class.java -> "BIGINT"
        type === Double::class.java -> "DOUBLE"
        type === ByteArray::class.java -> "BLOB"
        else -> throw IllegalAccessException("Not support db column type.")
    }
}


/**
 * Find columns in the class and its super classes.
 */
fun Class<*>.getAllFields(): List<Field> {
    // Subclass fields come first, then each superclass in turn up to Object, so shadowed names
    // appear more than once.
    val allFields =
        ArrayList(listOf(*this.declaredFields))

    var superClass: Class<*>? = this.superclass
    while (superClass != null) {
        allFields.addAll(listOf(*superClass.declaredFields))
        superClass = superClass.superclass
    }

    return allFields
}
