/*
 * Reads registered TtsArticleData items aloud one paragraph at a time: the Android TextToSpeech
 * engine renders each paragraph into a cache file named id_index.wav, and a MediaPlayer then plays
 * that file. Control runs from playById or setParagraph into playItem, which plays a cached file
 * or calls synthesizeToFile. The engine's onDone, keyed by file path, calls prepareMediaPlayer;
 * onPrepared starts playback; and onCompletion calls onUtteranceDone, which moves paragraphIndex
 * on and either plays the next file or ends the page. The same flags, index and ids are touched
 * from callers and from listener callbacks, hence the volatile fields, the atomics and the
 * synchronized callback set. Nothing plays until onInit reports success, synthesis finds text only
 * for ids already registered by addItem, and failures go to ReaderManager.reportError instead of
 * being thrown.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.audio.IAudioInterface;
import com.sollario.reader_sdk.component.audio.IAudioItem;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ReaderUtils;
import unnamed.StringIds3;
import unnamed.TextSpeaker;
import unnamed.Throttle;
import unnamed.TtsArticleData;

public class TTSPlayer implements TextToSpeech.OnInitListener, IAudioInterface {
    /**
     * Set only by onInit and cleared by release. While it is false, playItem, pauseItem,
     * onUtteranceDone and synthesizeToFile do nothing, and playById shows a toast instead.
     */
    public volatile boolean ttsReady = false;
    /**
     * Whether reading should go on. onUtteranceDone advances to the next paragraph only while it
     * is true, and setParagraph passes it to playItem to choose between playing and pausing.
     */
    public volatile boolean playing = false;
    /**
     * Position in the current item's paragraph list, and also part of the cache file name. It is
     * reset to 0 on a new id, at page end, on stopPlayback and on pauseItem with stop set.
     */
    public final AtomicInteger paragraphIndex = new AtomicInteger(0);
    /**
     * Key of the item being read; playItem ignores any other id. playById sets it, and
     * stopPlayback and clearState clear it.
     */
    public volatile String currentId = null;
    public TextToSpeech tts;
    /**
     * Maps each key (the id, or the description when the id is null) to its TtsArticleData;
     * synthesizeToFile looks paragraphs up here. Both collections are created last in the
     * constructor, so a failure earlier in it leaves them null.
     */
    public HashMap itemsById;
    /**
     * Keys in the order addItem placed them.
     */
    public ArrayList itemOrder;
    public String cacheDir;
    /**
     * The LinkedHashSet keeps registration order and ignores a callback added twice. The notify
     * methods loop over a toArray snapshot, so a callback may add or remove callbacks while it is
     * being notified.
     */
    public final Set callbacks = Collections.synchronizedSet(new LinkedHashSet<TTSPlayerCallback>());
    /**
     * Set by stopPlayback and when playItem resets the player for a new file, and cleared once a
     * file is prepared. A stopped or reset MediaPlayer cannot simply be started again, so playItem
     * prepares the same file instead.
     */
    public volatile boolean resumePending = false;
    public static final String TAG = "PS_" + TextSpeaker.class.getSimpleName();
    public MediaPlayer mediaPlayer;
    /**
     * Absolute path of the current paragraph's wav file. It doubles as the utterance id of its
     * synthesis, which is how onDone recognises the file that is still wanted.
     */
    public volatile String currentFilePath;
    /**
     * MediaPlayer errors seen so far for the current file; reset when a file prepares and when the
     * paragraph changes.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * setParagraphIndex posts seeks through this; stopPlayback, pauseItem, release and clearState
     * cancel whatever is pending.
     */
    public final Throttle throttle = new Throttle(150L);

    public TTSPlayer(Context context) {
        try {
            // onInit arrives later, and ttsReady stays false until it does.
            tts = new TextToSpeech(context, this);
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    // the utterance id is the path of the file being synthesized
                    if (!TextUtils.equals(utteranceId, currentFilePath)) {
                        return;
                    }
                    prepareMediaPlayer();
                }

                @Override
                public void onError(String utteranceId) {

                }

                @Override
                public void onStop(String utteranceId, boolean interrupted) {

                }
            });
            cacheDir = context.getApplicationContext().getCacheDir() + "/audio/";
            File dir = new File(cacheDir);
            dir.mkdirs();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A successful prepare ends any retry run and any pending resume before
                    // playback starts.
                    retryCount.set(0);
                    resumePending = false;
                    mediaPlayer.start();
                    notifyPlayStateChanged(currentId, true);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Uses currentId at completion time, so the paragraph count comes from
                    // whichever item is current then.
                    onUtteranceDone(currentId);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Two rebuilds are allowed per file. Errors with retryCount 0 and 1 delete the
                    // file and synthesize it again, raising the count to 1 and then 2; the third
                    // error reports failure. Returning true marks the error as handled, so
                    // MediaPlayer does not also call the completion listener and skip ahead.
                    if (retryCount.get() >= 2 || currentFilePath == null) {
                        notifyError(currentId, "TTS playback failed after 2 retries");
                    } else {
                        // drop the broken file and synthesize it again
                        retryCount.incrementAndGet();
                        File file = new File(currentFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        if (currentId != null) {
                            // The new synthesis comes back through onDone and prepareMediaPlayer.
                            synthesizeToFile(currentId, file);
                        }
                    }
                    return true;
                }
            });
            itemsById = new HashMap();
            itemOrder = new ArrayList();
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }
    /**
     * Registers an item under its id, or under its description when the id is null.
     * loadItem and playById must derive the same key. A duplicate key replaces the map entry but
     * adds a second order entry.
     */
    public void addItem(int position, IAudioItem item) {
        try {
            // Items of any other type are ignored without an error.
            if (item instanceof TtsArticleData) {
                String key;
                TtsArticleData articleData = (TtsArticleData) item;
                if (articleData.getId() != null) {
                    key = articleData.getId();
                } else {
                    key = articleData.getDescription();
                }
                itemsById.put(key, item);

                // -1 appends. A position above the list size makes ArrayList.add throw, which is
                // caught and reported after the map entry has already been stored.
                if (position > -1) {
                    itemOrder.add(position, key);
                } else {
                    itemOrder.add(key);
                }
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    public void addCallback(TTSPlayerCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /**
     * The throttle is cancelled first so no pending seek runs into a released player. stop throws
     * IllegalStateException in states where it is not allowed; that is ignored so that release
     * still runs. Afterwards the instance cannot play again, because mediaPlayer is null and the
     * engine is shut down.
     */
    public void release() {
        try {
            throttle.cancel();
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                ttsReady = false;
            }
            callbacks.clear();
            clearState();
        } catch (Throwable tr) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, tr));
        }
    }
    public String getCurrentId() {
        return currentId;
    }

    public boolean isPlaying() {
        return playing;
    }
    public final void seekToParagraph(int paragraphIndex) {
        setParagraph(currentId, paragraphIndex);
    }

    /**
     * Acts only when the engine is ready and id is the current item. With enabled true, it plays
     * or resumes paragraph paragraphIndex, read once into play so the file name and the
     * notification agree; with enabled false, it pauses. Example: id a at index 3 uses
     * cacheDir/a_3.wav.
     */
    public void playItem(String id, boolean enabled) {
        int play = paragraphIndex.get();
        if (ttsReady && TextUtils.equals(id, currentId)) {
            try {
                if (enabled) {
                    if (tts != null) {
                        // Cancels any synthesis still running for an earlier paragraph before
                        // switching.
                        tts.stop();
                    }
                    File file = new File(cacheDir, id + "_" + play + ".wav");
                    String path = file.getAbsolutePath();
                    // A different path means a new paragraph: the audio still playing is stopped,
                    // then the cached file is played if it exists, otherwise it is synthesized,
                    // and onDone prepares it.
                    if (!path.equalsIgnoreCase(currentFilePath)) {
                        retryCount.set(0);
                        currentFilePath = path;
                        // reset returns the player to idle so that a new data source can be set;
                        // resumePending stays true until onPrepared.
                        mediaPlayer.reset();
                        resumePending = true;
                        if (file.exists()) {
                            prepareMediaPlayer();
                        } else {
                            synthesizeToFile(id, file);
                        }
                    } else if (resumePending) {
                        // Same file, but the player was stopped or reset, so it has to be prepared
                        // again rather than started.
                        resumePending = false;
                        prepareMediaPlayer();
                    } else if (mediaPlayer != null && !(mediaPlayer.isPlaying())) {
                        // Same file, prepared and paused: start resumes it. The play state is
                        // announced even if start threw.
                        try {
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                        }
                        notifyPlayStateChanged(id, true);
                    }
                    // Sent on every enabled call, including a resume of the same paragraph.
                    notifyParagraphChange(id, play);
                } else if (!resumePending) {
                    try {
                        // pause throws IllegalStateException when the player is not started; that
                        // is ignored here. A player that holds no prepared file (resumePending) is
                        // left alone, as a pause there is an error.
                        mediaPlayer.pause();
                    } catch (IllegalStateException e) {
                    }
                }
            } catch (Throwable tr) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(tr);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * Each callback runs in its own try, so one that throws does not keep the rest from being
     * notified; the other notify methods work the same way.
     */
    public void notifyError(String id, String msg) {
        for (TTSPlayerCallback cb : (TTSPlayerCallback[]) callbacks.toArray(new TTSPlayerCallback[0])) {
            try { cb.onError(id, msg); } catch (Throwable ignored) {}
        }
    }
    public void notifyPageComplete(boolean complete) {
        for (TTSPlayerCallback cb : (TTSPlayerCallback[]) callbacks.toArray(new TTSPlayerCallback[0])) {
            try { cb.onPageReadComplete(complete); } catch (Throwable ignored) {}
        }
    }
    public void notifyParagraphChange(String id, int index) {
        for (TTSPlayerCallback cb : (TTSPlayerCallback[]) callbacks.toArray(new TTSPlayerCallback[0])) {
            try { cb.onParagraphChange(id, index); } catch (Throwable ignored) {}
        }
    }
    public void notifyPlayStateChanged(String id, boolean isPlaying) {
        for (TTSPlayerCallback cb : (TTSPlayerCallback[]) callbacks.toArray(new TTSPlayerCallback[0])) {
            try { cb.onPlayStateChanged(id, isPlaying); } catch (Throwable ignored) {}
        }
    }
    /**
     * Does nothing when the index is unchanged. While playing, playItem switches files and
     * announces the paragraph itself; otherwise playItem only pauses, so the change is announced
     * here. Example: paused at 2, setParagraph(id, 5) pauses and then sends onParagraphChange(id,
     * 5).
     */
    public void setParagraph(String id, int newParagraph) {
        if (newParagraph != paragraphIndex.get()) {
            try {
                retryCount.set(0);
                paragraphIndex.set(newParagraph);
                playItem(id, playing);
                if (!playing) {
                    notifyParagraphChange(id, paragraphIndex.get());
                }
            } catch (Throwable tr) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(tr);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * onCompletion and synthesizeToFile call this. While playing, it increments the index even
     * when the item is missing. With 4 paragraphs, finishing index 1 gives 2 and plays the next
     * file; finishing index 3 gives 4, which ends the page: the index goes back to 0, playing
     * becomes false, and a stop notification and a page-complete notification follow.
     */
    public void onUtteranceDone(String id) {
        try {
            if (ttsReady) {
                if (ReaderUtils.isDebugMode()) {
                    Log.d(TAG, "TTS onDone: " + id);
                }
                TtsArticleData article = null;
                if (itemsById != null) {
                    article = (TtsArticleData) itemsById.get(id);
                }

                boolean nextParagraph = false;
                boolean page_complete = false;
                if (playing) {
                    int newIndex = paragraphIndex.incrementAndGet();
                    if (itemsById != null && itemsById.size() > 0) {
                        if (article != null) {
                            List paragraphs = article.paragraphs;
                            if (paragraphs != null && paragraphs.size() > 0) {
                                if (newIndex < paragraphs.size()) {
                                    nextParagraph = true;
                                } else {
                                    page_complete = true;
                                }
                            }
                        }
                    }
                }

                if (nextParagraph) {
                    playItem(id, true);
                } else if (page_complete) {
                    paragraphIndex.set(0);
                    playing = false;
                    notifyPlayStateChanged(id, false);
                    notifyPageComplete(true);
                }
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onInit(int status) {
        // configureLanguage runs only after a successful init; a failed init leaves ttsReady
        // false.
        boolean ready = (status == TextToSpeech.SUCCESS);
        try {
            ttsReady = ready;
            if (ttsReady) {
                configureLanguage();
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    public void play(IAudioItem iAudioItem) {
        loadItem(iAudioItem, true);
    }

    /**
     * Derives the key the same way addItem does. With autoPlay set, it starts reading by that key
     * without registering the item; otherwise it only registers the item, appended at the end.
     */
    public void loadItem(IAudioItem iAudioItem, boolean autoPlay) {
        if (iAudioItem != null) {
            String id = iAudioItem.getId() != null ? iAudioItem.getId() : iAudioItem.getDescription();
            if (autoPlay) {
                playById(id);
            } else {
                addItem(-1, iAudioItem);
            }
        }
    }

    /**
     * Does nothing without a current path. A missing file is synthesized, and onDone brings
     * control back here. A zero-length file, such as the empty one synthesizeToFile creates, is
     * deleted and synthesized again. Any other file is loaded and prepared asynchronously, and
     * onPrepared starts it.
     */
    public void prepareMediaPlayer() {
        try {
            if (currentFilePath != null && !currentFilePath.isEmpty()) {
                File dataFile = new File(currentFilePath);
                if (!dataFile.exists()) {
                    synthesizeToFile(currentId, dataFile);
                } else if (dataFile.length() == 0) {
                    dataFile.delete();
                    synthesizeToFile(currentId, dataFile);
                } else {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(currentFilePath);
                    mediaPlayer.prepareAsync();
                }
            }
        } catch (IOException e) {
            // A file the player cannot open is deleted and synthesized again.
            File file = new File(currentFilePath);
            if (file.exists()) {
                file.delete();
            }
            synthesizeToFile(currentId, file);
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    public void removeCallback(TTSPlayerCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Leaves paragraphIndex, playing and the callbacks as they are; pauseItem resets the index
     * itself before calling this. Registered items are removed, so they must be added again.
     */
    public void clearState() {
        throttle.cancel();
        currentId = null;
        currentFilePath = null;
        itemsById.clear();
        itemOrder.clear();
    }

    /**
     * toIntExact throws ArithmeticException for a value outside int range, and it is not caught
     * here. An index equal to the current one is dropped at once. Otherwise the seek runs later
     * through the throttle, and a stop, pause or release can cancel it before it does.
     */
    public void setParagraphIndex(long index) {
        int ip = Math.toIntExact(index);
        if (ip == paragraphIndex.get()) return;
        throttle.post(() -> seekToParagraph(ip));
    }
    /**
     * Tries the reader setting ttsLocale, then the device default, then English, moving on
     * whenever setLanguage reports missing data or no support. An empty setting starts at the
     * device default. Example: de-DE with no German voice data falls back to Locale.getDefault().
     */
    public void configureLanguage() {
        try {
            if (tts != null) {
                String localeStr = ReaderManagerHolder.getReaderManager()
                        .getConfigManager().getReader().getSettings().ttsLocale;

                Locale loc = null;
                if (!TextUtils.isEmpty(localeStr)) {
                    loc = Locale.forLanguageTag(localeStr);
                }

                if (loc != null) {
                    int result = tts.setLanguage(loc);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e(TAG, "Text To Speech language not available for " + localeStr);

                        result = tts.setLanguage(Locale.getDefault());
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e(TAG, "Text To Speech language not available for user's default: " + Locale.getDefault());
                            tts.setLanguage(Locale.ENGLISH);
                        }
                    }
                } else {
                    int result = tts.setLanguage(Locale.getDefault());
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e(TAG, "Text To Speech language not available for user's default: " + Locale.getDefault());
                        tts.setLanguage(Locale.ENGLISH);
                    }
                }
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }
    /**
     * Toggles the item. If it is current and the MediaPlayer is actually playing, it pauses;
     * otherwise it becomes current and plays. A different id restarts at paragraph 0, while the
     * same id resumes at the current index. isAnythingPlaying reads only the MediaPlayer, so a
     * paragraph still being synthesized counts as not playing.
     */
    public void playById(String id) {
        try {
            if (ttsReady) {
                boolean sameId = TextUtils.equals(id, currentId);
                boolean isAnythingPlaying = (mediaPlayer != null && mediaPlayer.isPlaying());
                if (!sameId) {
                    paragraphIndex.set(0);
                }
                if (sameId && isAnythingPlaying) {
                    playing = false;
                    playItem(id, false);
                    notifyPlayStateChanged(id, false);
                } else {
                    currentId = id;
                    playing = true;
                    playItem(id, true);
                }
            } else {
                // Before the engine has initialised, the user gets a toast instead of playback.
                Context context = ReaderManagerHolder.getReaderManager().getApplicationContext();
                ReaderUtils.showToast(context,
                        context.getResources().getString(StringIds3.popup_tts_notinitiated)
                );
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Ends reading but keeps the registered items. The state notification is sent before currentId
     * is cleared, so it carries the id. Afterwards playItem ignores every non-null id until
     * playById sets one again.
     */
    public void stopPlayback() {
        try {
            throttle.cancel();
            if (tts != null) {
                tts.stop();
            }
            // stop is skipped when nothing was current. IllegalStateException from a player in the
            // wrong state is ignored.
            if (mediaPlayer != null && (playing || currentId != null)) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                }
                // a stopped player must be prepared again before it can resume
                resumePending = true;
            }
            boolean wasPlaying = playing;
            playing = false;
            paragraphIndex.set(0);
            if (wasPlaying) {
                notifyPlayStateChanged(currentId, false);
            }
            currentId = null;
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }
    /**
     * Pauses audio that is playing, or playback that waits on the next paragraph's synthesis. With
     * stop set, the queue and current item are also cleared.
     */
    public void pauseItem(String id, boolean stop) {
        try {
            throttle.cancel();
            // Before the engine is ready nothing happens at all, not even the clearing that stop
            // asks for.
            if (ttsReady) {
                if (tts != null) {
                    tts.stop();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    playing = false;
                    // playItem pauses only when id matches currentId; the flag and the
                    // notification change either way.
                    playItem(id, false);
                    notifyPlayStateChanged(id, false);
                } else if (playing) {
                    // the next paragraph was still being synthesized, and tts.stop above ended it
                    playing = false;
                    notifyPlayStateChanged(id, false);
                }
                // Also drops every registered item, so items must be added again before they can
                // be synthesized.
                if (stop) {
                    paragraphIndex.set(0);
                    clearState();
                }
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Synthesizes the paragraph at paragraphIndex of a registered item into audio. It does nothing
     * unless the engine is ready, the id is registered with a non-empty paragraph list and the
     * index is in range; a bad index is only logged, and only in debug mode.
     */
    public void synthesizeToFile(String id, final File audio) {
        try {
            if (ttsReady && tts != null &&
                    itemsById != null && itemsById.containsKey(id)) {
                TtsArticleData article = (TtsArticleData) itemsById.get(id);

                if (article != null) {
                    List<String> paragraphs = article.paragraphs;

                    if (paragraphs != null && !paragraphs.isEmpty()){
                        int play = paragraphIndex.get();
                        if (play >= 0 && play < paragraphs.size()) {
                            String message = paragraphs.get(play);

                            // Blank paragraphs are skipped by recursion, each step moving
                            // currentFilePath along so that onDone accepts the result. Example:
                            // paragraphs Hi, a space, empty, Bye at index 1 step to 2, then to 3,
                            // and synthesize Bye into a_3.wav. With 3 paragraphs and a blank last
                            // one, index 2 steps to 3, and onUtteranceDone, if playing, raises the
                            // index to 4 and ends the page.
                            if (message == null || message.trim().isEmpty()) {
                                if (ReaderUtils.isDebugMode()) {
                                    Log.e(TAG, "synthesize: Empty message for id: " + id + " at index: " + play);
                                }
                                // skip the empty paragraph and synthesize the next one, or end the page after the last
                                int next = paragraphIndex.incrementAndGet();
                                if (next < paragraphs.size()) {
                                    File nextFile = new File(cacheDir, id + "_" + next + ".wav");
                                    currentFilePath = nextFile.getAbsolutePath();
                                    synthesizeToFile(id, nextFile);
                                } else {
                                    onUtteranceDone(id);
                                }
                            } else {
                                File dir = audio.getParentFile();
                                if (dir != null && !dir.exists()) {
                                    dir.mkdirs();
                                }
                                if (audio.exists()) {
                                    audio.delete();
                                }
                                // The file is replaced with an empty one, and prepareMediaPlayer
                                // deletes and resynthesizes a zero-length file instead of playing
                                // it.
                                audio.createNewFile();
                                String path = audio.getAbsolutePath();
                                // The absolute path is the utterance id that onDone matches
                                // against currentFilePath, and the result arrives through the
                                // listener set in the constructor.
                                tts.synthesizeToFile(message, null, audio, path);
                            }
                        } else {
                            if (ReaderUtils.isDebugMode()) {
                                Log.e(TAG, "synthesize: Invalid play value " + play + " for id: " + id + " (size: " + paragraphs.size() + ")");
                            }
                        }
                    }
                }
            }
        } catch (Throwable tr) {
            ReaderManager.reportError(
                    new ContentException(
                            ContentException.ErrorType2.EXCEPTION, TAG, tr));
        }
    }

   /**
    * Events sent to registered callbacks. onError comes only when retries run out or there is no
    * file path, and this class sends onPageReadComplete only with true.
    */
   public interface TTSPlayerCallback {
        void onError(String id, String msg);
        void onParagraphChange(String id, int index);
        void onPlayStateChanged(String id, boolean isPlaying);
        void onPageReadComplete(boolean complete);
    }
}
