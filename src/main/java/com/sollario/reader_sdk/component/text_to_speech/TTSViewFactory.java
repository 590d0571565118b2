/*
 * Chooses the ITTSViewProvider for a context and callback: a non-null result from customFactory
 * wins, and otherwise a PSTextToSpeechViewProvider is built; each step is logged under
 * TTS_Factory. getInstance creates the shared factory on first use.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;
import android.util.Log;

public class TTSViewFactory {
    public static TTSViewFactory instance;
    public static ITTSViewProviderFactory customFactory;

    public static TTSViewFactory getInstance() {
        if (instance == null) {
            instance = new TTSViewFactory();
        }
        return instance;
    }

    public interface ITTSViewProviderFactory {
        ITTSViewProvider create(Context context, ITTSCallback callback);
    }

    public ITTSViewProvider createViewProvider(Context context, ITTSCallback callback) {
        Log.d("TTS_Factory", "createTTSViewProvider called, customFactory: " +
                (customFactory != null ? customFactory.getClass().getSimpleName() : "null"));
        if (customFactory != null) {
            // Unlike TTSPlayerFactory, this does not catch an exception from the custom factory,
            // so it reaches the caller.
            ITTSViewProvider customProvider = customFactory.create(context, callback);
            if (customProvider != null) {
                Log.d("TTS_Factory", "Using custom provider: " + customProvider.getClass().getSimpleName());
                return customProvider;
            }
        }
        Log.d("TTS_Factory", "Using default PSTextToSpeechViewProvider");
        return new PSTextToSpeechViewProvider(context, callback);
    }
}
