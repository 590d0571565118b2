/*
 * Shows one PDF page spread in a fragment. Content is fetched asynchronously, its bytes are opened
 * as a PDFDoc, and that document is handed to the PSPdfViewCtrl on the UI thread. Once the viewer
 * reports the document loaded, the zoom baseline, padding listeners and overlay loading are set
 * up. Media overlays for the left and right pages load per page and are counted down in
 * pendingLoads, so the overlay loader renders them together; when rendering finishes the view is
 * paused and tools turn read-only. Most methods catch Throwable and report it instead of
 * propagating it.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.appbar.AppBarLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.RenderingFinishedListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;
import com.sollario.reader_sdk.component.reader.pdf.PSPdfViewCtrl;
import com.sollario.reader_sdk.component.reader.pdf.PdfChangeListener;
import com.sollario.reader_sdk.fragment.page.edition.EditionPageFragment;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFNet;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Print;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorParser;
import unnamed.DisplayUtils;
import unnamed.ErrorCodes;
import unnamed.LayoutIds5;
import unnamed.MediaOverlayLoader;
import unnamed.ReaderToolManager;
import unnamed.ReaderUtils;
import unnamed.ResourceIds;
import unnamed.StringIds3;
import unnamed.ViewIds;

public abstract class PdfPageFragment extends EditionPageFragment {

	/**
	 * Lazily created in updateViewPadding and posted to the root view to re-run
	 * refreshDocumentLayout after the padding changes; removed and cleared in onDestroyView.
	 */
	public Runnable paddingUpdater;
	/**
	 * Found in setupViews and configured by setupPdfViewer; set to null only at the end of
	 * onDestroy, and most methods return early while it is null.
	 */
	public PSPdfViewCtrl pdfViewCtrl;
	public ReaderToolManager toolManager;
	public MediaOverlayLoader overlayLoader;
	public IOverlayLoaderFactory overlayLoaderFactory;
	public PDFViewCtrl.DocumentLoadListener documentLoadListener;
	/**
	 * Countdown of overlay loads still expected. setupComponents sets it to 2, displayPage resets
	 * it to the spread's page count, and onOverlaysLoaded renders all overlays when it reaches
	 * zero.
	 */
	public int pendingLoads;
	/**
	 * Scratch buffer for getLocationOnScreen, reused for the root view, the app bar and the footer
	 * in turn, so each reading must be taken before the next call overwrites it.
	 */
	public final int[] viewLocation = new int[2];
	public AppBarLayout appBarLayout;
	public View footerView;
	public AppBarLayout.OnOffsetChangedListener offsetChangedListener;
	public View.OnLayoutChangeListener layoutChangeListener;
	public PDFDoc pdfDoc;
	/**
	 * Set only after onDocumentLoaded has finished its zoom and orientation setup;
	 * refreshDocumentLayout and onResume skip document work until then.
	 */
	public boolean documentLoaded = false;
	/**
	 * True once the overlays are rendered and the tool manager is locked; onResume uses it to
	 * choose between unlocking tools and recounting overlay pages.
	 */
	public boolean readOnly = false;
	/**
	 * initialZoom and the canvas sizes are taken when the document loads and act as baselines for
	 * onZoomChanged and updateOverlayVisibility; previousZoom is the viewer zoom captured once by
	 * saveInitialZoom.
	 */
	public double initialZoom, previousZoom, canvasWidth, canvasHeight;
	/**
	 * Number of pages that can carry overlays: one per non-null side of a spread, or 1 for any
	 * other content.
	 */
	public int overlayPageCount = 0;
	/**
	 * Guards saveInitialZoom so that previousZoom is captured only for the first loaded document;
	 * onDestroy resets it.
	 */
	public boolean zoomStateSaved = false;
	/**
	 * Whether the viewer allows double-tap zoom, read from the arguments or the saved state under
	 * "arg_doubletap" with true as default.
	 */
	public boolean doubleTapZoomEnabled = true;
	/**
	 * Passed to the overlay loader so it can call back when overlay rendering ends; cleared in
	 * onDestroy.
	 */
	public RenderingFinishedListener renderingFinishedListener = this::onRenderingFinished;


	@Override
	public void setOverlayLoaderFactory(IOverlayLoaderFactory overlayLoaderFactory) {
		this.overlayLoaderFactory = overlayLoaderFactory;
	}

	/**
	 * Create and setup a new PageViewedAction
	 */
	@Override
	public Action buildPageViewedAction() {
		Action pageViewedAction = super.buildPageViewedAction();
		// The base action is extended with an event name so the host can tell PDF page views
		// apart.
		pageViewedAction.addParam(Action.ActionParam.EVENT_NAME, "com.sollario.replica.pageView");
		return pageViewedAction;
	}

	/**
	 * Switches the viewer between fit-to-width and fit-to-page according to isFitToWidth; does
	 * nothing before the viewer exists.
	 */
	public void updatePageViewMode() {
		if (pdfViewCtrl == null) {
			return;
		}

		if (isFitToWidth()) {
			pdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_WIDTH);
		} else {
			pdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
		}
	}

	@Override
	public View getContentView() {
		return pdfViewCtrl;
	}

	/**
	 * Paints the root view with the configured reader background colour through the styling
	 * manager, under the "reader_primary" key. Returns without change when there is no root view
	 * or no styling manager.
	 */
	public final void applyReaderBackground() {
		try {

			if (mRootView == null) {
				return;
			}

			if (ReaderManagerHolder.getReaderManager().getStylingManager() == null) {
				return;
			}

			int readerBackgroundColor = ColorParser.parseColor(ReaderManagerHolder.getReaderManager().getConfigManager().getReaderBackgroundColor());
			ReaderManagerHolder.getReaderManager().getStylingManager().setViewBackground(mRootView, "reader_primary", readerBackgroundColor);

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Creates the overlay loader once per fragment and wires it to the current document, viewer,
	 * handler and rendering listener. It needs pdfDoc to be set first, so displayPage calls it
	 * only after the bytes have been opened.
	 */
	public void initOverlayLoader() {
		try {
			if (pdfDoc == null) {
				return;
			}
			if (overlayLoader == null) {
				overlayLoader = createOverlayLoader();
				overlayLoader.document = pdfDoc;
				overlayLoader.viewCtrl = pdfViewCtrl;
				overlayLoader.handler = mHandler;
				overlayLoader.renderingListener = renderingFinishedListener;
			}
		} catch (Throwable t) {
			handleFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t), false);
		}
	}

	/**
	 * Prefers the injected factory, but uses its result only if it is a MediaOverlayLoader;
	 * otherwise, or with no factory, a plain MediaOverlayLoader for the activity is built.
	 */
	public MediaOverlayLoader createOverlayLoader() {
		MediaOverlayLoader overlayLoader;
		if (overlayLoaderFactory != null) {
			IOverlayLoader result = overlayLoaderFactory.createOverlayLoader();
			if (result instanceof MediaOverlayLoader) {
				overlayLoader = (MediaOverlayLoader) result;
			} else {
				overlayLoader = new MediaOverlayLoader(getActivity());
			}

		} else {
			overlayLoader = new MediaOverlayLoader(getActivity());
		}
		return overlayLoader;
	}

	/**
	 * Decides whether the host should hide its pinch-to-zoom UI. The control is hidden only when
	 * the zoom exceeds the initial zoom by more than the buffer and has also moved at least the
	 * buffer away from previousZoom. Example on a phone (buffer 0.5): initial 1.0, previous 1.0,
	 * current 1.8 gives 1.3 > 1.0 and a move of 0.8 ≥ 0.5, so GONE; at current 1.4 the result is
	 * VISIBLE.
	 */
	public void updateOverlayVisibility() {
		try {
			if (pdfViewCtrl != null && initialZoom > 0) {
				double currentZoom = pdfViewCtrl.getZoom();
				boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
				double buffer = 0.5d;

				// Tablets, and large screens in landscape, use the smaller 0.2 buffer, so smaller
				// zoom steps already count.
				if (DisplayUtils.isTablet(ReaderManagerHolder.getReaderManager().getApplicationContext()) || (DisplayUtils.isLargeScreen(ReaderManagerHolder.getReaderManager().getApplicationContext()) && !portrait)) {
					buffer = 0.2d;
				}

				if (currentZoom - buffer > initialZoom) {
					if (Math.abs(currentZoom - previousZoom) >= buffer) {
						notifyPinchToZoom(View.GONE);
					} else {
						notifyPinchToZoom(View.VISIBLE);
					}
				} else {
					notifyPinchToZoom(View.VISIBLE);
				}
			}

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Checks a per-edition SharedPreferences file, named "pdfWrittenOverlays_" plus the edition
	 * GUID, for a key marking that overlays were written. A single page uses its own id as the
	 * key. A spread concatenates the left and right ids, for example "12" and "13" give "1213",
	 * and takes the GUID from the left page or else the right. Other content types, or any
	 * failure, give false.
	 */
	public boolean hasWrittenOverlays(IContent content) {
		try {
			if (usable()) {
				if (content instanceof BaseReaderPage) {
					BaseReaderPage readerPageObject = (BaseReaderPage) content;
					SharedPreferences prefs = getActivity().getSharedPreferences("pdfWrittenOverlays_" + readerPageObject.getEditionGuid(), 0);
					return prefs.contains(readerPageObject.getId());
				} else if (content instanceof PageSpread) {
					String ids = "", editionGuid = "";
					BaseReaderPage currentPage = ((PageSpread) content).getLeft();
					if (currentPage != null) {
						ids += currentPage.getId();
						editionGuid = currentPage.getEditionGuid();
					}
					currentPage = ((PageSpread) content).getRight();
					if (currentPage != null) {
						ids += currentPage.getId();
						if (TextUtils.isEmpty(editionGuid)) {
							editionGuid = currentPage.getEditionGuid();
						}
					}
					SharedPreferences prefs = getActivity().getSharedPreferences("pdfWrittenOverlays_" + editionGuid, 0);
					return prefs.contains(ids);
				}
			}
		} catch (Throwable t) {
			handleFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t), false);
		}
		return false;
	}

	/**
	 * Reports whether this fragment decrypts content itself; here false, so encrypted spreads must
	 * pass isContentValid in openPdfDocument.
	 */
	public boolean needsDecryption() {
		return false;
	}

	/**
	 * Runs from the document load listener that openPdfDocument registers, and passes the current
	 * content to onPageLoaded so the viewer becomes visible.
	 */
	public final void showDocumentContent() {
		try {

			//Inform the view that the data is there
			onPageLoaded(content);

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Posted to the UI handler by openPdfDocument; setDoc is what later makes the viewer fire its
	 * document load listeners. The error UI is hidden even if setDoc threw.
	 */
	public final void onDocumentReady(PDFDoc pdfDoc) {

		try {
			//Set the document inside the viewer
			if (usable()) {
				pdfViewCtrl.setDoc(pdfDoc);
			}
		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
		hideErrorOnUi();
	}

	/**
	 * Runs on the handler about 100 ms after queueOverlays. Each call stores one page's media
	 * objects under its index and decrements pendingLoads; only the call that brings the counter
	 * to exactly zero triggers renderAll.
	 */
	public final void onOverlaysLoaded(int index, List list) {
		try {
			//Decrement
			pendingLoads--;
			//Store
			overlayLoader.storeObjects(index, list);
			//If this is our last load, render
			if (pendingLoads == 0) {
				overlayLoader.renderAll();
			}

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Re-applies orientation layout once the document is loaded; posted by updateViewPadding after
	 * the padding has changed.
	 */
	public final void refreshDocumentLayout() {
		if (pdfViewCtrl == null || !documentLoaded) {
			return;
		}

		try {
			updateOrientation();
		} catch (Throwable t) {
			ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
		}
	}

	/**
	 * Pads the root view so the PDF is not covered by the app bar above or the footer below, using
	 * on-screen coordinates. Example: root top at y=100 and height 1900 (bottom 2000), app bar at
	 * y=50 with height 120 (bottom 170), footer top at y=1800 give top padding 70 and bottom
	 * padding 200.
	 */
	public final void updateViewPadding() {
		if (pdfViewCtrl == null || mRootView == null || appBarLayout == null) {
			return;
		}

		boolean layoutChanged = false;

		mRootView.getLocationOnScreen(viewLocation);
		int topLimit = viewLocation[1];

		int bottomLimit = topLimit + mRootView.getHeight();

		int topPadding = 0;
		int actionBarHeight = 0;

		if (appBarLayout.getVisibility() != View.GONE && appBarLayout.getHeight() > 0) {
			appBarLayout.getLocationOnScreen(viewLocation);
			actionBarHeight = appBarLayout.getHeight();
			actionBarHeight = viewLocation[1] + actionBarHeight;
			topPadding = actionBarHeight - topLimit;
			// Clamped to zero for the case where the app bar ends above the root view, which needs
			// no padding.
			topPadding = Math.max(0, topPadding);
		}

		int bottomPadding = 0;

		if (footerView != null && footerView.getVisibility() != View.GONE && footerView.getHeight() > 0) {
			footerView.getLocationOnScreen(viewLocation);
			int footerTop = viewLocation[1];
			bottomPadding = Math.max(0, bottomLimit - footerTop);
		}

		// Padding is set only when a value differs, and only then is a layout refresh scheduled,
		// so repeated calls with an unchanged layout do no work.
		if (mRootView.getPaddingTop() != topPadding || mRootView.getPaddingBottom() != bottomPadding) {
			layoutChanged = true;
			mRootView.setPadding(mRootView.getPaddingLeft(), topPadding, mRootView.getPaddingRight(), bottomPadding);
		}

		if (pdfViewCtrl.getTranslationY() != 0) {
			pdfViewCtrl.setTranslationY(0);
		}

		if (layoutChanged && mRootView != null) {

			//Lazy init
			if (paddingUpdater == null) {
				paddingUpdater = () -> {
					refreshDocumentLayout();
				};
			}

			// Removing before posting collapses several padding changes inside one frame into a
			// single refresh.
			mRootView.removeCallbacks(paddingUpdater);
			mRootView.post(paddingUpdater);
		}
	}

	/**
	 * Listener target for app bar scroll offsets; the offset itself is ignored and a padding
	 * update is re-posted, with any pending one dropped first.
	 */
	public final void onAppBarOffsetChanged(Runnable paddingUpdater, AppBarLayout appBarLayout, int verticalOffset) {
		if (mRootView != null) {
			mRootView.removeCallbacks(paddingUpdater);
			mRootView.post(paddingUpdater);
		}
	}

	public final void onFooterLayoutChanged(Runnable paddingUpdater, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Re-posts the padding update only when the height, the top or the left edge changed;
		// changes to the width alone are ignored.
		if ((bottom - top) != (oldBottom - oldTop) || top != oldTop || left != oldLeft) {
			if (mRootView != null) {
				mRootView.removeCallbacks(paddingUpdater);
				mRootView.post(paddingUpdater);
			}
		}
	}

	/**
	 * Registered with the viewer in setupPdfViewer and called when it has loaded a document. The
	 * initial zoom is saved before restoreZoomState can change it, then the zoom and canvas
	 * baselines used by onZoomChanged are read. The app bar and footer listeners are attached only
	 * once, guarded by offsetChangedListener, and onDestroyView removes them.
	 */
	public final void onDocumentLoaded() {
		try {

			if (pdfViewCtrl != null) {
				saveInitialZoom();
				initialZoom = pdfViewCtrl.getZoom();
				canvasWidth = pdfViewCtrl.getCanvasWidth();
				canvasHeight = pdfViewCtrl.getCanvasHeight();
				toolManager.pendingZoomScale = initialZoom;
				updateOrientation();
				restoreZoomState();
				documentLoaded = true;

				if (offsetChangedListener == null && appBarLayout != null) {
					// This local updater measures padding, unlike the paddingUpdater field, which
					// refreshes layout; both listeners share it so that their posts replace each
					// other.
					Runnable paddingUpdater = () -> {
						updateViewPadding();
					};

					offsetChangedListener = (appBarLayout, verticalOffset) -> {
						onAppBarOffsetChanged(paddingUpdater, appBarLayout, verticalOffset);
					};

					layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
						onFooterLayoutChanged(paddingUpdater, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
					};

					appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
					appBarLayout.addOnLayoutChangeListener(layoutChangeListener);

					if (footerView != null) {
						footerView.addOnLayoutChangeListener(layoutChangeListener);
					}

					// Runs once at once so the padding is right before any scroll or layout event
					// arrives.
					paddingUpdater.run();
				}

				showCurrentContent();
			}

		} catch (Throwable t) {
			handleThrowable(t);
		}
	}

	/**
	 * Queues overlays for one page. Media objects already on the page are used directly; otherwise
	 * they are fetched through the media loader, and a null delivery is dropped without changing
	 * pendingLoads.
	 */
	public void loadOverlayPage(ReaderPage page, int pnum) {
		try {

			if (page == null) {
				return;
			}

			if (page.getMediaObjects() != null) {
				queueOverlays(page, pnum, page.getMediaObjects());
				return;
			}

			ReaderManagerHolder.getReaderManager().getMediaLoader().loadMediaObjects(page, new IContentManager.IContentListListener() {
				@Override
				public void deliverContent(List data) {

					if (data == null) {
						return;
					}

					try {
						queueOverlays(page, pnum, data);
					} catch (Throwable t) {
						ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
					}
				}

				@Override
				public void failed(final ContentException e) {
					try {
						// Connection errors and unavailable content are treated as non-fatal: a
						// warning is logged and the countdown is zeroed instead of reporting a
						// page failure. Other errors go to handleFailure.
						if (e.getError() == ErrorType2.CONNECTION_ERROR || e.getError() == ErrorCodes.ErrorCode.CONTENT_UNAVAILABLE) {

							//Notify the issue however continue
							Log.w("PdfPageFragment", "Overlays failed to load", e);

							//Continue
							pendingLoads = 0;

						} else {

							//Handle this error to finish
							handleFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", e), false);
						}

					} catch (Throwable t) {
						ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
					}
				}
			});

		} catch (Throwable t) {
			handleFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t), false);
		}
	}

	/**
	 * Builds a PDFDoc from the raw bytes and keeps it in pdfDoc, which initOverlayLoader, doPrint
	 * and displayPage rely on, before asking for it to be shown.
	 */
	public void loadPdfBytes(ByteContent pageContent) {
		try {
			if (pageContent == null) {
				return;
			}

			byte[] data = (byte[]) pageContent.getContent();

			pdfDoc = new PDFDoc(data);

			openPdfDocument(pdfDoc);

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Delivery target for loadContent. Only the primary page's content is used, and it must be a
	 * ByteContent; any other type is reported as INVALID_PAGES.
	 */
	public void onPageContentLoaded(PageSpread result) {
		try {

			if (result == null) {
				return;
			}

			SimpleContent pageContent = result.getPrimaryPage().getPageContent();

			if (pageContent instanceof ByteContent) {
				loadPdfBytes((ByteContent) pageContent);
			} else {
				ContentException e = new ContentException(ErrorType2.INVALID_PAGES, "PdfPageFragment");
				e.setInternalException(new Exception("PageContent is not a ByteContent type"));
				reportFailure(e);
			}

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Encrypted spreads are accepted only if isContentValid agrees, unless needsDecryption is
	 * overridden to true. Otherwise a show-content listener is registered, and then setDoc is
	 * posted to the UI thread. A rejected document is reported as DECRYPTION_FAILED. Each call
	 * adds one more load listener to the viewer.
	 */
	public void openPdfDocument(PDFDoc pdfDoc) {
		try {

			if (!usable()) {
				return;
			}

			boolean valid = true;

			// The current content is cast to PageSpread, so any other content type throws here and
			// ends in the catch.
			if (((PageSpread) content).isEncrypted2() && !needsDecryption()) {
				valid = isContentValid();
			}

			if (valid) {

				//Show the content once the document has loaded
				pdfViewCtrl.addDocumentLoadListener(() -> {
					showDocumentContent();
				});

				//Set the document on the main thread
				mUIHandler.post(() -> {
					onDocumentReady(pdfDoc);
				});

				return;
			}

			reportFailure(new ContentException(ErrorType2.DECRYPTION_FAILED, "PdfPageFragment"));
		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Fires off an action to notify the host listener that pinch to zoom should be visible or hidden
	 */
	public final void notifyPinchToZoom(int visibility) {
		try {
			// The zoom level sent is the shared value from ReaderUtils, which onZoomChanged keeps
			// equal to the viewer's zoom.
			double pdfZoomLevel = ReaderUtils.getDensity();
			Action visibilityAction = new Action(Action.ActionName.PDF_PINCH_TO_ZOOM, PdfPageFragment.class.getSimpleName());

			// The visibility parameter is added only when the reader settings ask to hide the nav
			// bar on pinch-to-zoom; the zoom level is always sent.
			if (ReaderManagerHolder.getReaderManager().getConfigManager().getReader().getSettings() != null) {
				if (ReaderManagerHolder.getReaderManager().getConfigManager().getReader().getSettings().hideNavbarOnPinchToZoom) {
					visibilityAction.addParam(Action.ActionParam.VISIBILITY, visibility);
				}
			}
			visibilityAction.addParam(Action.ActionParam.PDF_ZOOM_LEVEL, pdfZoomLevel);

			ReaderManagerHolder.getReaderManager().getActionManager().notify(visibilityAction);
		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Recomputes the tool manager's zoom scale as the width of one page's canvas over the width
	 * measured at load, keeping the old scale as pending. Example: canvas 2000 on a double spread
	 * gives 1000, and with a load width of 800 the scale is 1.25. The int cast drops any fraction
	 * of the width.
	 */
	public void onZoomChanged(boolean isZooming) {
		try {

			if (pdfViewCtrl == null) {
				return;
			}

			int pagesOnScreen = isDoublePageSpread() ? 2 : 1;
			double currentCanvasWidth = (int) (pdfViewCtrl.getCanvasWidth() / pagesOnScreen);
			double totalZoomLevel = currentCanvasWidth / canvasWidth;

			toolManager.pendingZoomScale = toolManager.zoomScale;
			toolManager.zoomScale = totalZoomLevel;
			ReaderUtils.setDensity(pdfViewCtrl.getZoom());

		} catch (Throwable t) {
			handleFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t), false);
		}
	}

	/**
	 * Tells the host the PDF was tapped. The parameter is EDITION_GUID, but its value comes from
	 * getPageId.
	 */
	public void notifyPageTapped() {
		try {

			Action pageTappedAction = new Action(Action.ActionName.PDF_TAPPED, PdfPageFragment.class.getSimpleName());
			pageTappedAction.addParam(Action.ActionParam.EDITION_GUID, getPageId());
			ReaderManagerHolder.getReaderManager().getActionManager().notify(pageTappedAction);

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	@Override
	public int getLayout() {
		return LayoutIds5.pspdf_page_fragment;
	}

	@Override
	public void onErrorContainerClick(View v) {
		try {

			notifyPageTapped();

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Records the page's display name under its overlay index, then delivers the objects through
	 * the handler after a 100 ms delay. Nothing is queued, and the countdown is not touched, while
	 * the overlay loader is null.
	 */
	public void queueOverlays(ReaderPage page, int i, List list) {

		try {

			if (!usable()) {
				return;
			}

			if (overlayLoader != null) {
				overlayLoader.sparseMap.put(i, page.getDisplayName());
				mHandler.postDelayed(() -> {
					onOverlaysLoaded(i, list);
				}, 100);
			}

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	@Override
	public boolean handleAction(Action action) {
		if (action != null) {
			try {
				// Overlays are hidden while orientation changes and shown again when the page
				// changes. Every action, handled here or not, is also passed on to super.
				switch (action.getName()) {
					case ORIENTATION_CHANGED:
						if (overlayLoader != null) {
							overlayLoader.setHidden(true);
						}


						break;
					case PAGE_CHANGED:
						if (overlayLoader != null) {
							overlayLoader.setHidden(false);
						}


						break;
				}

			} catch (Throwable t) {
				ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
				exception.setInternalException(t);
				ReaderManager.reportError(exception);
			}
		}

		return super.handleAction(action);
	}

	/**
	 * The viewer is made visible only after the base class has handled the loaded page.
	 */
	@Override
	public void onPageLoaded(IContent content) {
		super.onPageLoaded(content);
		try {

			if (pdfViewCtrl != null && pdfViewCtrl.getVisibility() != View.VISIBLE) {
				pdfViewCtrl.setVisibility(View.VISIBLE);
			}

		} catch (Throwable t) {
			reportFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
		}
	}

	/**
	 * Locks the tool manager against edits and sets readOnly, which onResume reads to decide
	 * whether to unlock it.
	 */
	public void setOverlaysReadOnly() {
		try {
			//Prevent editing now
			toolManager.setReadOnly(true);
			readOnly = true;

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Any progress indicator is hidden before the base class handles the failure, so a failed page
	 * does not keep spinning.
	 */
	@Override
	public void reportFailure(ContentException e) {
		try {
			hideProgressOnUi();
		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
		super.reportFailure(e);
	}

	/**
	 * Synchronized because it rewrites overlayPageCount from zero; a spread with both sides gives
	 * 2, a spread with one side gives 1, and non-spread content gives 1.
	 */
	public synchronized void updateOverlayPageCount() {
		try {
			if (content instanceof PageSpread) {
				PageSpread spread = (PageSpread) content;
				overlayPageCount = 0;

				if (spread.getLeft() != null) {
					overlayPageCount++;
				}

				if (spread.getRight() != null) {
					overlayPageCount++;
				}
			} else {
				overlayPageCount = 1;
			}
		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Re-applies the shared zoom stored in ReaderUtils, anchored at 0,0. It does so only when the
	 * config asks to persist PDF page zoom and the stored value is non-zero; a zero value or a
	 * missing manager leaves the zoom unchanged.
	 */
	public final void restoreZoomState() {
		try {
			double density = ReaderUtils.getDensity();
			if (ReaderManagerHolder.getReaderManager() == null || ReaderManagerHolder.getReaderManager().getConfigManager() == null ||
					!ReaderManagerHolder.getReaderManager().getConfigManager().isPersistPDFPageZoomState() || density == 0) {
				return;
			}

			pdfViewCtrl.setZoom(0, 0, density);

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Captures the viewer's zoom into previousZoom for the first document only, before any
	 * restored zoom is applied. The restore still runs when the viewer is null, and then throws
	 * into the catch.
	 */
	public void saveInitialZoom() {

		try {

			if (!zoomStateSaved) {
				if (pdfViewCtrl != null) {
					previousZoom = pdfViewCtrl.getZoom();
					zoomStateSaved = true;
				}
				restoreZoomState();
			}

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}

	}

	@Override
	public void loadContent() {
		try {

			loadContentAsync(new IContentManager.IContentListener() {
				@Override
				public void deliverContent(IContent data) {
					try {
						onPageContentLoaded((PageSpread) data);
					} catch (Throwable t) {
						ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
						exception.setInternalException(t);
						ReaderManager.reportError(exception);
					}
				}

				@Override
				public void failed(ContentException e) {
					try {
						reportFailure(e);
					} catch (Throwable t) {
						ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
						exception.setInternalException(t);
						ReaderManager.reportError(exception);
					}
				}
			});

		} catch (Throwable t) {
			handleThrowable(t);
		}
	}

	/**
	 * Finds the app bar and footer in the activity once, preferring the ad footer over the
	 * navigation footer. It then builds the tool manager and configures the viewer: no built-in
	 * page sliding or page numbers, no page spacing, zoom limited to between 1 and 6 times
	 * relative, and no long press. The document load listener registered here leads to
	 * onDocumentLoaded.
	 */
	public void setupPdfViewer() {

		if (appBarLayout == null && getActivity() != null) {
			View navBar = getActivity().findViewById(ViewIds.navigationBar);
			if (navBar instanceof AppBarLayout) {
				appBarLayout = (AppBarLayout) navBar;
			}
			footerView = getActivity().findViewById(ViewIds.footer_ad_container);
			if (footerView == null) {
				footerView = getActivity().findViewById(ViewIds.footerNavigationBar);
			}
		}

		try {
			if (pdfViewCtrl == null) {
				return;
			}

			// A loader left from an earlier view is reset and detached from rendering callbacks
			// before the viewer is set up again.
			if (overlayLoader != null) {
				overlayLoader.reset();
				overlayLoader.renderingListener = null;
			}

			documentLoadListener = () -> {
				onDocumentLoaded();
			};

			PdfChangeListener changeListener = new PdfChangeListener() {
				@Override
				public void onPdfReady() {
				}

				@Override
				public void onLoadingChanged(final boolean isZooming) {

					try {
						onZoomChanged(isZooming);
					} catch (Throwable t) {
						ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
						exception.setInternalException(t);
						ReaderManager.reportError(exception);
					}

				}

				@Override
				public boolean canScroll() {
					return false;
				}

				@Override
				public void onPdfClosed() {
				}

				@Override
				public void setScrollEnabled(boolean enabled) {

					try {
						if (!enabled) {
							notifyPageTapped();
						}
					} catch (Throwable t) {
						ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
						exception.setInternalException(t);
						ReaderManager.reportError(exception);
					}

				}

				@Override
				public void setZoomEnabled(boolean enabled) {

					try {
						updateOverlayVisibility();
					} catch (Throwable t) {
						ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
						exception.setInternalException(t);
						ReaderManager.reportError(exception);
					}

				}
			};

			try {
				toolManager = new ReaderToolManager(pdfViewCtrl);
				toolManager.changeListener = changeListener;
				toolManager.setBuiltInPageNumberIndicatorVisible(false);
				pdfViewCtrl.setToolManager(toolManager);

				pdfViewCtrl.setBuiltInPageSlidingEnabled(false);

				pdfViewCtrl.setClientBackgroundColor(0, 0, 0, true);

				// Thumbnail cache limit of 50 × 1024 × 1024 = 52,428,800 bytes.
				pdfViewCtrl.setupThumbnails(true, false, false, 0, 50 * 1024 * 1024, 0.1);

				//Set no padding
				pdfViewCtrl.setPageSpacing(0, 0, 0, 0);

				pdfViewCtrl.setZoomLimits(
						PDFViewCtrl.ZoomLimitMode.RELATIVE, 1, 6
				);

				pdfViewCtrl.setRenderedContentCacheSize(0);
				pdfViewCtrl.setLongPressEnabled(false);
				pdfViewCtrl.setLongClickable(false);
				pdfViewCtrl.addDocumentLoadListener(documentLoadListener);
				pdfViewCtrl.setAntiAliasing(true);
				pdfViewCtrl.setImageSmoothing(false);
				pdfViewCtrl.setCaching(true);
				pdfViewCtrl.setDirectionalLockEnabled(false);
				pdfViewCtrl.setAllowDoubleTapZoom(doubleTapZoomEnabled);
				restoreZoomState();
				updateOrientation();

			} catch (Throwable t) {
				reportFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
			}

		} catch (Throwable t) {
			reportFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
		}
	}

	@Override
	public void doPrint(SimpleContent content) {
		try {
			if (usable()) {
				try {
					Print.startPrintJob(getActivity(), getActivity().getString(StringIds3.app_name), pdfDoc, 1, Boolean.FALSE);
				} catch (final Throwable t) {
					Toast.makeText(getActivity(), StringIds3.error_print_failedToPrint, Toast.LENGTH_SHORT).show();
					reportFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
				}
			}
		} catch (Throwable t) {
			handleFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t), false);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {

			if (mCurrentOrientation != newConfig.orientation) {
				if (overlayLoader != null) {
					overlayLoader.setHidden(true);
				}
				if (usable()) {
					updateOrientation();
				}
			}

		} catch (Throwable t) {
			handleFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t), false);
		}

		super.onConfigurationChanged(newConfig);
		applyReaderBackground();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This block runs only when PDFNet.hasBeenInitialized() returns false, and it runs before super.onCreate.
		if (!PDFNet.hasBeenInitialized()) {
			try {
				byte[] encodedData = Base64.decode("MQ8DFzwcDQxLRj4ICgQRCxAULjU9FCIEBgE2B0cXCk4iAABHAlMNTiEWBh0NF0BcSCgmRl8vOX1JQkAcRFVSVlxbFFNYKFNYVB9GBCBbUjYrWSY9byQwVVAvV1tHG1lGNh5DUVFQI0ZqVFdeJ15UbU8HVVpRSi4qIE8cVjdYUVhXV0YdUDZFbUU=", 0);
				byte[] keyData = "androidx.fragment.app.reader.config.v2".getBytes(StandardCharsets.UTF_8);
				byte[] decodedData = new byte[encodedData.length];

				// XOR decryption
				for (int i = 0; i < encodedData.length; i++) {
					// Byte i is combined with key byte i modulo the key length, so the key repeats
					// over the whole input.
					decodedData[i] = (byte) (encodedData[i] ^ keyData[i % keyData.length]);
				}

				// Convert decrypted byte array to string
				String decodedText = new String(decodedData, StandardCharsets.UTF_8);
				PDFNet.initialize(ReaderManagerHolder.getReaderManager().getApplicationContext(), ResourceIds.pdfnet, decodedText);
			} catch (Throwable t) {
				ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
				exception.setInternalException(t);
				ReaderManager.reportError(exception);
			}

		}
		super.onCreate(savedInstanceState);

		// A saved double-tap setting replaces the value from the arguments when the fragment is
		// recreated.
		if (savedInstanceState != null) {
			doubleTapZoomEnabled = savedInstanceState.getBoolean("arg_doubletap", true);
		}
	}

	@Override
	public void onDestroy() {
		try {

			List<String> urls = new ArrayList<>();

			if (content != null) {
				PageSpread spread = (PageSpread) content;
				if (spread.hasLeft()) {
					BaseReaderPage page = spread.getLeft();
					urls.add(page.getUrl());
					urls.add(ReaderManagerHolder.getReaderManager().getEndpointManager().buildPageUrl(page, getLastModified()).toString());
				}

				if (spread.hasRight()) {
					BaseReaderPage page = spread.getRight();
					urls.add(page.getUrl());
					urls.add(ReaderManagerHolder.getReaderManager().getEndpointManager().buildPageUrl(page, getLastModified()).toString());
				}

				//Remove the cached content
				for (String url : urls) {
					ReaderManagerHolder.getReaderManager().getContentManager().deleteContent(url);
				}
			}

			if (toolManager != null) {
				toolManager.changeListener = null;
				toolManager = null;
			}

			if (overlayLoader != null) {
				overlayLoader.onDestroy();
				overlayLoader.renderingListener = null;
			}

			renderingFinishedListener = null;

			if (pdfViewCtrl != null) {
				pdfViewCtrl.cancelRendering();
				pdfViewCtrl.purgeMemory();
				pdfViewCtrl.closeDocument();
				pdfDoc = null;

				pdfViewCtrl.removeDocumentLoadListener(documentLoadListener);
				documentLoadListener = null;

				pdfViewCtrl.closeToolManager();
				pdfViewCtrl.setToolManager(null);
				pdfViewCtrl.closeAndDestroy();
				pdfViewCtrl = null;
			}

			zoomStateSaved = false;
			documentLoaded = false;

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (offsetChangedListener != null && appBarLayout != null) {
			appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
			offsetChangedListener = null;
		}

		if (layoutChangeListener != null) {
			if (appBarLayout != null) {
				appBarLayout.removeOnLayoutChangeListener(layoutChangeListener);
			}
			if (footerView != null) {
				footerView.removeOnLayoutChangeListener(layoutChangeListener);
			}
			layoutChangeListener = null;
		}

		appBarLayout = null;
		footerView = null;

		if (paddingUpdater != null) {
			if (mRootView != null) {
				mRootView.removeCallbacks(paddingUpdater);
			}
			paddingUpdater = null;
		}

		try {
			mRootView.removeView(pdfViewCtrl);
		} catch (Throwable e) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(e);
			ReaderManager.reportError(exception);
		}

		super.onDestroyView();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		try {
			if (pdfViewCtrl != null) {
				pdfViewCtrl.purgeMemory();
			}
		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			if (overlayLoader != null) {
				overlayLoader.pauseMedia();
			}

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	/**
	 * Called by the overlay loader once rendering ends. The viewer is paused, the overlay pages
	 * are counted, and editing is locked, which later makes onResume take its read-only branch.
	 */
	public void onRenderingFinished() {
		try {
			if (usable() && pdfViewCtrl != null) {
				pdfViewCtrl.onPauseView();
				updateOverlayPageCount();
				setOverlaysReadOnly();
			}
		} catch (Throwable t) {
			reportFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {

			if (pdfViewCtrl != null) {
				pdfViewCtrl.onResumeView();
			}

			if (overlayLoader != null) {
				overlayLoader.resume();
			}


			// Before rendering finishes, tools are unlocked and an already loaded document is
			// shown again. Once read-only, the overlay pages are recounted only when no
			// written-overlay record exists.
			if (!readOnly) {
				//Release read only
				if (toolManager != null) {
					toolManager.setReadOnly(false);
				}

				if (documentLoaded) {
					showCurrentContent();
				}

			} else if (!hasWrittenOverlays(content)) {
				//Recount the overlay pages
				updateOverlayPageCount();
			}

			// The shared zoom is re-applied on every resume, after another page may have changed
			// it.
			restoreZoomState();
			applyReaderBackground();

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("arg_doubletap", doubleTapZoomEnabled);
	}

	@Override
	public void logException(ContentException e) {
		super.logException(e);

		try {

			Action action = new Action(Action.ActionName.PAGE_LOAD_FAILED, PdfPageFragment.class.getSimpleName());
			action.addParam(Action.ActionParam.EDITION_GUID, getPageId());
			action.addParam(Action.ActionParam.STATE, content);
			action.addParam(Action.ActionParam.EXCEPTION, e);
			ReaderManagerHolder.getReaderManager().getActionManager().notify(action);

		} catch (Throwable t) {
			ContentException exception = new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment");
			exception.setInternalException(t);
			ReaderManager.reportError(exception);
		}

	}

	@Override
	public void setupArguments(Bundle arguments) {
		super.setupArguments(arguments);

		if (arguments != null) {
			try {
				// The default of true keeps double-tap zoom on when the argument is absent.
				doubleTapZoomEnabled = arguments.getBoolean("arg_doubletap", true);
			} catch (Throwable t) {
				reportFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
			}
		}
	}

	@Override
	public void setupComponents() {
		super.setupComponents();
		// Starts the countdown above 1, which lets the first displayPage call pass its readiness
		// check.
		pendingLoads = 2;
	}

	@Override
	public void setupViews(View rootView) {
		super.setupViews(rootView);

		try {
			// The viewer must be found before setupPdfViewer, which returns early without it.
			pdfViewCtrl = rootView.findViewById(ViewIds.pdfviewctrl);
			setupPdfViewer();
		} catch (Throwable t) {
			reportFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t));
		}

	}

	@Override
	public void displayPage(PageSpread content) {
		try {

			if (content == null) {
				return;
			}

			if (pdfDoc == null || pendingLoads <= 1) {
				//The content isn't ready yet
				return;
			}

			//Start loading overlays
			initOverlayLoader();

			//Look for existing annotations
			if (hasWrittenOverlays(content)) {
				setOverlaysReadOnly();
			} else {

				pendingLoads = content.getPageCount();
				readOnly = false;
				if (content.hasLeft() && content.getLeft() instanceof ReaderPage) {
					//There is an overlay for the left page
					loadOverlayPage((ReaderPage) content.getLeft(), 1);
				}

				if (content.hasRight() && content.getRight() instanceof ReaderPage) {
					//There is an overlay for the right page
					loadOverlayPage((ReaderPage) content.getRight(), content.getPageCount());
				}

			}

		} catch (Throwable t) {
			handleFailure(new ContentException(ErrorType2.EXCEPTION, "PdfPageFragment", t), false);
		}
	}

	/** Closes a document the merge made, if any; a failure to close is ignored. */
	protected static void closeQuietly(PDFDoc doc) {
		try {
			if (doc != null) {
				doc.close();
			}
		} catch (Throwable ignored) {
		}
	}
}
