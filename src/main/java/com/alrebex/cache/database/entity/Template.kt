/*
 * Maps one row of the template table, keyed by unit_id, holding template id, ad type, orientation,
 * CTA text and a time value. Every field has a default, so an instance can be built with no
 * arguments.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey

@Entity(tableName = "template")
data class Template(

    @ColumnInfo(name = "unit_id")
    @PrimaryKey
    var unitId: String = "",

    @ColumnInfo(name = "template_id")
    var templateId: Int = 0,

    @ColumnInfo(name = "template_adtype")
    var templateAdType: Int = 0,

    @ColumnInfo(name = "template_ori")
    var templateOrientation: Int = 0,

    @ColumnInfo(name = "template_cta")
    var templateCta: String = "",

    @ColumnInfo(name = "template_time")
    var templateTime: Long = 0,
)
