/*
 * Turns a list of ChartPoint into JSON text with Gson and parses it back, so a point list can be
 * kept as one string.
 */
package com.torrovo.common.drawTools.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import unnamed.ChartPoint

class PointListConverter {
    private val gson = Gson()

    fun toJson(list: List<ChartPoint>): String = gson.toJson(list)

    fun toPointList(json: String): List<ChartPoint> {
        // The TypeToken keeps the ChartPoint element type, which Gson needs to build ChartPoint
        // objects instead of generic maps.
        val type: Type = object : TypeToken<List<ChartPoint>>() {}.type
        return gson.fromJson(json, type)
    }
}
