package com.calbevel.ink.metro.puzzles.crosswords.model

import java.util.Locale

object CrosswordType {
    /**
     * The back end's type name as shown in titles, e.g. "cryptic" becomes "Cryptic".
     */
    fun format(type: String): String =
        type.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }
}
