/*
 * Refreshes a caller's list of ReaderEdition objects. compareEditions fetches the same editions
 * again by id through the content manager, and matchEditions copies each fetched edition's state
 * onto the original with the same edition guid. Whenever the listener is called, it receives the
 * caller's original list: updated where a match was found, unchanged when the fetch fails or the
 * list is empty. Exceptions are reported as ContentException rather than thrown.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.ArrayList;
import java.util.List;

public class EditionComparator implements IComparisonManager {

    /**
     * The source of freshly fetched editions. It is public, so it can be replaced after
     * construction.
     */
    public IContentManager contentManager;
    public static final String TAG = "PS_" + EditionComparator.class.getSimpleName();

    /**
     * Constructs an instance with the given content manager dependency.
     *
     * @param contentManager The content manager used for fetching editions.
     */
    public EditionComparator(IContentManager contentManager) {
        try {
            this.contentManager = contentManager;
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the class-level log tag.
     *
     * @return The tag used for logging within this class.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Every element must be a ReaderEdition; any other type fails the cast and is reported, and
     * the listener is not called. Ids come from getId, while matching later uses getEditionGuid. A
     * null or empty list goes straight to the listener unchanged.
     */
    @Override
    public void compareEditions(List editions, final IContentManager.IContentListListener listener) {
        try {
            if (editions != null && editions.size() > 0) {
                List<String> ids = new ArrayList<>(editions.size());
                for (ReaderEdition edition : (List<ReaderEdition>) editions) {
                    ids.add(edition.getId());
                }
                // Only the id list is passed, with no single-page filter and no options.
                this.contentManager.fetchEditionsWithOptions(ids, null, new IContentManager.IContentListListener() {
                    @Override
                    public void deliverContent(List list) {
                        try {
                            //Match Editions
                            matchEditions(editions, list, listener);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION,
                                    getTag());
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    // When the fetch fails, the original editions are delivered unchanged, so the
                    // caller still gets its list back.
                    @Override
                    public void failed(ContentException exception) {
                        try {
                            if (listener != null) {
                                listener.deliverContent(editions);
                            }
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION,
                                    getTag());
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                }, null);
            } else if (listener != null) {
                listener.deliverContent(editions);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * For each original edition, scans the fetched list for a ReaderEdition with the same edition
     * guid, ignoring case. On a match it copies that edition's state and removes it from
     * newEditions, which changes the caller's list. Example: originals A, B, C and fetched c, a. A
     * takes a's state, leaving c; B finds nothing; C takes c's state, and the now-empty list ends
     * the loop. A null guid on an original throws; the error is reported and the listener is not
     * called.
     */
    public void matchEditions(List editions, List newEditions, final IContentManager.IContentListListener listener) {
        try {
            if (newEditions != null && newEditions.size() > 0) {
                //Copy the fetched editions' state into the original list.
                for (ReaderEdition a : (List<ReaderEdition>) editions) {
                    for (IContent edition : (List<IContent>) newEditions) {
                        // Fetched items that are not ReaderEdition are skipped and never removed,
                        // so the early exit below cannot happen while any of them remain.
                        if(edition instanceof ReaderEdition) {
                            ReaderEdition b = (ReaderEdition) edition;
                            //Is this b (newly fetched) edition the correct edition
                            if (a.getEditionGuid().equalsIgnoreCase(b.getEditionGuid())) {
                                //sync state
                                a.copyStateFrom(b);
                                //Remove the b edition from list (faster matching)
                                newEditions.remove(edition);
                                // Breaking straight after the remove ends this for-each at once,
                                // so the list is never iterated again after it has been modified.
                                break;
                            }
                        }
                    }
                    //Is b list empty
                    if (newEditions.isEmpty()) {
                        break;
                    }
                }
            }
            if (listener != null) {
                listener.deliverContent(editions);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
}
