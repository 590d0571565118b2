/*
 * A Mapper that can also expand one input into a list of outputs.
 */
package com.calbevel.ink.metro.puzzles.common.model

interface ListMapper<in T, out R> : Mapper<T, R> {
    fun mapToList(input: T): List<R>
}
