/*
 * Turns one crossword's clues into pager pages: loadCrossword refills the one list that getCount,
 * getClue, findCluePage and instantiateItem all read, and each page's inflated view is its own key
 * object.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.ui.ClueViewHolder
import com.calbevel.ink.metro.puzzles.crosswords.ui.CluesListAdapter

/**
 * One page per clue, the across clues then the down clues, for the clues pager.
 */
class PagerCluesAdapter(private val context: Context) : PagerAdapter() {
    private val clues = mutableListOf<Crossword.Clue>()

    fun loadCrossword(crossword: Crossword) {
        // Cleared first, so a second load replaces the pages rather than appending to them.
        clues.clear()
        clues.addAll(crossword.acrossClues)
        clues.addAll(crossword.downClues)
        notifyDataSetChanged()
    }

    fun getClue(position: Int): Crossword.Clue = clues[position]

    /**
     * Matches by sameAs, as the clues list does; -1 when no page holds the clue.
     */
    fun findCluePage(clue: Crossword.Clue): Int = clues.indexOfFirst { it.sameAs(clue) }

    override fun getCount(): Int = clues.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * Every page is reported gone, so each notifyDataSetChanged rebuilds all pages; after a load
     * with 3 across and 2 down clues, page 3 holds the first down clue.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.clues_list_item, container, false)
        // Pages are always bound unselected, and the holder is given the total clue count.
        ClueViewHolder(view, clues.size).bind(CluesListAdapter.Item.Clue(clues[position], selected = false))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
