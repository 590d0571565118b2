/*
 * Gives event sources a default name, the implementing class's simple name.
 */
package com.calbevel.ink.metro.puzzles.crosswords.viewmodel

interface EventSource {

    fun getSourceName(): String = this.javaClass.simpleName
}
