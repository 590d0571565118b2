/*
 * Joins the elements' strings with a comma and space, so listOf(1, 2) gives "1, 2".
 */
package com.calbevel.ink.metro.puzzles.common.model

fun <T> List<T>.joinWithComma(): String = joinToString(", ")
