/*
 * Draws a header string and a second, woff string straight onto the canvas, wrapping lines around
 * the image child inflated from layout_flow_text. The image size comes from attributes or, when
 * both are zero, from the view width and two "left:right" ratios after the first layout. onDraw
 * breaks text with breakTextToWidth, narrows each line with getLineRight against getImageRect, and
 * stores the lowest drawn point for onMeasure. Size changes and detaching set layoutDirty, and the
 * next draw then requests another layout.
 */
package uicomponents.homepage.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import kotlin.math.max
import unnamed.R
import unnamed.getFontCompat

@SuppressLint
class FlowTextLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {


    companion object {

        private fun refreshImage(layout: FlowTextLayout) {
            layout.loadImage()
        }

        private fun applyFullWidth(layout: FlowTextLayout, fullWidth: Int) {
            layout.layoutImage(fullWidth)
        }
    }

    data class RatioParts(
        val leftRatio: Int,
        val rightRatio: Int
    ) {
        val total: Int get() = leftRatio + rightRatio
    }

    // Lowest pixel of text or image from the last onDraw. It stays 0 until the first draw, so the
    // first measure that isn't EXACTLY relies on imageHeight alone.
    private var measuredBottom = 0

    // Set by onSizeChanged and onDetachedFromWindow. onDraw clears it and requests one more layout
    // so that onMeasure sees the new measuredBottom.
    private var layoutDirty = false

    // Writes straight into the image view's layout params, so the new size applies on the image's
    // next layout pass.
    var imageWidth = 0f
        set(value) {
            findViewById<ImageView>(R.id.story_image).layoutParams.width = value.toInt()
            field = value
        }

    var imageHeight = 0f
        set(value) {
            findViewById<ImageView>(R.id.story_image).layoutParams.height = value.toInt()
            field = value
        }

    var headerColor = 0
        set(color) {
            headerPaint.color = color
            field = color
        }

    var woffColor = 0
        set(color) {
            woffPaint.color = color
            field = color
        }

    var headerSize = 0f
        set(size) {
            headerPaint.textSize = size
            field = size
        }

    var woffSize = 0f
        set(size) {
            woffPaint.textSize = size
            field = size
        }

    var headerFont = 0
        set(font) {
            headerPaint.typeface = context.getFontCompat(font)
            field = font
        }

    var woffFont = 0
        set(font) {
            woffPaint.typeface = context.getFontCompat(font)
            field = font
        }

    // Declared before init because the colour, size and font setters called there write into these
    // paints; if they were declared below init, those setters would throw.
    private var headerPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var woffPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    var wrapEnable = true

    var headerText = ""

    var woffText = ""

    var headerLineSpace = 0f

    var woffLineSpace = 0f

    var imageUrl: String? = null

    var thumbnailUrl: String? = null

    private var textImageRatio: String? = null

    private var imageSizeRatio: String? = null

    var headerMarginBottom = 0f

    private var breakPoint = 0

