/*
 * Abstract base for snapshots, each carrying a fixed label string.
 */
package com.calbevel.ink.metro.puzzles.common.model

abstract class BaseSnapshot(val label: String)
