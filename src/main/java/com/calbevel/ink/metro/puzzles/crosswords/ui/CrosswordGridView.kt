package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.Direction
import kotlin.math.floor
import kotlin.math.min
import unnamed.CrosswordCellRenderer
import unnamed.DimenIds
import unnamed.IntegerIds
import unnamed.StyleableIds
import unnamed.ViewIds
import unnamed.ZoomAction
import unnamed.ZoomStateMachine
import unnamed.unlessInEditMode

class CrosswordGridView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ZoomableView {
    /**
     * Crossword gestures listener.
     */
    lateinit var listener: GestureListener

    /**
     * Crossword data.
     */
    lateinit var crossword: Crossword

    /**
     * The rendered width of the border.
     */
    var borderWidth = 10

    /**
     * {@code true} if the bundle has been successfully restored as part of a config change.
     */
    private var stateRestored = false

    /**
     * The color to use for the grid border.
     */
    var borderColor = Color.BLACK

    /**
     * Scale to use when drawing clue numbers.
     */
    var numberTextScale = 1

    /**
     * The color to use for the grid background.
     */
    var gridBackgroundColor: Int = Color.WHITE

    /**
     * The minimum padding to apply around the sides of the parent view.
     */
    var minPadding = 0

    /**
     * Factor to apply to the size of the internal grid resolution. Set it to something greater than 1
     * to improve bitmap quality. Scaling is logical (i.e. separate from any display scaling).
     *
     * This should be changed through the app layout file.
     */
    var resolutionUpscale = 1f

    /**
     * Convenience holder for cell rendering.
     */
    private val cellRect = RectF()

    /**
     * Gesture listener for detecting taps to select individual cells in zoomed out view.
     */
    private val downListener = object : GestureDetector.SimpleOnGestureListener() {
        // Selects on touch down. A down outside the grid returns false, so the rest of that
        // gesture isn't delivered to this view.
        override fun onDown(event: MotionEvent): Boolean {
            return dispatchTap(event)
        }
    }

    /**
     * Glue for gesture detector.
     */
    private val downDetector = GestureDetector(getContext(), downListener)

