package com.alrebex.rcommonlib.freeza

/**
 * Base of every database class: a subclass carries @Database, Freeza.DatabaseBuilder creates it
 * and attaches the schema that opens the file.
 */
abstract class FreezaDatabaseHelper : StateProbe {

    private var schema: DatabaseSchema? = null

    internal fun attach(pSchema: DatabaseSchema) {
        schema = pSchema
    }

    fun getDatabaseHelper(): DatabaseSchema {
        return schema ?: throw IllegalStateException("Database not built, use Freeza.DatabaseBuilder")
    }

    override fun isReady(): Boolean {
        return schema != null
    }
}
