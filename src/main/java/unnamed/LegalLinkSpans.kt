/*
 * Turns legal links inside a text into a stream of tap events. SpanBuilder grows one
 * SpannableStringBuilder from plain parts and links. Each link gets a ClickableSpan over its own
 * characters that, on tap, launches a coroutine in the given scope to emit the link's
 * LegalLinkEvent into a shared LegalLinkEventsHolder, whose read-only flow a screen collects.
 * buildSpanString runs the builder block on a fresh SpanBuilder and returns the finished text.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import com.calbevel.ink.metro.module.login.LegalLinkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The legal links tapped in a text, as a stream the screen collects.
 */
class LegalLinkEventsHolder {
    /**
     * There is no replay and no buffer, so an event emitted while nothing collects is lost. emit
     * suspends until every current collector takes the event, which is why onClick launches it in
     * a coroutine instead.
     */
    private val events = MutableSharedFlow<LegalLinkEvent>()
    val flow: SharedFlow<LegalLinkEvent> = events.asSharedFlow()

    suspend fun emit(event: LegalLinkEvent) = events.emit(event)
}

/**
 * Builds a text of plain parts and links; tapping a link sends its event.
 */
class SpanBuilder(
    private val scope: CoroutineScope,
    private val events: LegalLinkEventsHolder
) {
    val text = SpannableStringBuilder()

    fun appendText(part: String) {
        text.append(part)
    }

    fun appendLink(part: String, event: LegalLinkEvent) {
        val start = text.length
        text.append(part)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                scope.launch { events.emit(event) }
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun buildSpanString(
    context: Context,
    scope: CoroutineScope,
    events: LegalLinkEventsHolder,
    build: SpanBuilder.() -> Unit
): CharSequence = SpanBuilder(scope, events).apply(build).text

fun EditText.textValue(): String = textString().toString()
