package unnamed

/**
 * The kinds of premium entry on the Browse tab. The newspaper entry is SOLLARIO or, when the
 * reader is switched off by its flag, SOLLARIO_DISABLED.
 */
enum class PremiumItemType {
    PUZZLES,
    TARGET_TIME,
    MINI_CROSSWORD,
    SOLLARIO,
    SOLLARIO_DISABLED
}
