/*
 * Measures text for layout and caches each result once it is computed. getWidth uses the
 * boring-layout width when metrics exist, otherwise the full desired width rounded up, adding 0.5
 * when the padding check asks for it. getLongestLineWidth splits the text at line-break
 * opportunities and keeps the ten longest segments by character count. It returns the largest
 * measured pixel width among them. Metrics and any transformed text are computed on first use and
 * then reused.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import java.text.BreakIterator;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.PriorityQueue;

public final class TextMeasurer {
  public final CharSequence text;
  public final TextPaint paint;
  public final int textDirection;
  public CharSequence transformedText;
  public BoringLayout.Metrics metrics;
  /**
   * A separate flag is needed because the metrics can be null for text that is not boring, so null
   * alone cannot mean "not computed".
   */
  public boolean metricsComputed;
  public float cachedWidth;
  public float cachedLongestLine;

  public TextMeasurer(CharSequence text, TextPaint paint, int textDirection) {
    this.text = text;
    this.paint = paint;
    this.textDirection = textDirection;
    // NaN marks "not yet measured", so each getter computes its value on the first call and reuses
    // it afterwards.
    this.cachedWidth = Float.NaN;
    this.cachedLongestLine = Float.NaN;
  }

  public final float getWidth() {
    return Float.isNaN(this.cachedWidth) ? this.cachedWidth = this.measureWidth() : this.cachedWidth;
  }

  public final float getLongestLineWidth() {
    return Float.isNaN(this.cachedLongestLine) ? this.cachedLongestLine = this.measureLongestLine() : this.cachedLongestLine;
  }

  public final float measureWidth() {
    BoringLayout.Metrics metrics = this.getMetrics();
    // Null metrics give -1, which sends the method down the desired-width branch.
    float width = metrics != null ? (float) metrics.width : (float) -1;
    if (width < (float) 0) {
      // Flags 3 sets both default bits, so this measures from 0 to the end of the display text
      // before rounding up.
      float originalWidth = (float) Math.ceil(getDesiredWidth$default(this, 0, 0, 3, null));
      return TextTransformUtils.needsExtraPadding(originalWidth, this.text, this.paint) ? originalWidth + 0.5F : originalWidth;
    } else {
      return TextTransformUtils.needsExtraPadding(width, this.text, this.paint) ? width + 0.5F : width;
    }
  }

  // Keeps the ten longest line-break segments and returns the widest of them.
  public final float measureLongestLine() {
    BreakIterator iterator = BreakIterator.getLineInstance(this.paint.getTextLocale());
    iterator.setText(new CharSequenceIterator(this.text, 0, this.text.length()));
    Comparator<Pair2> comparator = TextMeasurer::compareLineRanges;
    // Orders segments shortest first, so the head is the shortest kept segment and the one
    // evicted. For example, with ten kept lengths from 3 to 12, a new segment of length 5 evicts
    // the length-3 one, while a new length-3 segment is dropped.
    PriorityQueue<Pair2> queue = new PriorityQueue<>(10, comparator);
    int start = 0;
    int end = iterator.next();
    // BreakIterator.next returns -1 (DONE) when no boundaries remain; each segment runs from the
    // previous boundary to the current one.
    while(end != -1) {
      if (queue.size() < 10) {
        queue.add(new Pair2(start, end));
      } else {
        Pair2 range = (Pair2) queue.peek();
        if (range != null) {
          int queueLn = ((Number) range.getSecond()).intValue() - ((Number) range.getFirst()).intValue();
          // A tie does not replace the head, so among equal lengths the segment kept earlier
          // stays.
          if (queueLn < end - start) {
            queue.poll();
            queue.add(new Pair2(start, end));
          }
        }
      }
      start = end;
      end = iterator.next();
    }

    if (queue.isEmpty()) {
      // Empty text yields no segments, so the longest line is 0.
      return 0.0F;
    } else {
      // Character length only picks the candidates; measured pixel widths decide the result,
      // because a shorter segment can render wider.
      Iterator rangeIterator = queue.iterator();
      if (!rangeIterator.hasNext()) {
        throw new NoSuchElementException();
      } else {
        Pair2 first = (Pair2) rangeIterator.next();
        float currentMax = getDesiredWidth(((Number) first.component1()).intValue(), ((Number) first.component2()).intValue());
        while(rangeIterator.hasNext()) {
          Pair2 next = (Pair2) rangeIterator.next();
          currentMax = Math.max(currentMax, getDesiredWidth(((Number) next.component1()).intValue(), ((Number) next.component2()).intValue()));
        }
        return currentMax;
      }
    }
  }

public static final int compareLineRanges(Pair2 range1, Pair2 range2) {
  // Returns the difference in lengths, which is negative when range1 is shorter; for example,
  // ranges (0,4) and (4,10) give 4 - 6 = -2.
  return (((Number) range1.getSecond()).intValue() - ((Number) range1.getFirst()).intValue())
      - (((Number) range2.getSecond()).intValue() - ((Number) range2.getFirst()).intValue());
}

  public final BoringLayout.Metrics getMetrics() {
    if (!metricsComputed) {
      TextDirectionHeuristic textDirection = TextDirections.toTextDirectionHeuristic(this.textDirection);
      // Runs once; the result, even when null, is kept along with the flag.
      this.metrics = TextMetricsProvider.INSTANCE.isBoring(this.text, this.paint, textDirection);
      this.metricsComputed = true;
    }

    return metrics;
  }

  public final CharSequence getText() {
    // A transformed text is cached after the first transform; when shouldTransform is false,
    // nothing is cached and the check repeats on every call.
    return transformedText != null
      ? transformedText
      : (CharSequence)(TextTransformUtils.shouldTransform() ?
      (transformedText = TextTransformUtils.transform(this.text)) :
      this.text);
  }

  public final float getDesiredWidth(int start, int end) {
    return Layout.getDesiredWidth(this.getText(), start, end, this.paint);
  }

  /**
   * Bit 1 resets start to 0 and bit 2 sets end to the display text length, so flags 3 measures the
   * whole text.
   */
  public static float getDesiredWidth$default(TextMeasurer measurer, int start, int end, int flags, Object marker) {
    if ((flags & 1) != 0) {
      start = 0;
    }

    if ((flags & 2) != 0) {
      end = measurer.getText().length();
    }

    return measurer.getDesiredWidth(start, end);
  }
}
