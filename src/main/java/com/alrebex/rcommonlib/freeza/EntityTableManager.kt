/*
 * Builds a SQLite schema from annotations. The @Database annotation on the helper's class lists
 * entity classes, and their @ColumnInfo fields become columns of tables named by @Entity or by the
 * class name. The constructor scans entities first, then opens a writable database through its
 * open helper, which lets SQLiteOpenHelper call back into onCreate2 or onUpgrade2. Those callbacks
 * store the passed database, which createTables and dropTables then use.
 */
package com.alrebex.rcommonlib.freeza

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Database
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import com.alrebex.rcommonlib.freeza.manager.Column
import com.alrebex.rcommonlib.freeza.manager.getAllFields
import com.alrebex.rcommonlib.freeza.manager.getSqlType

class EntityTableManager(context: Context, private val helper: FreezaDatabaseHelper) : DatabaseSchema {
    private lateinit var sqliteDatabase: SQLiteDatabase
    /**
     * Maps each table name to its columns in scan order; LinkedHashMap keeps tables created and
     * dropped in the order the entities are listed.
     */
    private val entityTables = LinkedHashMap<String, MutableList<Column>>()
    private var openHelper: OpenHelperProxy
    private var executor: DatabaseExecutor

    /**
     * Forwards SQLiteOpenHelper create and upgrade callbacks to the manager, so table building
     * stays in one place.
     */
    class OpenHelperProxy(val tableManager: EntityTableManager, context: Context, name: String, version: Int) :
        SQLiteOpenHelper(context, name, null, version) {

        override fun onCreate(db: SQLiteDatabase?) {
            tableManager.onCreate2(db)
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            tableManager.onUpgrade2(db, oldVersion, newVersion)
        }
    }

    /**
     * Order matters: entityTables must be filled before executor.openDatabase, because opening a
     * new or older database runs createTables over that map.
     */
    init {
        scanEntities()
        openHelper = OpenHelperProxy(this, context, getDatabaseName(), getVersion())
        executor = DatabaseExecutor(openHelper)
        executor.openDatabase()
    }

    private fun getDatabaseAnnotation(): Database? {
        return if (helper::class.java.isAnnotationPresent(Database::class.java)) {
            helper::class.java.getAnnotation(Database::class.java)
        } else {
            null
        }
    }

    private fun scanEntities() {
        getDatabaseAnnotation()?.entities?.forEach { kClass ->
            val entity = kClass.java
            if (entity.isAnnotationPresent(Entity::class.java)) {
                val entityAnnotation = entity.getAnnotation(Entity::class.java)!!
                val tableName = if (TextUtils.isEmpty(entityAnnotation.tableName)) {
                    entity.simpleName
                } else {
                    entityAnnotation.tableName
                }
                if (!entityTables.containsKey(tableName)) {
                    entityTables[tableName] = mutableListOf()
                }

                entity.getAllFields().forEach { field ->
                    field.isAccessible = true
                    if (field.isAnnotationPresent(ColumnInfo::class.java)) {
                        val columnInfo = field.getAnnotation(ColumnInfo::class.java)
                        // A missing or empty ColumnInfo name falls back to the field's own name.
                        val name = if (columnInfo?.name.isNullOrEmpty()) {
                            field.name
                        } else {
                            columnInfo?.name
                        }
                        val primaryKey = field.isAnnotationPresent(PrimaryKey::class.java)
                        // autoGenerate is read only for primary keys; every other column gets
                        // false.
                        val fieldTables = Column(
                            name!!, field, primaryKey,
                            if (primaryKey) {
                                field.getAnnotation(PrimaryKey::class.java)!!.autoGenerate
                            } else {
                                false
                            }
                        )
                        entityTables[tableName]!!.add(fieldTables)
                    }
                }
            }
        }
    }

    override fun onCreate2(db: SQLiteDatabase?) {
        sqliteDatabase = db!!
        createTables()
    }

    override fun dropTables() {
        entityTables.forEach { (k, _) ->
            val dropSql = "DROP TABLE IF EXISTS `$k`"
            sqliteDatabase.execSQL(dropSql)
        }
    }

    override fun getVersion(): Int {
        val annotation = helper::class.java.getAnnotation(Database::class.java)
        return if (annotation != null) {
            return annotation.version
        } else {
            return 1
        }
    }


    override fun getExecutor(): DatabaseExecutor {
        return executor
    }

    override fun getDatabaseName(): String {
        val name = helper::class.java.getAnnotation(Database::class.java)
        return name?.name ?: helper::class.java.simpleName
    }

    /**
     * Upgrades by dropping every scanned table and recreating it, so existing rows are not carried
     * over, whatever oldVersion and newVersion are.
     */
    override fun onUpgrade2(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        sqliteDatabase = db!!
        dropTables()
        createTables()
    }

    override fun createTables() {

        entityTables.forEach { (k, fe) ->
            var sql = "CREATE TABLE IF NOT EXISTS `$k` ("
            // Throws for a table with no @ColumnInfo fields, which also stops creation of any
            // tables later in the map.
            if (fe.isEmpty()) {
                throw IllegalArgumentException("Can not create has no column table($k)")
            }
            // Example: for table Book with columns id (primary key, autoGenerate) and title, the
            // loop builds "CREATE TABLE IF NOT EXISTS `Book` ( `id` T PRIMARY KEY AUTOINCREMENT,
            // `title` T NOT NULL,". T is each column's SQL type, and NOT NULL depends on canNull.
            fe.forEach { column ->
                sql += " `${column.columnName}` ${getSqlType(column.columnField)}"

                if (column.isPrimaryKey) {
                    if (column.isAutoGenerate) {
                        sql += " PRIMARY KEY AUTOINCREMENT"
                    } else {
                        sql += " PRIMARY KEY"
                    }
                }
                if (!column.canNull) {
                    sql += " NOT NULL"
                }
                sql += ","
            }
            // drop the trailing comma before closing the column list
            sql = sql.take(sql.length - 1) + " )"
            sqliteDatabase.execSQL(sql)
        }
    }

    override fun getColumns(tableName: String): MutableList<Column> {
        // An unknown table yields a fresh empty list that is not stored in the map.
        return entityTables[tableName] ?: mutableListOf()
    }

    override fun <T> getTableName(entityClazz: Class<T>): String {
        if (!entityClazz.isAnnotationPresent(Entity::class.java)) {
            throw NullPointerException("Error transaction with no @Entity in arguments")
        }
        val entityAnnotation = (entityClazz.getAnnotation(Entity::class.java))!!
        val tableName = if (!TextUtils.isEmpty(entityAnnotation.tableName)) {
            (entityClazz.getAnnotation(Entity::class.java))!!.tableName
        } else {
            entityClazz.simpleName
        }
        return tableName
    }

}
