/*
 * An ink stroke for a PDF view that records one pressure value per input point, alongside the
 * point lists held by the base class. onDown starts a fresh pressure list, onMove appends to it,
 * and onUp freezes it into allPoints; onMove and onUp throw if no onDown came first. A path is
 * built by converting stored points to screen coordinates, smoothing them together with their
 * pressures through StrokeSmoother, and drawing the result as cubic curves.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.soldebex.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PdfInkStroke extends BaseInkStroke {

	/**
	 * Pressure samples of the stroke in progress; this is null after onUp until the next onDown.
	 */
	public List currentPoints;
	/**
	 * Finished pressure lists, one per completed stroke, read with the same index as strokePoints.
	 */
	public final List allPoints;

	public PdfInkStroke(int depthNum, int screenRotation, float stroke_width, float delta_x, boolean isStylus, PDFViewCtrl controller) {

		super(depthNum, screenRotation, stroke_width, delta_x, isStylus, controller);
		currentPoints = new ArrayList();
		allPoints = new ArrayList();

	}


	public PdfInkStroke(String id, List points, List currentPoints, List strokePoints, List allPoints, int inkType,
			int strokeColor, float opacity, float strokeWidth, float thickness,
			boolean thinning) {

		super(id, points, strokePoints, inkType, strokeColor, opacity, strokeWidth, thickness, thinning);
		new ArrayList();
		this.allPoints = allPoints;
		this.currentPoints = currentPoints;
	}

	@Override
	public BaseInkStroke copy() {

		// The copy gets null points and currentPoints, so it holds no stroke in progress and
		// onMove on it throws. The outer lists are new, but their inner lists are shared with this
		// stroke.
		BaseInkStroke deepCopy = new PdfInkStroke(id, null, null,
				new ArrayList(strokePoints),
				new ArrayList(allPoints), inkType, strokeColor, opacity, strokeWidth, thickness, thinning);

		deepCopy.state = state;
		deepCopy.pagePoints = pagePoints == null ? null : new ArrayList(pagePoints);
		return deepCopy;
	}

	@Override
	public Path createPath(List screenPoints, PDFViewCtrl ctrl, PointF widgetOffset) {
		// The stroke in progress pairs the given screen points with its live pressure list.
		return buildPath(screenPoints, currentPoints, ctrl, widgetOffset);
	}

	@Override
	public Path createPathForStroke(int index, PDFViewCtrl ctrl, PointF widgetOffset) {
		return buildPath((List) strokePoints.get(index), (List) allPoints.get(index), ctrl, widgetOffset);
	}

	@Override
	public Paint getPaint(PDFViewCtrl ctrl) {
		// The paint is built once and cached, so later changes to strokeColor or opacity do not
		// reach it.
		if (paint == null) {
			paint = new Paint();
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(0);
			paint.setAntiAlias(true);
			int colorValue = DisplayUtils.getColor(ctrl, strokeColor);
			paint.setColor(colorValue);
			// Opacity is scaled to an alpha value; for example 0.5 gives 127.5, truncated to 127.
			int penAlpha = (int) (opacity * 255);
			paint.setAlpha(penAlpha);
		}
		return paint;
	}

	@Override
	public void onDown(float x, float y, float p) {
		super.onDown(x, y, p);
		currentPoints = new ArrayList();
		// Only the pressure p is stored in this class; x and y go only to the base class.
		currentPoints.add(p);
	}

	@Override
	public void onMove(float x, float y, float p) {
		super.onMove(x, y, p);
		List points = currentPoints;
		if (points != null) {
			points.add(p);
		} else {
			throw new RuntimeException("This should not happen. Missing onDown call");
		}
	}

	@Override
	public void onUp() {
		super.onUp();
		List list = currentPoints;
		if (list != null) {

			// The list is wrapped read-only and then dropped from currentPoints, so this class
			// cannot append to a finished stroke.
			List unmodList = Collections.unmodifiableList(list);
			allPoints.add(unmodList);
			currentPoints = null;

		} else {
			throw new RuntimeException("This should not happen. Missing onDown call");
		}
	}

	public final Path buildPath(List points, List pressure, PDFViewCtrl ctrl, PointF widgetOffset) {
		float offset_x = 0.0F, offset_y = 0.0F;
		if (widgetOffset != null) {
			offset_x = widgetOffset.x;
			offset_y = widgetOffset.y;
		}

		List strokes = new ArrayList();
		List pressureList = new ArrayList();
		// The smoother takes lists of strokes, so the single point list and its pressure list are
		// each wrapped in a one-element list.
		pressureList.add(pressure);

		List screenPoints = new ArrayList();
		Iterator iterator = points.iterator();
		while (iterator.hasNext()) {
			PointF point = (PointF) iterator.next();
			float[] coords = convertPoint(point.x, point.y, ctrl);
			// Each point is shifted by the widget offset after conversion; a null offset means no
			// shift.
			screenPoints.add(new PointF(coords[0] - offset_x, coords[1] - offset_y));
		}
		strokes.add(screenPoints);

		List smoothedPoints = StrokeSmoother.smooth(strokes, pressureList, thickness);
		Path outPath = PathPool.getInstance().obtain();
		outPath.setFillType(Path.FillType.WINDING);
		double[] points1 = smoothedPoints == null ? null : (double[]) smoothedPoints.get(0);
		// The smoothed output is a start x,y followed by groups of six values, two control points
		// and an end point per cubic. With fewer than three values the pooled path stays empty; a
		// length of 8 gives one moveTo and one cubicTo.
		if (points1 != null && points1.length > 2) {
			outPath.moveTo((float) points1[0], (float) points1[1]);
			for (int i = 2; i < points1.length; i += 6) {
				outPath.cubicTo((float) points1[i], (float) points1[(i + 1)], (float) points1[(i + 2)], (float) points1[(i + 3)], (float) points1[(i + 4)], (float) points1[(i + 5)]);
			}
		}
		return outPath;
	}
}
