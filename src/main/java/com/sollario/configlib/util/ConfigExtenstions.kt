/*
 * Extension functions copy org.json arrays and objects into Kotlin collections through unchecked
 * generic casts, so a wrong element type fails only later, where an element is used.
 */
package com.sollario.configlib.util

import org.json.JSONArray
import org.json.JSONObject

fun <T> JSONArray.convertToList(): List<T> {
    val length = length()
    if (length == 0) {
        return emptyList()
    }
    val list = ArrayList<T>()
    for (n in 0 until length) {
        list.add(get(n) as T)
    }
    list.trimToSize()
    return list
}

fun <S, T> JSONObject.convertToMap(): HashMap<S, T> {
    val map = HashMap<S, T>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // Entries whose cast yields null are left out of the map.
        val value = get(key) as? T
        if (value != null) {
            map.put(key as S, value)
        }
    }
    return map
}
