/*
 * Reads feature settings from the JSON asset function_config.txt into singleton state that the
 * getters return. loadConfig joins the file's lines with no separator and parses the result. It
 * then overwrites isKedu, textPosition and the id list only for keys that are present, so absent
 * keys keep their earlier values. The id list is cleared first, so a parse error leaves it empty
 * while the other fields keep their old values. Either way, the final values are logged in the
 * finally block.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007

import booster.sdk.core.common.log.AppLogger
import android.content.Context
import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.InputStreamReader

object FunctionConfig {
    private var isKedu = false
    /**
     * Stays at 1 until a loaded config contains text_position.
     */
    private var textPosition = 1
    private val functionIds: MutableList<Int> = ArrayList()
    private var isLoaded = false
    /**
     * Returns the backing list itself, so a later loadConfig clears and refills what callers
     * already hold.
     */
    fun getFunctionIds(): List<Int> {
        return functionIds
    }

    fun getTextPosition(): Int {
        return textPosition
    }

    fun isKedu(): Boolean {
        return isKedu
    }

    fun loadConfig(context: Context) {
        functionIds.clear()
        try {
            val assetManager = context.resources.assets
            val inputStream = assetManager.open("function_config.txt")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var json = ""
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                json += line
            }
            json.trim()
            val jsonObject = JsonParser.parseString(json).asJsonObject
            if (jsonObject.has("isKedu")) {
                isKedu = jsonObject["isKedu"].asBoolean
            }
            if (jsonObject.has("text_position")) {
                textPosition = jsonObject["text_position"].asInt
            }
            if (jsonObject.has("function")) {
                val jsonArray = jsonObject["function"].asJsonArray
                // Ids are taken only when exactly five are given; for example, a four-element
                // array leaves the list empty.
                if (jsonArray.size() == 5) {
                    for (element in jsonArray) {
                        functionIds.add(element.asInt)
                    }
                }
            }
            isLoaded = true
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.log("hylog=", "error:" + e.message)
        } finally {
            AppLogger.log("hylog=", "isKedu:$isKedu")
            AppLogger.log("hylog=", "text_position:$textPosition")
            for (id in functionIds) {
                AppLogger.log("hylog=", "function:$id")
            }
        }
    }
}
