/*
 * Turns touches over a table of key views into text and backspace callbacks. After each layout
 * pass it collects the hit rectangle of every leaf view into hitRects, in this layout's
 * coordinates. On each down or move, onInterceptTouchEvent looks up the view under the pointer,
 * makes it the active key and shows its tooltip. On up or cancel it clears the overlay and
 * dispatches the active key to the listener. The map is filled only in onLayout, so lookups find
 * nothing before the first layout.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import unnamed.findKeyForValue
import unnamed.findValue

class KeyInputLayout @JvmOverloads constructor(
        context:Context,
        attrs:AttributeSet? = null
): TableLayout(
        context, attrs ) {

    interface Listener {
        fun onTextEntered( keyText:String )
        fun onBackspace()
    }

    var listener:Listener? = null

    private var activeView:View? = null

    /**
     * Rect compares by value, so two leaves with identical rects leave only the later view in the
     * map.
     */
    private val hitRects = HashMap<Rect, View>()

    /**
     * Stores the child's hit rect, shifted by its row's top so it is in this layout's coordinates.
     */

    private fun addHitRect( parent:ViewGroup, child:View ) {

        Rect().apply {
            child.getHitRect( this )
            // A new Rect is made for each child because the map keeps this instance as its key.
            offset( 0, parent.top )
            hitRects[ this ] = child
        }
    }

    /**
     * Returns a predicate over map entries for findValue. Rect.contains counts the left and top
     * edges but not the right and bottom, so a point on a shared border belongs to only one key.
     */
    private fun rectContainsPoint( x:Int, y:Int )
            = { rect:Rect, _:View -> rect.contains( x, y ) }

    private fun isActiveKey( value:View )
            = ( value == activeView )

    /**
     * Only a TextKey has an overlay to clear, and other views or null are ignored. activeView
     * stays set so that dispatchActiveKey can still read it afterwards.
     */
    fun releaseActiveKey() {

        activeView
            .let { it as? TextKey }
            ?.clearOverlay()
    }

    /**
     * Recurses depth-first through nested groups and calls action only for non-group views. Each
     * call gets the group that directly holds the view, for example the row containing a key.
     */
    fun forEachLeaf(
            parent:ViewGroup,
            action:(ViewGroup, View) -> Unit
            ) {
        val total = parent.childCount
        repeat( total ) {
            parent
                .getChildAt( it )
                .run {
                    when( this ) {
                        is ViewGroup -> forEachLeaf( this, action )
                        else ->{ action( parent, this ) }
                    }
                }
        }
    }

    fun registerHitRects()
            = forEachLeaf(
                this,
                this::addHitRect )


    /**
     * Clears rects before the first layout, and onLayout fills them in.
     */
    override fun onFinishInflate() {

        super.onFinishInflate()

        hitRects.clear()
    }

    fun find( x:Int, y:Int )
            = hitRects.findValue( rectContainsPoint( x, y ) )

    /**
     * Clears the previous key's overlay before showing the new tooltip, so the old one does not
     * linger.
     */
    fun setActive(view:View ) {

        releaseActiveKey()

        when( view ) {
            is TextKey -> view.showTooltip()
        }

        activeView = view
    }

    /**
     * Finds the rect whose view is the active key and tests the point against it. The result is
     * false when there is no active key or it has no rect.
     */
    fun isInActiveRect( x:Int, y:Int )
            = hitRects
                .findKeyForValue( ::isActiveKey )
                .run {
                    this?.contains( x, y ) ?: false
                }

    /**
     * Key text of length zero sends nothing.
     */
    fun emitKeyText( key:TextKey ) {

        key.text
            .toString()
            .takeIf { 0 < it.length  }
            ?.let { listener?.onTextEntered( it ) }
    }

    /**
     * A null active key, or a view that is neither a TextKey nor a BackspaceKey, produces no
     * callback.
     */
    fun dispatchActiveKey() {
        
        activeView?.let {
            
            when( it ) {
                is TextKey -> emitKeyText( it )
                is BackspaceKey -> listener?.onBackspace()
                else -> { ; }
            }
        }
    }

    /**
     * Tracks the key under the pointer and dispatches it on release; the event is never consumed.
     */

    override fun onInterceptTouchEvent( ev:MotionEvent ):Boolean {

        when( ev.actionMasked ) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE ->
                run {

                    val x = ev.x.toInt()
                    val y = ev.y.toInt()

                    // Moving inside the active key's rect skips the lookup, so the key's tooltip
                    // is not shown again on every move.
                    if( isInActiveRect( x, y ) )
                        return false

                    // A point outside every rect leaves the previous key active, so lifting there
                    // still dispatches that key.
                    find( x, y )
                            ?.let( ::setActive )
                }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP ->
                run {

                    // Order matters here: the overlay is cleared first, then the key is dispatched
                    // while activeView is still set, then it is reset for the next gesture. Cancel
                    // dispatches just as up does.
                    releaseActiveKey()
                    dispatchActiveKey()
                    activeView = null
                }
            else ->{ ; }
        }
        return false
    }

    override fun onLayout(changed:Boolean, l:Int, t:Int, r:Int, b:Int ) {

        super.onLayout( changed, l, t, r, b )

        // The map is rebuilt from scratch so rects from old positions do not remain as ghost keys.
        hitRects.clear()
        registerHitRects()
    }
}
