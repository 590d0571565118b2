/*
 * Turns taps on page media objects into Action objects sent through the reader's action manager,
 * and supplies a page's media objects to a listener. playMedia is the entry point: it switches on
 * the media type string and dispatches to the video, article popup, gallery, ovideo or link
 * handlers, with openMediaObject as the generic fallback. The open and play methods catch their
 * own exceptions and report them as ContentException through ReaderManager.reportError instead of
 * throwing. loadMediaObjects differs: it sends failures to its callback. Most actions also carry
 * an edition GUID.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.reader.overlays.medialoader.IMediaLoader;

import java.util.List;

public class MediaObjectActionHandler  extends ReaderComponent implements IMediaLoader {
    /**
     * The tag is "PS_" plus the simple class name. It is used both as the action origin and as the
     * error tag.
     */
    public static final String TAG = "PS_" + MediaObjectActionHandler.class.getSimpleName();

    public MediaObjectActionHandler(IReaderManager readerManager) {
        super(readerManager);
    }

    /**
     * Returns the media object's first parameter as the popup id. Returns null if that call throws, for example on a
     * null mediaObject.
     */
    public String getPopupId(MediaObject mediaObject) {

        String articleId;

        try {
            articleId = mediaObject.getParam1();


        } catch (Throwable t) {
            // On failure the error is reported and null is returned. openArticlePopup treats null
            // like an empty id and falls back to openMediaObject.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            articleId = null;
        }

        return articleId;

    }

    /**
     * Sends OPEN_MEDIA_OBJ with the action manager's default params, the media object, and the
     * object's own edition GUID. A null mediaObject throws before notify, so the failure is
     * reported and nothing is sent.
     */
    public void openMediaObject(MediaObject mediaObject) {
        try {
            Action action = new Action(Action.ActionName.OPEN_MEDIA_OBJ, TAG);
            mReaderManager.getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject);
            action.addParam(Action.ActionParam.EDITION_GUID, mediaObject.getEditionGuid());
            mReaderManager.getActionManager().notify(action);

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sends OPEN_POPUP when the media object has a non-empty first parameter; otherwise it hands
     * off to openMediaObject. Page and edition params are added only when contents is non-null.
     * Default params are added after the popup-specific ones.
     */
    public void openArticlePopup(Activity currentActivity, MediaObject mediaObject, PageCollection contents) {

        try {
            String id;

            Action action = new Action(Action.ActionName.OPEN_POPUP, TAG);

            id = getPopupId(mediaObject);

            // TextUtils.isEmpty treats null and "" alike, so a failed getPopupId also takes this
            // fallback.
            if (TextUtils.isEmpty(id)) {
                openMediaObject(mediaObject);
                return;
            } else {

                action.addParam(Action.ActionParam.POPUP_ID, id);

                if (contents != null) {
                    action.addParam(Action.ActionParam.EDITION_GUID, contents.getEditionGuid());
                    action.addParam(Action.ActionParam.EDITION, contents);
                    action.addParam(Action.ActionParam.PAGE_GUID, mediaObject.getPageId());
                    action.addParam(Action.ActionParam.PAGE_NUM, mediaObject.getPageNumber());
                }
            }

            mReaderManager.getActionManager().addDefaultParams(action);
            mReaderManager.getActionManager().notify(action);
        } catch (Throwable t) {

            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

    }



    @Override
    public void loadMediaObjects(final ReaderPage readerPage, final IContentManager.IContentListListener callback) {
        try {

            // A null page returns silently without calling the callback, so a caller waiting on it
            // gets neither content nor a failure.
            if (readerPage == null) {
                return;
            }
            // The wrapper calls setMediaObjects on the page before the callback, and it accepts a null
            // callback.
            final IContentManager.IContentListListener innerLoadListener = new IContentManager.IContentListListener() {

                @Override
                public void deliverContent(List content) {
                    readerPage.setMediaObjects(content);


                    if (callback != null) {
                        callback.deliverContent(content);
                    }
                }

                @Override
                public void failed(ContentException e) {
                    // A failure leaves the page's media objects untouched.
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            };


            List mediaObjects = readerPage.getMediaObjects();

            // A non-null result from getMediaObjects(), even an empty list, is delivered at once and no load is
            // started.
            if (mediaObjects != null) {
                innerLoadListener.deliverContent(mediaObjects);
                return;
            }

            // The load uses the content manager from ReaderManagerHolder, not mReaderManager, and
            // reports through the wrapper so the page is filled first.
            com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getContentManager().loadPageContents(readerPage, innerLoadListener);
        } catch (Exception e) {

            // Exceptions thrown synchronously here go to the callback instead of
            // ReaderManager.reportError. When the callback is null, they are dropped.
            if (callback != null) {
                callback.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }

        }


    }

    /**
     * Sends OPEN_GALLERY with the media object and the edition GUID from contents. Unlike
     * openMediaObject, it adds no default params. A null contents throws NullPointerException,
     * which the Exception catch reports.
     */
    public void openGallery(Activity currentActivity, MediaObject mediaObject, PageCollection contents) {
        try {
            Action action = new Action(Action.ActionName.OPEN_GALLERY, TAG);

            action.addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject);
            action.addParam(Action.ActionParam.EDITION_GUID, contents.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        } catch (Exception e) {

            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));

        }

    }

    /**
     * Classifies the media object's target string and sends the matching navigation action. An
     * empty target, or one that matches no rule, falls back to openMediaObject.
     */
    public void openLinkMediaObject(Activity currentActivity, MediaObject mediaObject, PageCollection contents) {
        try {
            String target = mediaObject.getTarget();

            if (!TextUtils.isEmpty(target)) {


                Action action = new Action();


                if (target.startsWith("pagejump://")) {

                    final String[] split = target.split("pagejump://");
                    if (split.length > 1) {
                        action.setName(Action.ActionName.GOTOPAGE);
                        action.addParam(Action.ActionParam.PAGE_GUID, split[1]);
                    } else {
                        // The action has no name at this point, so the later check fails and the
                        // openMediaObject fallback runs.
                        Log.w(TAG, "loadLinkMediaObject: failed to get page guid from pagejump://");
                    }


                } else if (target.contains(":")) {
                    action.setName(Action.ActionName.OPEN_URI);
                    action.addParam(Action.ActionParam.URI, target);
                } else if (target.contains("@")) {
                    // Reached only when the target has no ':'. A target containing '@' becomes an
                    // email action.
                    action.setName(Action.ActionName.OPEN_EMAIL);
                    action.addParam(Action.ActionParam.EMAIL, target);
                } else if (TextUtils.isDigitsOnly(target)) {
                    // A digits-only target such as "12" becomes GOTOPAGE with page number 12. A
                    // value above Integer.MAX_VALUE makes parseInt throw; the outer catch reports
                    // it, and no fallback is sent.
                    action.setName(Action.ActionName.GOTOPAGE);
                    action.addParam(Action.ActionParam.PAGE_NUM, Integer.parseInt(target));
                }

                //only notify if we get a valid link and params
                if (action.getName()!=null && action.getParams().size() > 0) {
                    // contents is dereferenced only once a valid link was found. A null contents
                    // is therefore reported here, but it is harmless on the fallback path.
                    action.addParam(Action.ActionParam.EDITION_GUID, contents.getEditionGuid());
                    action.setOrigin(TAG);
                    mReaderManager.getActionManager().notify(action);
                    return;
                }
            }


            // Reached for empty, unmatched or malformed targets.
            openMediaObject(mediaObject);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

    }


    public void openOvideo(Activity currentActivity, MediaObject mediaObject, PageCollection contents) {
        try {
            Action action = new Action(Action.ActionName.OPEN_OVIDEO, TAG);

            action.addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject);
            action.addParam(Action.ActionParam.EDITION_GUID, contents.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        } catch (Exception e) {

            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));

        }
    }

    public void openVideo(Activity currentActivity, MediaObject mediaObject, PageCollection contents) {
        try {
            Action action = new Action(Action.ActionName.OPEN_VIDEO, TAG);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject);
            action.addParam(Action.ActionParam.EDITION_GUID, contents.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        } catch (Exception e) {

            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));

        }    }

    @Override
    public void playMedia(Activity currentActivity, MediaObject mediaObject, PageCollection contents, final long cropPercentage) {
        try {

            if (mediaObject != null &&
                    !TextUtils.isEmpty(mediaObject.getMediaType())) {
                switch (mediaObject.getMediaType()) {
                    // BRIGHTCOVE, VIDEO and VIMEO all go to openVideo.
                    case "BRIGHTCOVE":
                        openVideo(currentActivity, mediaObject, contents);
                        break;
                    case "VIDEO":
                        openVideo(currentActivity, mediaObject, contents);
                        break;
                    case "ARTICLE":
                        openArticlePopup(currentActivity, mediaObject, contents);
                        break;
                    case "VIDEOCLOSE": {

                        // The view to close is identified by the media object's toString(), not by
                        // an id field.
                        Action action = new Action(Action.ActionName.CLOSE_VIEW, TAG);
                        action.addParam(Action.ActionParam.CUSTOM_VIEW, mediaObject.toString());
                        action.addParam(Action.ActionParam.EDITION_GUID, contents.getEditionGuid());
                        mReaderManager.getActionManager().notify(action);

                    }
                    break;


                    case "VIMEO":
                        openVideo(currentActivity, mediaObject, contents);

                        break;
                    case "AUDIO": {
                        // Audio needs a non-empty getFile() and a non-empty endpoint URL. Otherwise it
                        // falls through to openOvideo.
                        if (!TextUtils.isEmpty(mediaObject.getFile())) {
                            // getMediaObjectUrl's result is converted with toString, so a null
                            // result throws and is reported by the outer catch.
                            String url = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEndpointManager().getMediaObjectUrl(mediaObject, cropPercentage).toString();
                            if (!TextUtils.isEmpty(url)) {
                                // make sure the audio url ends with an .mp3 extension
                                if (!url.endsWith(".mp3"))
                                    url += ".mp3";
                                // The URL now ends in .mp3: ".../a1" became ".../a1.mp3", and
                                // ".../a1.mp3" was left as it was.
                                final Action action = new Action(Action.ActionName.OPEN_URI, MediaObjectActionHandler.TAG);
                                action.addParam(Action.ActionParam.URI, url);
                                action.addParam(Action.ActionParam.MIME_TYPE, "audio/mpeg");
                                action.addParam(Action.ActionParam.EDITION_GUID, contents.getEditionGuid());
                                // This notify goes through ReaderManagerHolder's action manager,
                                // not mReaderManager. The return then skips the openOvideo
                                // fallback.
                                com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                                return;
                            }
                        }
                        //else try to see if can open the ovideo

                        openOvideo(currentActivity, mediaObject, contents);
                    }
                    break;
                    case "OGALLERY":
                        openGallery(currentActivity, mediaObject, contents);
                        break;
                    case "OVIDEO":
                        openOvideo(currentActivity, mediaObject, contents);
                        break;
                    // Any other media type, including an unknown one, is treated as a link.
                    default:
                        openLinkMediaObject(currentActivity, mediaObject, contents);
                        break;
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

}
