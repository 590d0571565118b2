package uicomponents.model.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.ArrayDeque

/**
 * Builds styled text: a span pushed covers all text appended until it is popped.
 */
class KTruss {
    private val builder = SpannableStringBuilder()
    private val stack = ArrayDeque<Span>()

    private class Span(val start: Int, val span: Any)

    fun append(text: CharSequence?): KTruss {
        builder.append(text)
        return this
    }

    fun append(c: Char): KTruss {
        builder.append(c)
        return this
    }

    fun pushSpan(span: Any): KTruss {
        stack.push(Span(builder.length, span))
        return this
    }

    fun popSpan(): KTruss {
        val span = stack.pop()
        builder.setSpan(span.span, span.start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Closes the spans still open and gives the text.
     */
    fun build(): CharSequence {
        while (stack.isNotEmpty()) {
            popSpan()
        }
        return builder
    }
}
