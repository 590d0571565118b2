/*
 * Stores text-to-speech article data as JSON files, one per article, in a TTSAudio directory under
 * the app's files directory. The public save, remove and loadAll methods post work to the
 * ThreadManager and return at once. writeSaved, deleteSaved and loadAllSaved do the file work on
 * that thread and report through the listener. isSaved checks for a file directly on the caller's
 * thread. Errors are reported through ReaderManager.reportError, and the worker methods also
 * report them through the listener's failed callback.
 */
package com.sollario.reader_sdk.component.content;

import com.google.gson.Gson;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import unnamed.ReaderComponent;
import unnamed.TtsArticleData;
import unnamed.TtsContent;

public class TTSAudioManager extends ReaderComponent implements ITTSManager {
    public static final String TAG = "PS_" + TTSAudioManager.class.getSimpleName();
    /**
     * Directory path, set in the constructor and checked for null before each file operation in
     * this class.
     */
    public String audioDir = null;

    public TTSAudioManager(IReaderManager readerManager){
        super(readerManager);
        // Files are named by article id inside this directory, which writeSaved creates when it
        // first runs.
        audioDir = mApplication.getFilesDir() + "/TTSAudio";
    }

    @Override
    public void remove(String url, IContentManager.IContentListener listener) {
        try {
            // The lambda captures url and listener. If posting throws, the error is reported and
            // the listener gets FILE_NOT_FOUND.
            ThreadManager.getInstance().post(() -> TTSAudioManager.this.deleteSaved(url,listener), "removeTTSAudio");
        }catch (Throwable e) {
            ContentException exp = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exp.setInternalException(e);
            ReaderManager.reportError(exp);

            if(listener != null){
                listener.failed(new ContentException(ContentException.ErrorType2.FILE_NOT_FOUND, TAG));
            }
        }
    }

    @Override
    public void save(TtsArticleData data, IContentManager.IContentListener listener){
        try {
            // If posting throws here, the error is reported to ReaderManager only.
            ThreadManager.getInstance().post(() -> TTSAudioManager.this.writeSaved(data,listener), "saveTTSAudio");
        }catch (Throwable e) {
            ContentException exp = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exp.setInternalException(e);
            ReaderManager.reportError(exp);
        }
    }

    @Override
    public List loadAll(IContentManager.IContentListener listener) {
        try {
            ThreadManager.getInstance().post(() -> TTSAudioManager.this.loadAllSaved(listener), "getAllSavedTTS");
        }catch (Throwable e) {
            ContentException exp = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exp.setInternalException(e);
            ReaderManager.reportError(exp);
            if(listener != null){
                listener.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG));
            }
        }
        // Always returns null, because the saved data arrives later through the listener as a
        // TtsContent.
        return null;
    }

    @Override
    public boolean isSaved(String filename) {
        try {
            if(audioDir != null){
                // filename is resolved inside the audio directory, and the result is true only if
                // that file exists at the moment of the check.
                File testFile = new File(audioDir, filename);
                return testFile.exists();
            }
        }catch (Throwable e) {
            ContentException exp = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exp.setInternalException(e);
            ReaderManager.reportError(exp);
        }
        // Also returns false when the directory path is null or the check throws.
        return false;
    }

    public final void loadAllSaved(IContentManager.IContentListener listener){
        try {
            if(audioDir != null){
                File fileDir = new File(audioDir);
                // listFiles returns null when the directory does not exist or cannot be read; this
                // counts as no saved articles, so an empty TtsContent is delivered.
                File[] files = fileDir.listFiles();
                List<TtsArticleData> articleDataList = new ArrayList<>();
                if(files != null) {
                    for(File file: files) {
                        // Each file is read and parsed on its own, so a file that cannot be read
                        // or parsed is reported and skipped while the rest still load.
                        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                            StringBuilder stringBuilder = new StringBuilder();
                            String line = null;
                            while ((line = bufferedReader.readLine()) != null) {
                                // Lines are rejoined with newline separators, and JSON parsing
                                // ignores that whitespace.
                                stringBuilder.append(line).append('\n');
                            }
                            Gson processor = new Gson();
                            TtsArticleData data = processor.fromJson(stringBuilder.toString(),TtsArticleData.class);
                            // Gson returns null for empty input, so an empty file adds nothing to
                            // the list.
                            if(data != null) {
                                articleDataList.add(data);
                            }
                        }catch (Throwable e){
                            ContentException exp = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            exp.setInternalException(e);
                            ReaderManager.reportError(exp);
                        }
                    }
                }
                // The list is delivered even when it is empty.
                TtsContent content = new TtsContent();
                content.setArticleData(articleDataList);
                if(listener != null) {
                    listener.deliverContent(content);
                }
            }
        }catch (Throwable e) {
            ContentException exp = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exp.setInternalException(e);
            ReaderManager.reportError(exp);
            if(listener != null){
                listener.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG));
            }
        }
    }

    public final void deleteSaved(String id,IContentManager.IContentListener listener){
        try {
            if(audioDir != null){
                File testFile = new File(audioDir, id);
                // delete returns false for a missing file, which the listener receives as
                // FILE_NOT_FOUND; a successful delete delivers null content.
                boolean deleted = testFile.delete();
                if(listener != null)
                    if(deleted){
                        listener.deliverContent(null);
                    }else{
                        listener.failed(new ContentException(ContentException.ErrorType2.FILE_NOT_FOUND, TAG));
                    }
            }
        }catch (Throwable e) {
            ContentException exp = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exp.setInternalException(e);
            ReaderManager.reportError(exp);
            if(listener != null){
                listener.failed(new ContentException(ContentException.ErrorType2.FILE_NOT_FOUND, TAG));
            }
        }
    }

    public final void writeSaved(TtsArticleData articleData,IContentManager.IContentListener listener){
        try {
            Gson processor = new Gson();
            String contentString = processor.toJson(articleData);
            if(audioDir != null){
                File fileDir = new File(audioDir);
                // mkdirs creates the directory on the first save and changes nothing when it
                // already exists.
                fileDir.mkdirs();
                String path = fileDir.getPath();
                // The file is named after the article id, so saving the same id again overwrites
                // the earlier JSON, because FileWriter truncates by default.
                File testFile = new File(path, articleData.getId());
                if (!testFile.exists())
                    testFile.createNewFile();

                // try-with-resources flushes and closes the writer before the listener is told of
                // success.
                try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(testFile))) {
                    bufferedWriter.write(contentString);
                }

                if(listener != null){
                    listener.deliverContent(null);
                }
            }
        }catch (Throwable e) {
            ContentException exp = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exp.setInternalException(e);
            ReaderManager.reportError(exp);
            if(listener != null){
                // Any failure, including a JSON or write error, reaches the listener as
                // FILE_NOT_FOUND.
                listener.failed(new ContentException(ContentException.ErrorType2.FILE_NOT_FOUND, TAG));
            }
        }
    }
}
