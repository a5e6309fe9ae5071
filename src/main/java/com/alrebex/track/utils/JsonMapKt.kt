/*
 * Converts between a map and a JSON string with org.json. jsonToMap copies only top-level keys, so
 * nested objects and arrays stay as org.json values.
 */
package com.alrebex.track.utils

import org.json.JSONObject

fun Map<String, Any?>.mapToJson(): String {
    return JSONObject(this).toString()
}

fun String.jsonToMap(): Map<String, Any> {
    val jObj = JSONObject(this)
    val keys = jObj.keys()
    val map: MutableMap<String, Any> = mutableMapOf()
    while (keys.hasNext()) {
        val key = keys.next().toString()
        map[key] = jObj.get(key)
    }
    return map
}