    init {
        isSaveEnabled = true

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_flow_text, this, true)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.FlowTextLayoutAttributes,
                defStyleAttr,
                0
            )

            wrapEnable = a.getBoolean(R.styleable.FlowTextLayoutAttributes_wrapEnable, true)

            woffText = a.getString(R.styleable.FlowTextLayoutAttributes_woffText) ?: ""

            headerText = a.getString(R.styleable.FlowTextLayoutAttributes_headerText) ?: ""

            headerFont =
                a.getResourceId(R.styleable.FlowTextLayoutAttributes_headerFont, R.font.primary_bold)
            woffFont =
                a.getResourceId(R.styleable.FlowTextLayoutAttributes_woffFont, R.font.secondary_regular)

            headerSize = a.getDimension(
                R.styleable.FlowTextLayoutAttributes_headerSize,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    20f,
                    a.resources.displayMetrics
                )
            )
            headerLineSpace = a.getDimension(
                R.styleable.FlowTextLayoutAttributes_headerLineSpace,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    0f,
                    a.resources.displayMetrics
                )
            )

            woffSize = a.getDimension(
                R.styleable.FlowTextLayoutAttributes_woffSize,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    16f,
                    a.resources.displayMetrics
                )
            )
            woffLineSpace = a.getDimension(
                R.styleable.FlowTextLayoutAttributes_woffLineSpace,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    0f,
                    a.resources.displayMetrics
                )
            )

            headerColor = a.getColor(R.styleable.FlowTextLayoutAttributes_headerColor, Color.BLACK)
            woffColor = a.getColor(R.styleable.FlowTextLayoutAttributes_woffColor, Color.BLACK)

            imageUrl = a.getString(R.styleable.FlowTextLayoutAttributes_imageUrl)
            thumbnailUrl = a.getString(R.styleable.FlowTextLayoutAttributes_thumbnailUrl)

            imageWidth = a.getDimension(
                R.styleable.FlowTextLayoutAttributes_imageWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, a.resources.displayMetrics)
            )
            imageHeight = a.getDimension(
                R.styleable.FlowTextLayoutAttributes_imageHeight,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, a.resources.displayMetrics)
            )

            textImageRatio = a.getString(R.styleable.FlowTextLayoutAttributes_textImageRatio)
            imageSizeRatio = a.getString(R.styleable.FlowTextLayoutAttributes_imageSizeRatio)


            headerMarginBottom = a.getDimension(
                R.styleable.FlowTextLayoutAttributes_headerMarginBottom,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, a.resources.displayMetrics)
            )

            breakPoint = a.getInt(R.styleable.FlowTextLayoutAttributes_breakPoint, 0)

            a.recycle()

        }

        // Zero width and height mean the image is sized from the view width. Before layout, a
        // one-shot listener waits for the first layout change and removes itself so later layouts
        // keep the size, then sizes and loads the image; otherwise sizing runs at once.
        if (imageWidth == 0f && imageHeight == 0f) {
            if (isLaidOut && !isLayoutRequested) {
                applyFullWidth(this, measuredWidth)
                refreshImage(this)
            } else {
                val layoutChangeListener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        applyFullWidth(this@FlowTextLayout, view.measuredWidth)
                        refreshImage(this@FlowTextLayout)
                    }
                }
                addOnLayoutChangeListener(layoutChangeListener)
            }
        } else {
            loadImage()
        }

        // A non-null background, even a transparent one, lets this ViewGroup's onDraw run, and all
        // the text drawing depends on it.
        setBackgroundColor(Color.TRANSPARENT)
    }

    // Example: fullWidth 1000 and small_margin 16 leave 984. textImageRatio "2:1" gives width 984
    // * 1 / 3 = 328, and imageSizeRatio "4:3" gives height 328 * 3 / 4 = 246. With both ratios
    // null the image is 492 by 492.
    fun layoutImage(fullWidth: Int) {
        imageWidth =
            computeImageWidth(fullWidth - resources.getDimension(R.dimen.small_margin))
        imageHeight = computeImageHeight(imageWidth)
    }

    fun computeImageWidth(actualContentWidth: Float): Float {
        val imageRatio = parseRatio(textImageRatio)
        return actualContentWidth * imageRatio.rightRatio.toFloat() / imageRatio.total.toFloat()
    }

    fun computeImageHeight(imageWidth: Float): Float {
        val imageRatio = parseRatio(imageSizeRatio)
        return imageWidth * imageRatio.rightRatio.toFloat() / imageRatio.leftRatio.toFloat()
    }

    // ratio is given as "left:right", defaulting to 1:1
    fun parseRatio(textImageRatio: String?): RatioParts {
        val parts =
            textImageRatio?.trim()?.split(":") ?: listOf("1", "1")
        return RatioParts(parts[0].toInt(), parts[1].toInt())
    }

    // breakText counts how many leading characters fit in lineWidth. For "hello world" with 7
    // fitting, the cut falls inside "world" and moves back after the last space, giving "hello ".
    // With 5 fitting, the next char is a space and the line is also "hello ". With no space past
    // index 0, a long word is cut mid-word, and a zero fit returns "".
    fun breakTextToWidth(text: String, lineWidth: Float, paint: TextPaint): String {
        var breakNum = paint.breakText(text, true, lineWidth, null)
        if (breakNum != 0 && breakNum != text.length && text[breakNum - 1] != ' ') {
            // breaking a word
            if (text.length > breakNum && text[breakNum] == ' ') {
                // the next char is a space, so push it to the next line
                breakNum++
            } else {
                // The next char is not a space, so break after the last space in this
                // line, or failing that, inside the word.
                val lastPart = text.substring(0, breakNum)
                val lastSpace = lastPart.lastIndexOf(' ')
                if (lastSpace > 0) {
                    breakNum = lastSpace + 1
                }
            }
        }
        return if (breakNum > 0) text.substring(0, breakNum) else ""
    }

    // Child 0 is taken to be the image. The rect extends left of the view by its left margin and
    // left padding, and below it by its bottom margin; its left edge is where lines beside the
    // image stop.
    private fun getImageRect(): Rect {
        val imageRect = Rect(0, 0, 0, 0)
        val imageView = getChildAt(0)
        val lp = imageView.layoutParams as LayoutParams
        imageRect.left = imageView.left - lp.leftMargin - imageView.paddingLeft
        imageRect.top = imageView.top
        imageRect.right = imageRect.left + lp.leftMargin + imageView.width + lp.rightMargin
        imageRect.bottom = imageRect.top + imageView.height + lp.bottomMargin
        return imageRect
    }

    // lineTop is the line's baseline, so the band checked runs from one lineHeight above it down
    // to it. Example: width 1000, both paddings 20 and image left 600 give 960 for a free line or
    // 580 beside the image; with wrapEnable false every line gets 580.
    fun getLineRight(imageRect: Rect, lineTop: Float, lineHeight: Int): Float {
        // when wrap is enabled and the current line doesn't touch the image, draw text to paddingEnd
        val lineRight = if (wrapEnable && (imageRect.top > lineTop || imageRect.bottom < lineTop - lineHeight)) {
            this.width - this.paddingEnd
        } else {
            // else draw line to the left of image
            imageRect.left
        }
        // but always substract paddingStart
        return (lineRight - this.paddingStart).toFloat()
    }

    fun loadImage() {
        val imageView = findViewById<StoryTileImageView>(R.id.story_image)
        val loader = Glide.with(context.applicationContext)
        imageView.loadImage(imageUrl, thumbnailUrl, loader)

    }

    fun setImageUrls(imageUrl: String?, thumbnailUrl: String?) {
        this.imageUrl = imageUrl
        this.thumbnailUrl = thumbnailUrl
        loadImage()
    }

    // Marks the layout stale so the next draw re-runs measurement with fresh text bounds.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        layoutDirty = true
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)


        val imageRect = getImageRect()

        // header text first, then the woff text below it
        var paint = headerPaint
        // Both passes share this loop state. After the header, textTop moves below its last line
        // plus headerMarginBottom, and paint and spacing switch to the woff values.
        var textTop = paddingTop.toFloat()
        var lineSpacing = headerLineSpace.toInt()
        var lineTop = 0f
        var lastDescent = 0f

        for (text in listOf(headerText, woffText)) {
            // ascent is negative, so the first baseline sits below textTop. Example: paddingTop 0,
            // ascent -20 and lineHeight 26 put three lines at 20, 46 and 72, and textTop then
            // becomes headerMarginBottom + 78.
            val baseline = textTop - paint.fontMetrics.ascent

            val lineHeight = paint.getFontMetricsInt(null) + lineSpacing
            var lineNumber = 0

            var remainingText = text
            while (remainingText.isNotEmpty()) {
                lineTop = lineNumber * lineHeight + baseline
                val lineRight = getLineRight(imageRect, lineTop, lineHeight)

                lineNumber++

                // print the next line of text
                val line = breakTextToWidth(remainingText, lineRight, paint)

                canvas.drawText(line, this.paddingStart.toFloat(), lineTop, paint)

                if (line.isNotEmpty()) {
                    remainingText = remainingText.substring(line.length, remainingText.length)
                }
            }

            // An empty text leaves textTop and lastDescent alone, so an empty header lets the woff
            // text start at paddingTop.
            if (text.isNotEmpty()) {
                textTop += headerMarginBottom + lineHeight * lineNumber
                lastDescent = paint.fontMetrics.descent
            }

            paint = woffPaint
            lineSpacing = woffLineSpace.toInt()
        }

        // lineTop still holds the last line's baseline, and adding the descent gives the bottom of
        // the text. With both texts empty, lineTop stays 0 and the image bottom decides.
        measuredBottom = max(imageRect.bottom, (lineTop + lastDescent).toInt())

        // The flag is cleared before requestLayout so that only one extra layout follows each size
        // change or reattach, not one per draw.
        if (layoutDirty) {
            layoutDirty = false
            requestLayout()
        }

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Outside EXACTLY mode the width is the current width, which is 0 before the first layout,
        // and the height is measuredBottom from the last draw. Either way the height never falls
        // below imageHeight.
        val width = if (widthMode != MeasureSpec.EXACTLY) this.width else widthSize
        val height = if (heightMode != MeasureSpec.EXACTLY) measuredBottom else heightSize
        val finalHeight = if (height < imageHeight) imageHeight.toInt() else height
        setMeasuredDimension(width, finalHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutDirty = true
    }

    fun setOnImageClickListener(onClickListener: View.OnClickListener) {
        findViewById<StoryTileImageView>(R.id.story_image).setOnClickListener(onClickListener)
    }
}
