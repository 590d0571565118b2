package com.calbevel.ink.metro.puzzles.common.model

/**
 * Base for snapshots; the label is set once and cannot change.
 */
internal abstract class BaseSnapshot(val label: String)
