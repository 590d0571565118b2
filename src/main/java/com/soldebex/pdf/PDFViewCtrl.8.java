package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.ObjectPools;
import unnamed.RenderEngine;
import unnamed.Tile;
import unnamed.ZoomAnimator;

public class PDFViewCtrl extends ViewGroup
{
	/**
	 * Delivers completed actions posted as the first element of a Vector.
	 */
	public static final class ActionHandler extends Handler
	{
		/**
		 * A weak reference keeps queued messages from holding the view alive.
		 */
		public final WeakReference<PDFViewCtrl> ctrlRef;

		public ActionHandler(PDFViewCtrl ctrl)
		{
			ctrlRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message msg)
		{
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {
				// Without a listener the message is dropped.
				if (getActionCompletedListener(ctrl) == null) {
					return;
				}

				if (msg.obj instanceof Vector) {
					Vector v = (Vector)msg.obj;
					// msg.obj must be a Vector whose first element is an Action. An empty Vector
					// throws here.
					Action action = (Action)v.elementAt(0);
					getActionCompletedListener(ctrl).onActionCompleted(action);
				}
			}
		}
	}

	/**
	 * Purges memory and refreshes the page when a message arrives.
	 */
	public static final class RefreshHandler extends Handler
	{
		/**
		 * A weak reference keeps queued messages from holding the view alive.
		 */
		public final WeakReference<PDFViewCtrl> ctrlRef;

		public RefreshHandler(PDFViewCtrl ctrl)
		{
			ctrlRef = new WeakReference<>(ctrl);
		}

		public final void scheduleUpdate()
		{
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {
				// Every call marks the view dirty, but repeated calls queue only one message.
				markDirty(ctrl, true);
				if (!this.hasMessages(0)) {
					this.sendEmptyMessage(0);
				}
			}
		}

		@Override
		public final void handleMessage(Message msg)
		{
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {
				// Nothing is refreshed while the native pointer is 0.
				if (getNativeDocPtr2(ctrl) == 0L) {
					return;
				}

				ctrl.purgeMemory();
				try {
					// A PDFNetException from the refresh is ignored, so the handler keeps running.
					ctrl.refreshPage();
				} catch (PDFNetException ignored) {
				}
			}
		}
	}

	public static boolean debugLogging;
	public static boolean MEMORY_LOG_ENABLED;
	public CopyOnWriteArrayList listeners;
	public RenderEngine annotManager;
	public ExternalAnnotManager externalAnnotManager;
	public CopyOnWriteArrayList scrollListeners;
	public ArrayList itemList;
	public Bitmap pageBitmap;
	public float zoomLimit;
	public float maxZoom;
	public ToolManager toolManager;
	public float minZoom;
	public final Lock docLock = new ReentrantLock();
	public final Lock lock = new ReentrantLock();
	public int currentPage = 0;
	public SparseArray pageLockMap = new SparseArray<>();
	public Set dirtyPages = new HashSet<>();
	public int canvasWidth = 0;
	public int canvasHeight = 0;
	public int contentWidth = 0;
	public int contentHeight = 0;
	public int edgeEffectScrollX = 0;
	public int canvasOffsetX = 0;
	public int edgeEffectScrollY = 0;
	public int lastVisiblePage = 0;
	public int canvasOffsetY = 0;
	public RectF visibleRect = new RectF();
	public ProgressState pageChangeState = ProgressState.UNKNOWN;
	public boolean continuousMode = false;
	public android.graphics.Rect clipRect = new android.graphics.Rect();
	public android.graphics.Rect clipBounds2 = new android.graphics.Rect();
	public android.graphics.Rect clipBounds3 = new android.graphics.Rect();
	public android.graphics.Rect contentRect = new android.graphics.Rect();
	public android.graphics.Rect annotRect = new android.graphics.Rect();
	public android.graphics.Rect contentBounds = new android.graphics.Rect();
	public RectF bitmapMargins = new RectF();
	public RectF pageRectF = new RectF();
	public RectF tempRectF3 = new RectF();
	public final PageChangeHandler annotHelper;
	public final ThumbHandler cacheHandler;
	public boolean isAnimating;
	public boolean isAnimating2;
	public boolean isAnimating3;
	public int currentPage3;
	public PDFViewCtrlListener viewCtrlListener;
	public UniversalDocumentProgressIndicatorListener progressListener;
	public boolean foundLink;
	public PageViewMode zoomMode;
	public PagePresentationMode pagePresentationMode;
	public ArticleGiftingViewModel.GiftingVisibilityCombiner[] pageLinkInfos;
	public List pageList;
	public Paint bitmapPaint;
	public Paint greenPaint;
	public Paint greenAltPaint;
	public Paint limePaint;
	public Paint highlightPaint2;
	public PDFDoc doc;
	public ArticleGiftingViewModel tileCache;
	public OverScroller scroller;
	public OverScroller scroller2;
	public Matrix canvasMatrix;
	public Matrix inverseMatrix;
	public RectF srcRect;
	public RectF dstRect;
	public boolean autoLayout;
	public PageSlider flingAnimator;
	public int currentPageIndex;
	public ZoomAnimator animator;
	public PageConverter documentHolder;

