package unnamed

/**
 * The puzzles screens that are tracked as page views.
 */
sealed class Screen {
    object Index : Screen()

    data class Crossword(val pageName: String, val author: String, val publishDate: String) : Screen()

    data class Sudoku(val pageName: String, val publishDate: String, val author: String = "") : Screen()
}