    /**
     * Gesture listener for detecting single taps to select individual cells when not zoomed out.
     */
    private val tapListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true claims the gesture. The result is returned from onTouchEvent, and a view
        // that rejects ACTION_DOWN gets no further events, so onSingleTapUp would never fire.
        override fun onDown(event: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return dispatchTap(event)
        }
    }

    /**
     * Gesture detector for detecting tap gestures that *aren't* a scroll/zoom.
     */
    private val tapDetector = GestureDetector(getContext(), tapListener)

    /**
     * Tracks zoom state so that it can be properly restored.
     */
    private val zoomHelper: ZoomStateMachine = ZoomStateMachine(this)

    /**
     * Padding between cell border and text [px].
     */
    var cellPadding = 0

    // Property initializers and init blocks run in declaration order, so this block must stay
    // above renderer, which is built from the borderWidth, cellPadding and numberTextScale read
    // here. Later assignments to those properties don't reach the renderer, because it receives
    // them as Int values.
    init {
        // Read the styled attributes, except in the layout editor
        unlessInEditMode {
            context.obtainStyledAttributes(
                    attrs,
                    StyleableIds.CrosswordGridView,
                    0,
                    0
            ).apply {
                try {
                    borderColor = getColor(StyleableIds.CrosswordGridView_border_color, Color.BLACK)
                    borderWidth = getDimensionPixelSize(
                            StyleableIds.CrosswordGridView_border_width,
                            10
                    )
                    gridBackgroundColor =
                        getColor(StyleableIds.CrosswordGridView_grid_background, Color.WHITE)
                    minPadding = getDimensionPixelSize(StyleableIds.CrosswordGridView_min_padding, 0)
                    resolutionUpscale =
                        getFloat(StyleableIds.CrosswordGridView_resolution_upscale, 1f)
                } finally {
                    // Recycled in finally so the TypedArray is returned even if a read throws.
                    recycle()
                }
            }
        }
        cellPadding = context.resources.getDimensionPixelSize(DimenIds.puzzles_cell_padding)
        numberTextScale = context.resources.getInteger(IntegerIds.puzzles_number_text_scale)
    }

    /**
     * Renderer for painting crossword cells.
     */
    private val renderer = CrosswordCellRenderer(context, borderWidth, cellPadding, numberTextScale)

    // Runs after the styled attributes are read so the paints pick up borderColor, borderWidth and
    // gridBackgroundColor. Changing those properties afterwards doesn't update the paints.
    init {
        initPaints()
    }

    /**
     * Dispatch touch events to gesture listener. This has to be done in the View itself so that
     * the touch coordinates are transformed to be consistent with the view canvas.
     */
    private fun dispatchTap(ev: MotionEvent): Boolean {
        val point = PointF(ev.x, ev.y)
        if (!getGridRect().contains(point.x, point.y)) {
            return false
        }
        // Calculate taps relative to the grid top left corner.
        val offsetTapX = ev.x - getOffsetX()
        val offsetTapY = ev.y - getOffsetY()
        // Work out which cell was tapped.
        val cellX = floor(offsetTapX / getCellWidth())
        val cellY = floor(offsetTapY / getCellHeight())
        listener.onTap(cellX.toInt(), cellY.toInt())
        return true
    }

    /**
     * Notify to change the clue to a different group.
     */
    fun notifyChangeClue() {
        zoomHelper.dispatch(ZoomAction.CHANGE_CLUE)
    }

    /**
     * Get the parent layout for this view.
     */
    fun getZoomLayout(): CrosswordZoomLayout {
        // findViewById searches the parent and its descendants, so the parent must be a View whose
        // subtree contains crosswordLayout.
        return (parent as View).findViewById(ViewIds.crosswordLayout)
    }

    fun applyGameOptions(options: GameOptions) {
        // A null zoomMode leaves the current mode unchanged.
        options.zoomMode?.let { zoomHelper.dispatchZoomMode(it) } ?: return
    }

    /**
     * Zoom the parent layout to the given level and position.
     */
    private fun zoomTo(zoom: Float, centerX: Float, centerY: Float, animate: Boolean) {
        getZoomLayout().moveTo(zoom, centerX, centerY, animate)
    }

    /**
     * Return the rectangle of the entire word in pixels.
     * @param group The word group to check.
     */
    fun getGroupRect(group: Crossword.CellGroup): RectF {
        // Size the rect to the view's aspect ratio so that the entire word fits into the window
        val first = group.cells.first()
        // group.cells must not be empty, since first() throws NoSuchElementException otherwise.
        val wordRect: RectF
        val ratio = width.toFloat() / height
        // The word's own span is kept and the other side is stretched to the view's aspect ratio,
        // centred on the word's row or column. Example: view 1000 by 500 (ratio 2), cells of 50,
        // five across gives 250 by 125, with the top 37.5 above the row's top.
        if (group.direction == Direction.ACROSS) {
            val wordWidth = group.cells.size.toFloat() * getCellWidth()
            val wordHeight = wordWidth / ratio
            val left = first.x * getCellWidth() + getOffsetX()
            val top = first.y.toFloat() * getCellHeight() - (wordHeight - getCellHeight()) / 2 +
                    getOffsetY()
            wordRect = RectF(
                    left,
                    top,
                    left + wordWidth,
                    top + wordHeight
            )
        } else {
            val wordHeight = group.cells.size.toFloat() * getCellHeight()
            val wordWidth = ratio * wordHeight
            val left = first.x * getCellWidth() - (wordWidth - getCellWidth()) / 2 + getOffsetX()
            val top = first.y * getCellHeight() + getOffsetY()
            wordRect = RectF(
                    left,
                    top,
                    left + wordWidth,
                    top + wordHeight
            )
        }

        return wordRect
    }

    /**
     * Returns the scale at which the Crossword grid is displayed at the lowest possible resolution.
     */
    override fun getMinZoom() = 1/resolutionUpscale

    /**
     * Resets the zoom of the grid to the minimum level.
     * @param animate Set to {@code true} if the reset should be animated.
     */
    override fun resetZoom(animate: Boolean) {
        zoomTo(getMinZoom(), 0f, 0f, animate)
    }

    /**
     * Zoom to the selected word after the next layout pass.
     */
    override fun postResetZoom(animate: Boolean) {
        // Posted so width, height and cell sizes come from the finished layout. Nothing happens if
        // no group is selected. The zoom makes the word fill the view along its direction: five 50
        // px cells down in a 1000 px tall view give 1000 / 250 = 4, applied on top of the min
        // zoom.
        post {
            val group = crossword.selectedGroup() ?: return@post
            val wordLength = group.cells.size *
                (if (group.direction == Direction.ACROSS) getCellWidth() else getCellHeight())
            val zoomFactor =
                (if (group.direction == Direction.ACROSS) width else height) / wordLength
            // Clamping keeps the target from lying past the grid edges when the word sits near a
            // side.
            val rect = clampToBounds(getGroupRect(group))
            zoomTo(getMinZoom() * zoomFactor, -rect.left, -rect.top, animate)
        }
    }

    /**
     * Paint for drawing the grid background.
     */
    lateinit var gridBackgroundPaint: Paint

    /**
     * Paint for drawing the grid outline.
     */
    lateinit var borderPaint: Paint

    /**
     * Load a crossword file into the view.
     *
     * @param crossword The crossword to load.
     */
    fun loadCrossword(crossword: Crossword) {
        this.crossword = crossword
        renderer.digits = crossword.numClues().toString().length
        invalidate()
    }

    /**
     * Return the height of one cell on the view in pixels.
     */
    fun getCellHeight(): Float {
        // Needs a loaded crossword. The float result keeps taps and word rects free of rounding.
        return getGridSize().toFloat() / crossword.height()
    }

    /**
     * Return the width of one cell on the view in pixels.
     */
    fun getCellWidth(): Float {
        return getGridSize().toFloat() / crossword.width()
    }

    /**
     * Fit a proposed new rect so that it doesn't go off the sides of the view.
     */
    fun clampToBounds(newRect: RectF): RectF {
        // Work out which corner of newRect is furthest off screen

        val gridRect = getGridRect()

        // Crop the rect intersection so we don't go off screen
        val intersection = RectF(gridRect)
        // If the rects don't overlap, intersect returns false and leaves the grid rect unchanged.
        intersection.intersect(newRect)

        // Extend the rect to look for the off-screen corner
        if (newRect.left < gridRect.left) {
            intersection.right += gridRect.left - newRect.left
            intersection.left = gridRect.left
        }
        if (newRect.top < gridRect.top) {
            intersection.bottom += gridRect.top - newRect.top
            intersection.top = gridRect.top
        }
        if (newRect.right > gridRect.right) {
            intersection.left -= newRect.right - gridRect.right
            intersection.right = gridRect.right
        }
        if (newRect.bottom > gridRect.bottom) {
            intersection.top -= newRect.bottom - gridRect.bottom
            intersection.bottom = gridRect.bottom
        }

        return intersection
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // stateRestored is true only after a saved bundle was restored, so a fresh view always
        // resets. A restored one keeps its zoom unless the holder asks for a reset. Posted so the
        // reset runs after layout.
        if (!stateRestored || zoomHelper.isIdle()) {
            post { resetZoom(false) }
        }

        // Added here and removed in onDetachedFromWindow, so the zoom layout holds the holder only
        // while this view is attached.
        getZoomLayout().addZoomListener(zoomHelper)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getZoomLayout().removeZoomListener(zoomHelper)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Cell sizes are truncated to whole pixels here, unlike getCellWidth. Example: a 500 px
        // grid of 15 cells draws 33 px cells, 495 px in total.
        val cellWidth: Int = getGridSize() / crossword.width()
        val cellHeight: Int = getGridSize() / crossword.height()
        drawBackground(canvas)
        drawCells(canvas, cellWidth, cellHeight, crossword)
    }

    // Takes the full size offered, whatever the spec mode, and scales it up. With upscale 2 and
    // 400 px offered the view is 800 px, and getMinZoom of 0.5 shows it at the offered size again.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
                (MeasureSpec.getSize(widthMeasureSpec) * resolutionUpscale).toInt(),
                (MeasureSpec.getSize(heightMeasureSpec) * resolutionUpscale).toInt()
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Only a Bundle is handled; anything else is ignored and super is not called. A
            // missing crossword or zoom state throws IllegalStateException.
            this.crossword = checkNotNull(state.getParcelable(BUNDLE_CROSSWORD))
            this.stateRestored = state.getBoolean(BUNDLE_STATE_RESTORED)
            zoomHelper.state = checkNotNull(state.getParcelable<ZoomState>(BUNDLE_ZOOM_STATE))
            super.onRestoreInstanceState(state.getParcelable(BUNDLE_SUPER_STATE))
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = Bundle()
        state.putParcelable(BUNDLE_SUPER_STATE, super.onSaveInstanceState())
        // Always saved as true, so any restored view skips the unconditional reset in
        // onAttachedToWindow.
        state.putBoolean(BUNDLE_STATE_RESTORED, true)
        state.putParcelable(BUNDLE_ZOOM_STATE, zoomHelper.state)
        // crossword is lateinit, so saving before loadCrossword or a restore throws.
        state.putParcelable(BUNDLE_CROSSWORD, crossword)
        return state
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When zoomed out, select cells on touch down; otherwise only on single taps
        return if (zoomHelper.state is ZoomedOutState) {
            downDetector.onTouchEvent(event)
        } else {
            tapDetector.onTouchEvent(event)
        }
    }

    /**
     * Paints the grid background on the canvas.
     *
     * @param canvas Canvas to draw on.
     */
    private fun drawBackground(canvas: Canvas) {
        canvas.drawRect(
                0f,
                0f,
                getWidth().toFloat(),
                getHeight().toFloat(),
                gridBackgroundPaint
        )
    }

    /**
     * Draws an individual cell on the canvas.
     * @param canvas Canvas to draw on.
     * @param cell Cell to draw.
     * @param cellWidth Width of the cell in pixels.
     * @param cellHeight Height of the cell in pixels.
     */
    private fun drawCell(canvas: Canvas, cell: Crossword.Cell, cellWidth: Int, cellHeight: Int) {

        // Define the drawing area for this cell.
        val cellX = cell.x * cellWidth + getOffsetX()
        val cellY = cell.y * cellHeight + getOffsetY()

        cellRect.set(
                cellX,
                cellY,
                cellX + cellWidth,
                cellY + cellHeight
        )

        renderer.draw(canvas, cellRect, cell)
    }

    /**
     * Paints the crossword cells onto the canvas.
     *
     * @param canvas Canvas to draw on.
     * @param cellWidth Width of a cell in pixels.
     * @param cellHeight Height of a cell in pixels.
     * @param crossword Crossword data.
     */
    private fun drawCells(
            canvas: Canvas,
            cellWidth: Int,
            cellHeight: Int,
            crossword: Crossword
    ) {
        // Cells in transition are never drawn. The first edited cell is drawn last so it overlaps
        // its neighbours.
        crossword.inputMatrix
                .asSequence()
                .filterNot { it.inTransition }
                .filterNot { it.isBeingEdited() }
                .forEach { drawCell(canvas, it, cellWidth, cellHeight) }
        // Render this at the end to raise it above the surrounding cells in z order
        crossword.inputMatrix
                .asSequence()
                .filterNot { it.inTransition }
                .firstOrNull { it.isBeingEdited() }
                ?.let { drawCell(canvas, it, cellWidth, cellHeight) }
    }

    /**
     * Set the listener for grid taps and scrolls.
     *
     * @param listener Listener to dispatch grid scrolls and taps to.
     */
    fun setGestureListener(listener: GestureListener) {
        // Must be called before the first tap, since dispatchTap reads the lateinit listener.
        this.listener = listener
        zoomHelper.attachListener(listener)
    }

    /**
     * X offset of the grid from the top left corner of the view. Note that the grid may be smaller
     * or greater than the view's bounds - this function will return negative values if so.
     */
    fun getOffsetX(): Float {
        // Centres the grid in the view. Example: 800 by 600 with minPadding 20 gives a 560 px
        // grid, offset X 120 and offset Y 20.
        var offset = (getWidth() - getGridSize()) / 2f
        if (getGridSize() > width) {
            offset -= minPadding
        }
        return offset
    }

    /**
     * Y offset of the grid from the top left corner of the view. Note that the grid may be smaller
     * or greater than the view's bounds - this function will return negative values if so.
     */
    fun getOffsetY(): Float {
        var offset = (getHeight() - getGridSize()) / 2f
        if (getGridSize() > height) {
            offset -= minPadding
        }
        return offset
    }

    /**
     * Get the rectangle of the crossword grid.
     */
    fun getGridRect(): RectF {
        return RectF(
                getOffsetX(),
                getOffsetY(),
                getOffsetX() + getGridSize(),
                getOffsetY() + getGridSize()
        )
    }

    /**
     * Return the size of the internal grid in pixels.
     */
    fun getGridSize(): Int {
        // The grid is always square: the shorter side less minPadding at both ends.
        return min(width, height) - minPadding * 2
    }

    /**
     * Initializes the view's paints.
     */
    private fun initPaints() {
        // Border
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        // Background
        gridBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = gridBackgroundColor
        }
    }

    companion object {
        private const val BUNDLE_SUPER_STATE = "BUNDLE_SUPER_STATE"
        private const val BUNDLE_STATE_RESTORED = "BUNDLE_STATE_RESTORED"
        private const val BUNDLE_ZOOM_STATE = "BUNDLE_ZOOM_STATE"
        private const val BUNDLE_CROSSWORD = "BUNDLE_CROSSWORD"
    }
}
