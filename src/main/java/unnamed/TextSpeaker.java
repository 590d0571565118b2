/*
 * Reads article text aloud with Android's TextToSpeech, one sentence-like segment at a time.
 * startReading splits the text on periods, caches the segment list per article id and starts
 * playback, or stops it if the engine is already talking. The engine's onDone callback feeds
 * speakNextSegment, which advances the shared index and speaks the next segment or resets at the
 * end. setSpeaking performs the actual speak or stop and posts a TTS_ICONCHANGE action. Most
 * methods catch any Throwable and report it through ReaderManager rather than throwing.
 */
package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TextSpeaker implements TextToSpeech.OnInitListener{
    public static final String TAG = "PS_"+TextSpeaker.class.getSimpleName();
    /**
     * Set only by onInit. While it is false, startReading shows a toast instead of speaking and
     * speakNextSegment does nothing.
     */
    public boolean ready = false;
    /**
     * Set true when startReading begins playback and cleared on stop or finish. speakNextSegment
     * advances only while it is true.
     */
    public boolean speaking = false;
    /**
     * Position in the current article's segment list, shared across articles. It resets to 0 on an
     * article switch, on a fresh list build, after the last segment, and in release while ready.
     */
    public int index = 0;
    /**
     * Article being read. setSpeaking ignores any other id.
     */
    public String currentId = "";
    public TextToSpeech tts;
    /**
     * Maps article id to an ArrayList of segment strings. Each list is built once and reused until
     * release with shutdown nulls the map.
     */
    public HashMap queue;

    public TextSpeaker(Context context) {
        try {
            // initialize textToSpeech engine
            // first argument is context
            // second argument is a OnInitListener
	        tts = new TextToSpeech(context, this);

	        // Only onDone changes state; the other callbacks just log in debug mode.
	        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    if(ReaderUtils.isDebugMode())
                        Log.d(getTag(), "TTS onStart: "+utteranceId);
                }

                @Override
                public void onDone(String utteranceId) {
                    try {
	                    // The utterance id is the article id that setSpeaking passed to speak, so
	                    // completion advances that article.
	                    handleUtteranceDone(TextSpeaker.this,utteranceId);
                    } catch (Throwable e) {
	                    ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, getTag());
	                    contentException.setInternalException(e);
	                    ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    if(ReaderUtils.isDebugMode())
                        Log.e(getTag(), "TTS onError: "+utteranceId);
                }

                @Override
                public void onStop(String utteranceId, boolean interrupted) {
                    if(ReaderUtils.isDebugMode())
                        Log.e(getTag(), "TTS onStop: "+utteranceId+" & interrupted: "+interrupted);
                }
            });

            //Set up queue
            queue = new HashMap();
        } catch(Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

	/**
	 * Static bridge from the listener. speakNextSegment's lock orders it against startReading and
	 * release.
	 */
	public static void handleUtteranceDone(TextSpeaker caller, String utteranceId) {
		caller.speakNextSegment(utteranceId);
	}

	public static String getTag() {
		return TAG;
	}

	@Override
    public void onInit(int status) {
        try {
            // if initialization was successful
            if (status == TextToSpeech.SUCCESS) {
                // Any status other than SUCCESS leaves ready false, so reading requests show the
                // not-initiated toast.
                ready = true;
            }
            else {
                ready = false;
            }
        } catch(Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public String getCurrentId() {
        return currentId;
    }

    //TTS evaluate if a text it worth speaking or not
    public final boolean hasText(String toCheck) {
        // Decides whether a trimmed segment is worth speaking. Empty text and anything with at
        // most one visible character are rejected. An exception yields true.
        try {
            if(TextUtils.isEmpty(toCheck)) {
                return false;
            }
            else {
                // Strips all whitespace so that only visible characters count. E.g. " a " becomes
                // "a" of length 1 and is rejected, while "a ." becomes "a." and passes.
                toCheck = toCheck.replaceAll("\\s+","");

                //If clean text is empty or equal to 1 return false
                if(TextUtils.isEmpty(toCheck) || toCheck.length() == 1) {
                    return false;
                }
                else {
                    char[] chars = toCheck.toCharArray();
                    int charLength = toCheck.length();
                    int charCount = 0;

                    // The regex removes only ASCII whitespace, but Character.isWhitespace also
                    // matches other Unicode separators. This loop rejects a string made only of
                    // those.
                    for (int i = 0; i < charLength; i++) {
                        if (Character.isWhitespace(chars[i])) {
                            charCount++;
                        }
                    }

                    if (charCount == charLength) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } catch(Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        // Reached only after an exception, so a failure counts the text as speakable.
        return true;
    }

    /**
     * Does nothing unless the engine is ready and articleID equals currentId. The speaking
     * parameter chooses between speaking and stopping; it does not change the field of the same
     * name.
     */
    public final synchronized void setSpeaking(String articleID, boolean speaking) {
        try {
            if(ready == true && articleID.equals(currentId)) {
                ArrayList list = null;

                if (speaking == true) {
                    list = (ArrayList) queue.get(articleID);
                    // A missing list, or an index past the end, throws here and is reported by the
                    // catch, so nothing is spoken.
                    String toSpeak = (String) list.get(index);
                    tts.setLanguage(Locale.ENGLISH);
                    // QUEUE_FLUSH replaces any pending speech, and the article id is used as the
                    // utterance id so onDone routes back to speakNextSegment.
                    tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, articleID);
                } else {
                    tts.stop();
                }

                // The action is posted for both start and stop, carrying the new state and the
                // article id.
                Action action = new Action(Action.ActionName.TTS_ICONCHANGE, TAG);
                action.addParam(Action.ActionParam.TTS_BOOLEAN, speaking);
                action.addParam(Action.ActionParam.POPUP_ID, articleID);
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Runs when an utterance finishes. Trace with 3 segments: done at index 2 makes it 3, which is
     * not below 3, so playback finishes and resets.
     */
    public final synchronized void speakNextSegment(String articleID) {
        ArrayList list = null;
        boolean toSpeakNext = false;
        boolean finished = false;

        try {
            if(ready == true) {
                if(ReaderUtils.isDebugMode())
                    Log.d(TAG, "TTS onDone: " + articleID);

                if (speaking == true) {
	                // The index moves only while speaking is true.
	                index++;

                    if (queue != null && queue.size() > 0) {
                        list = (ArrayList) queue.get(articleID);

                        // A missing or empty list leaves both flags false, so nothing is spoken,
                        // yet the index has already advanced.
                        if (list != null && list.size() > 0) {
                            if (index < list.size()) {
                                toSpeakNext = true;
                            } else {
                                finished = true;
                            }
                        }
                    }
                }

                if (toSpeakNext == true) {
                    // Re-enters setSpeaking under the same lock, which Java monitors allow, to
                    // speak the segment at the new index.
                    setSpeaking(articleID, true);
                } else {
                    if (finished == true) {
                        // Rewinds to the start and clears the flag before the stop, so the next
                        // startReading begins at segment 0.
                        index = 0;
                        speaking = false;
                        setSpeaking(articleID, false);
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public synchronized void startReading(String articleID, String content) {
        try {
            if(ready == true) {
                // Switching articles starts at the first segment. The same id keeps index, so a
                // cached list resumes where it stopped.
                if (!articleID.equals(currentId)) {
                    index = 0;
                }
                currentId = articleID;

                // Acts as a toggle: if the engine is talking, this call stops playback instead of
                // starting it.
                if (tts.isSpeaking()) {
                    speaking = false;
                    setSpeaking(articleID,false);
                } else {
                    speaking = true;
                    ArrayList list = (ArrayList) queue.get(articleID);

                    // Only a first request for this id builds the list. A cached list ignores
                    // content, so new text under the same id is not picked up.
                    if (list == null) {
                        list = new ArrayList();
                        // Reset when the list is first built. A cached list of the same article
                        // resumes at the current index.
                        index = 0;

                        // Splits on every literal period. E.g. "Hi there. Ok. A.B" gives "Hi
                        // there", " Ok", " A" and "B"; after trimming, hasText drops "A" and "B",
                        // leaving "Hi there." and "Ok.".
                        String[] segments = content.split("\\.");

                        for (String textToAdd : segments) {
                            textToAdd = textToAdd.trim();
                            if (hasText(textToAdd)) {
                                // Re-appends the period that split removed.
                                textToAdd = textToAdd + ".";
                                list.add(textToAdd);
                            }
                        }

                        // An empty list is cached too; its first get(0) in setSpeaking throws and
                        // is reported.
                        queue.put(articleID, list);
                        setSpeaking(articleID, true);
                    } else {
                        // Resumes the cached list at the current index.
                        setSpeaking(articleID, true);
                    }
                }
            } else {
                // Not ready: shows the not-initiated toast and leaves all state untouched.
                Context context = ReaderManagerHolder.getReaderManager().getApplicationContext();
                ReaderUtils.showToast(context, context.getResources().getString(StringIds.popup_tts_notinitiated));
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public synchronized void release(String articleID, boolean shutdown) {
        try {
            if (ready == true) {
                // Stops only while the engine is talking. The stop itself goes through
                // setSpeaking, so articleID must equal currentId.
                if (tts.isSpeaking()) {
	                speaking = false;
	                setSpeaking(articleID, false);
                }

                // Resets the position whenever the engine is ready, even if nothing was playing.
                index = 0;
            }

            // Runs regardless of ready. It drops every cached list and shuts the engine down, and
            // nothing in the class rebuilds tts or queue afterward.
            if(shutdown == true) {
                queue = null;
                tts.shutdown();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
}