	@Override
	public void onDraw(Canvas canvas) {
		if (this.doc == null) {
			return;
		}

		boolean locked = false;
		try {
			this.docLock.lock();
			locked = true;
			boolean vertical = isVerticalLayout(this.pagePresentationMode);
			int curCanvasId = this.getCurCanvasId();
			int scrollX = this.getScrollX();
			int scrollY = this.getScrollY();
			if (shouldRedrawPages()) {
				if (vertical) {
					if (this.continuousMode) {
						this.canvasOffsetY = this.getPageScrollOffset(curCanvasId);
					}

					// Scroll becomes relative to the current canvas so page rects and tiles line
					// up with its origin.
					scrollY -= this.canvasOffsetY;
				} else {
					if (this.continuousMode) {
						this.canvasOffsetX = this.getPageScrollOffset(curCanvasId);
					}

					scrollX -= this.canvasOffsetX;
				}
			}

			int animatorState = this.animator.getState();
			if (animatorState == 2) {
				this.documentHolder.startIndicator();
				for (Integer page : (List<Integer>) this.pageList) {
					int pageNum = page;
					android.graphics.Rect rect = (android.graphics.Rect) this.pageLockMap.get(pageNum, null);
					if (rect != null) {
						ObjectPools.RectPool.getInstance().release(rect);
						this.pageLockMap.remove(pageNum);
					}
				}
			}

			if (!this.isLayoutStable()) {
				// Only one message 0 is queued at a time, and none while animating.
				if (!this.isAnimating && !this.annotHelper.hasMessages(0)) {
					this.annotHelper.sendEmptyMessage(0);
				}
			}

			ArticleGiftingViewModel.GiftingVisibilityCombiner state = this.tileCache.getCanvas(curCanvasId);
			// In non-continuous mode the canvas is created on demand, so state is non-null
			// afterwards.
			if (state == null && !this.isContinuousMode(this.pagePresentationMode)) {
				int canvasId = this.getCurCanvasId();
				if (this.tileCache.getCanvas(canvasId) == null) {
					this.tileCache.createCanvas(canvasId);
				}

				state = this.tileCache.getCanvas(curCanvasId);
			}

			int canvasCount;
			if (state != null) {
				// Only one canvas is used per frame, so canvasCount is 0 or 1.
				this.pageLinkInfos[0] = state;
				canvasCount = 1;
			} else {
				canvasCount = 0;
			}

			boolean sliding;
			if (PageSlider.isSliding(this.flingAnimator)) {
				int page = PageSlider.getCurrentPage(this.flingAnimator);
				if (PageSlider.isFollowingScroll(this.flingAnimator)) {
					if (vertical) {
						page = this.getCurrentPageVertical();
					} else {
						page = this.getCurrentPageHorizontal();
					}
				}

				boolean thumbDrawn = this.drawThumbnailForCanvas(canvas, page, !this.isAnimating);
				if (!this.tileCache.isRenderingPaused()) {
					this.drawFullResTiles(canvas, page);
				}

				if (PageSlider.hasPreviousPage(this.flingAnimator, page, page)) {
					int previous = PageSlider.getPreviousPage(this.flingAnimator, page);
					thumbDrawn |= this.drawThumbnailForCanvas(canvas, previous, !this.isAnimating);
					if (!this.tileCache.isRenderingPaused()) {
						this.drawFullResTiles(canvas, previous);
					}
				}

				if (PageSlider.hasNextPage(this.flingAnimator, page, page)) {
					int next = PageSlider.getNextPage(this.flingAnimator, page);
					thumbDrawn |= this.drawThumbnailForCanvas(canvas, next, !this.isAnimating);
					if (!this.tileCache.isRenderingPaused()) {
						this.drawFullResTiles(canvas, next);
					}
				}

				// If neither the current page nor its neighbours drew a thumbnail, the indicator
				// is switched off.
				if (!thumbDrawn) {
					PageConverter.setIndicatorActive(this.documentHolder, false);
				}

				sliding = true;
			} else {
				sliding = false;
			}

			int tileOffsetX;
			int tileOffsetY;
			if (this.shouldRedrawPages()) {
				if (isVerticalLayout(this.pagePresentationMode)) {
					if (this.continuousMode) {
						this.canvasOffsetY = this.getPageScrollOffset(curCanvasId);
					}

					tileOffsetY = this.canvasOffsetY;
					tileOffsetX = 0;
				} else {
					if (this.continuousMode) {
						this.canvasOffsetX = this.getPageScrollOffset(curCanvasId);
					}

					tileOffsetX = this.canvasOffsetX;
					tileOffsetY = 0;
				}
			} else {
				tileOffsetX = 0;
				tileOffsetY = 0;
			}

			// During animation the page bitmaps are drawn first and the map is emptied, so the
			// tile pass below can record fresh regions.
			if (this.isAnimating) {
				this.drawPageBitmaps(canvas, scrollX, scrollY, scrollX, scrollY, false);
				this.pageLockMap.clear();
			}

			// While the animator is in state 1 the tile pass is skipped and the animated page
			// frames are drawn further down instead.
			if (animatorState == 1) {
				canvasCount = 0;
			}

			for (int index = 0; index < canvasCount; ++index) {
				state = this.pageLinkInfos[index];
				boolean needsPageBitmap;
				if (this.tileCache.isRenderingPaused() || sliding) {
					needsPageBitmap = true;
				} else {
					this.clipRect.set(scrollX, scrollY, scrollX + this.canvasWidth, scrollY + this.canvasHeight);
					if (this.isAnimating) {
						// During animation tiles are drawn in view coordinates, so the scroll is
						// cancelled out.
						tileOffsetX = -scrollX;
						tileOffsetY = -scrollY;
					}

					double[] pageRects = this.getPageRects(this.clipRect.left, this.clipRect.top, this.clipRect.right, this.clipRect.bottom);
					needsPageBitmap = false;
					// each page takes five values: page number, left, top, right, bottom
					for (int offset = 0; offset < pageRects.length; offset += 5) {
						int pageNum = (int) pageRects[offset];
						// Adding 0.5 before the int cast rounds non-negative coordinates to the
						// nearest pixel, so 10.6 becomes 11.
						this.clipBounds2.set((int) (pageRects[offset + 1] + 0.5D), (int) (pageRects[offset + 2] + 0.5D), (int) (pageRects[offset + 3] + 0.5D), (int) (pageRects[offset + 4] + 0.5D));
						// Keep the unclipped page rect, because intersect below replaces
						// clipBounds2 with the overlap.
						this.clipBounds3.set(this.clipBounds2);
						if (this.clipBounds2.intersect(this.clipRect)) {
							// Visible part of the page in page-local coordinates, matching tile x
							// and y. For example, a page at top 200 scrolled to 250 gives a top of
							// 50.
							this.contentRect.set(this.clipBounds2.left - this.clipBounds3.left, this.clipBounds2.top - this.clipBounds3.top, this.clipBounds2.right - this.clipBounds3.left, this.clipBounds2.bottom - this.clipBounds3.top);
							int visibleArea = this.clipBounds2.width() * this.clipBounds2.height();
							int coveredArea = 0;

							for (Tile tile : (Collection<Tile>) this.tileCache.getTiles(pageNum, 0)) {
								this.annotRect.set(tile.x, tile.y, tile.width + tile.x, tile.height + tile.y);
								if (this.annotRect.intersect(this.contentRect)) {
									coveredArea += this.annotRect.width() * this.annotRect.height();
									this.drawTile(canvas, tile, tileOffsetX, tileOffsetY);
								}
							}

							// Cached tiles are drawn without the visibility test, but never those
							// whose id is in dirtyPages.
							for (Tile tile : (Collection<Tile>) this.tileCache.getCachedTiles(pageNum)) {
								this.annotRect.set(tile.x, tile.y, tile.width + tile.x, tile.height + tile.y);
								if (!this.dirtyPages.contains(tile.id)) {
									this.drawTile(canvas, tile, tileOffsetX, tileOffsetY);
								}
							}

							// Coverage is the sum of the intersecting tile areas. For example,
							// 1000x800 visible = 800000 against 600000 covered still needs the
							// page bitmap.
							if (visibleArea > coveredArea) {
								// tiles do not cover the visible page area yet
								needsPageBitmap = true;
							} else if (this.isAnimating) {
								// A pooled rect records where the fully tiled page sat relative to
								// the visible area, so the page bitmap can later be mapped onto
								// it. These rects go back to the pool when the animator reports
								// state 2.
								android.graphics.Rect rect = ObjectPools.RectPool.getInstance().acquire();
								rect.set(this.clipBounds3.left - this.clipRect.left, this.clipBounds3.top - this.clipRect.top, this.clipBounds3.right - this.clipRect.left, this.clipBounds3.bottom - this.clipRect.top);
								this.pageLockMap.put(pageNum, rect);
							}
						}
					}
				}

				// The bitmap fallback is never drawn while animating or sliding.
				if (!this.isAnimating && needsPageBitmap && !sliding) {
					this.drawPageBitmaps(canvas, scrollX, scrollY, scrollX, scrollY, true);
				}
			}

			if (state == null) {
				this.drawPageBitmaps(canvas, scrollX, scrollY, scrollX, scrollY, false);
			}

			if (!this.isAnimating) {
				if (animatorState == 1) {
					// ReentrantLock lets the nested lock below succeed on this thread. Each lock
					// is paired with its own unlock.
					this.lock.lock();

					try {
						// Filtering smooths bitmaps scaled into the animated frames. It is turned
						// off again after the loop.
						this.bitmapPaint.setFilterBitmap(true);
						SparseArray frames = this.animator.getPageFrames();

						for (int index = 0; index < frames.size(); ++index) {
							int pageNum = this.animator.getPageFrames().keyAt(index);
							this.pageRectF.set((RectF) frames.get(pageNum));
							Bitmap bitmap = this.getPageBitmap(pageNum, this.bitmapMargins);
							if (bitmap != null) {
								canvas.drawBitmap(bitmap, null, this.pageRectF, this.bitmapPaint);
							} else {
								// Without a bitmap, the frame is filled with bitmapPaint as a
								// placeholder.
								canvas.drawRect(this.pageRectF.left, this.pageRectF.top, this.pageRectF.right, this.pageRectF.bottom, this.bitmapPaint);
							}

							android.graphics.Rect rect = (android.graphics.Rect) this.pageLockMap.get(pageNum);
							if (rect != null) {
								this.tempRectF3.set(rect);
								// CENTER keeps the recorded region's aspect ratio inside the
								// animated frame.
								this.canvasMatrix.setRectToRect(this.tempRectF3, this.pageRectF, Matrix.ScaleToFit.CENTER);
								canvas.save();

								try {
									canvas.clipRect(this.pageRectF.left, this.pageRectF.top, this.pageRectF.right, this.pageRectF.bottom);
									this.lock.lock();

									try {
										Bitmap pageBitmap = this.pageBitmap;
										if (pageBitmap != null) {
											canvas.drawBitmap(pageBitmap, this.canvasMatrix, this.bitmapPaint);
										}
									} finally {
										this.lock.unlock();
									}

									if (debugLogging) {
										Paint paint = this.greenPaint;
										// pageNum % 4 picks one of four paints so neighbouring
										// pages get different outlines.
										if (pageNum % 4 == 1) {
											paint = this.greenAltPaint;
										}

										if (pageNum % 4 == 2) {
											paint = this.limePaint;
										}

										if (pageNum % 4 == 3) {
											paint = this.highlightPaint2;
										}

										canvas.drawRect(this.pageRectF, paint);
									}
								} finally {
									canvas.restore();
								}
							}
						}

						this.bitmapPaint.setFilterBitmap(false);
						// Keep redrawing while animated frames are being shown.
						this.postInvalidateAnimated();
					} finally {
						this.lock.unlock();
					}
				} else {
					if (this.isAnimating2) {
						// The flag is cleared before notifying, so the zoom end is reported once.
						this.isAnimating2 = false;
						ToolManager toolManager = this.toolManager;
						if (toolManager != null) {
							toolManager.onDoubleTapZoomAnimationEnd();
						}
					}

					this.lock.lock();

					try {
						// Regions recorded during the last animation are drawn from the page
						// bitmap until tiles take over.
						if (this.pageBitmap != null && this.pageLockMap.size() > 0) {
							int viewScrollX = this.getScrollX();
							int viewScrollY = this.getScrollY();
							RectF viewRect = new RectF(viewScrollX, viewScrollY, this.canvasWidth + viewScrollX, this.canvasHeight + viewScrollY);
							int pageOffsetX;
							int pageOffsetY;
							boolean pageVisible = true;
							if (this.shouldRedrawPages()) {
								if (isVerticalLayout(this.pagePresentationMode)) {
									pageOffsetY = this.getPageScrollOffset(this.currentPage3);
									pageOffsetX = 0;
								} else {
									pageOffsetX = this.getPageScrollOffset(this.currentPage3);
									pageOffsetY = 0;
								}

								// Skip the snapshot when the content area at the current page's
								// offset is off screen.
								pageVisible = RectF.intersects(new RectF(pageOffsetX, pageOffsetY, this.contentWidth + pageOffsetX, this.contentHeight + pageOffsetY), viewRect);
							} else {
								pageOffsetX = 0;
								pageOffsetY = 0;
							}

							if (pageVisible) {
								int slideX;
								int slideY;
								if (sliding && (this.continuousMode || PageSlider.isDragging(this.flingAnimator) || PageSlider.isFlinging(this.flingAnimator) || PageSlider.isSettling(this.flingAnimator))) {
									// In continuous mode the page offset is taken out of the
									// slider offset, so it is not applied twice.
									slideX = PageSlider.getOffsetX(this.flingAnimator) - (this.continuousMode ? pageOffsetX : 0);
									slideY = PageSlider.getOffsetY(this.flingAnimator) - (this.continuousMode ? pageOffsetY : 0);
								} else {
									slideX = 0;
									slideY = 0;
								}

								int left = viewScrollX - pageOffsetX;
								int top = viewScrollY - pageOffsetY;
								double[] pageRects = this.getPageRects(left, top, left + this.canvasWidth, top + this.canvasHeight);
								if (pageRects != null) {
									boolean anyVisible = false;

									for (int offset = 0; offset < pageRects.length; offset += 5) {
										int pageNum = (int) pageRects[offset];
										android.graphics.Rect rect = (android.graphics.Rect) this.pageLockMap.get(pageNum);
										if (rect == null) {
											continue;
										}

										this.srcRect.set(rect.left, rect.top, rect.right, rect.bottom);
										float offsetX = pageOffsetX;
										float shiftX = slideX;
										float offsetY = pageOffsetY;
										float shiftY = slideY;
										this.dstRect.set((float) pageRects[offset + 1] + offsetX - shiftX, (float) pageRects[offset + 2] + offsetY - shiftY, (float) pageRects[offset + 3] + offsetX - shiftX, (float) pageRects[offset + 4] + offsetY - shiftY);
										this.canvasMatrix.setRectToRect(this.srcRect, this.dstRect, Matrix.ScaleToFit.CENTER);
										canvas.save();

										try {
											// Rect.intersect overwrites dstRect with the overlap,
											// so the clip below shrinks to the content area while
											// the matrix, set just above from the unclipped rect,
											// keeps the full scale. A failed check is only logged
											// and drawing continues.
											if (this.shouldRedrawPages() && !this.dstRect.intersect(new RectF(offsetX, offsetY, this.contentWidth + pageOffsetX, this.contentHeight + pageOffsetY))) {
												Log.e("DRAW", "these should intersect");
											}

											canvas.clipRect(this.dstRect.left, this.dstRect.top, this.dstRect.right, this.dstRect.bottom);
											this.lock.lock();

											try {
												Bitmap pageBitmap = this.pageBitmap;
												if (pageBitmap != null) {
													canvas.drawBitmap(pageBitmap, this.canvasMatrix, this.bitmapPaint);
												}
											} finally {
												this.lock.unlock();
											}

											if (debugLogging) {
												Paint paint = this.greenPaint;
												if (pageNum % 4 == 1) {
													paint = this.greenAltPaint;
												}

												if (pageNum % 4 == 2) {
													paint = this.limePaint;
												}

												if (pageNum % 4 == 3) {
													paint = this.highlightPaint2;
												}

												canvas.drawRect(this.dstRect, paint);
											}
										} finally {
											canvas.restore();
										}

										anyVisible |= RectF.intersects(viewRect, this.dstRect);
									}

									// Once no recorded region is on screen, the map is emptied and
									// the snapshot is no longer drawn.
									if (!anyVisible) {
										this.pageLockMap.clear();
									}
								}
							}
						}
					} finally {
						this.lock.unlock();
					}
				}
			}

			// Edge effects are drawn only outside continuous mode. A true result keeps the frame
			// invalidated.
			if (this.autoLayout && !this.isContinuousMode(this.pagePresentationMode) && this.toolManager != null
					&& (isVerticalLayout(this.pagePresentationMode)
							? this.toolManager.onDrawEdgeEffects(canvas, this.getScrollX(), this.edgeEffectScrollY)
							: this.toolManager.onDrawEdgeEffects(canvas, this.edgeEffectScrollX, this.getScrollY()))) {
				this.postInvalidateAnimated();
			}

			// The doc lock is released here so tool drawing below runs without it. Clearing the
			// flag stops the finally block from unlocking a second time; on an exception before
			// this point the finally block does the unlock.
			this.docLock.unlock();
			locked = false;

			if (this.toolManager != null && (!this.isLayoutStable() || this.isAnimating)) {
				boolean restore;
				if (this.isAnimating) {
					canvas.save();
					// While animating, the tool layer is drawn in view coordinates, so the scroll
					// is undone.
					canvas.translate(-this.getScrollX(), -this.getScrollY());
					restore = true;
				} else {
					restore = false;
				}

				this.toolManager.onDraw(canvas, this.inverseMatrix);
				if (restore) {
					canvas.restore();
				}
			}
		} catch (Exception e) {
			// Drawing errors never leave onDraw. Ones with a null message are dropped without
			// logging.
			if (e.getMessage() != null) {
				if (MEMORY_LOG_ENABLED) {
					this.logWrapper(4, "OnDraw Error: " + e.getMessage(), this.getCallerLineNumber(true));
				} else {
					Log.e("PDFNet", "onDraw Error: " + e.getMessage());
				}
			}
		} finally {
			if (locked) {
				this.docLock.unlock();
			}
		}
	}

	public enum PagePresentationMode {
		SINGLE(1),
		SINGLE_CONT(2),
		FACING(3),
		FACING_CONT(4),
		FACING_COVER(5),
		FACING_COVER_CONT(6),
		SINGLE_VERT(7),
		FACING_VERT(8),
		FACING_COVER_VERT(9);

		private final int value;
		public static SparseArray valueMap = new SparseArray<PagePresentationMode>(9);

		private PagePresentationMode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return this.value;
		}

		public static PagePresentationMode fromValue(int value) {
			// Returns null for a value with no constant, such as 0 or 10.
			return (PagePresentationMode)valueMap.get(value);
		}

		static {
			// Runs after all constants exist and maps each value, 1 to 9, to its constant.
			for (PagePresentationMode mode : values()) {
				valueMap.put(mode.value, mode);
			}
		}
	}

	public enum ZoomLimitMode {
		ABSOLUTE(1),
		RELATIVE(2),
		NONE(3);

		private final int value;

		private ZoomLimitMode(int value) {
			this.value = value;
		}
	}

	public enum PdfxMode {
		OFF(0),
		ON(1),
		PDFX(2);

		private final int value;

		private PdfxMode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return this.value;
		}
	}

	public enum GestureType {
		SCROLLING(1),
		PINCH(2),
		FLING(3),
		DOUBLE_TAP(4),
		PAGE_SLIDING(5),
		/**
		 * OTHER has value 0 but the last ordinal, so ordinal() and the value differ.
		 */
		OTHER(0);

		private final int value;

		private GestureType(int value) {
			this.value = value;
		}
	}
}
