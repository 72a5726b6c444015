package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * Process-wide wrapper around one android.speech.tts.TextToSpeech engine, created on first use.
 * initialize keeps the context; initializeTts creates the engine, which is ready once its init
 * callback reports success. Every call that needs the engine does nothing while there is none.
 */
public class TextToSpeechHelper {

    private static TextToSpeechHelper sTextToSpeechHelper;

    private Context mContext;
    private TextToSpeech mTextToSpeech;
    private boolean mIsInitialized = false;
    private iTextToSpeechHelper mSpeechListener;
    private int mUtteranceCount = 0;

    private TextToSpeechHelper() {
    }

    public static TextToSpeechHelper getInstance() {
        if (sTextToSpeechHelper == null) {
            sTextToSpeechHelper = new TextToSpeechHelper();
        }
        return sTextToSpeechHelper;
    }

    /**
     * Keeps the application context, so the singleton does not hold an Activity. A later call
     * replaces it; an existing engine is kept.
     */
    public void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Creates a new engine with the kept context, shutting down any previous one. The listener hears
     * onInitialized on TextToSpeech.SUCCESS and onInitializationError otherwise.
     */
    public void initializeTts(final iTtsListener listener) {
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        mIsInitialized = false;
        mTextToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    mIsInitialized = true;
                    listener.onInitialized();
                } else {
                    listener.onInitializationError();
                }
            }
        });
        mTextToSpeech.setOnUtteranceProgressListener(mProgressListener);
    }

    public boolean isTtsInitialized() {
        return mTextToSpeech != null && mIsInitialized;
    }

    public void stopSpeech() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    public void setLocale(Locale locale) {
        if (mTextToSpeech != null) {
            mTextToSpeech.setLanguage(locale);
        }
    }

    /**
     * Sets the language; resetSpeed puts the speech rate back to normal (1.0) and resetPitch the
     * pitch, which the male/female voices change. Every caller passes (locale, true, false), so a
     * voice chosen before is kept.
     */
    public void setLocale(Locale locale, boolean resetSpeed, boolean resetPitch) {
        setLocale(locale);
        if (mTextToSpeech != null) {
            if (resetSpeed) {
                mTextToSpeech.setSpeechRate(1f);
            }
            if (resetPitch) {
                mTextToSpeech.setPitch(1f);
            }
        }
    }

    /**
     * 1 is the normal rate, 0.5 half and 2 twice as fast.
     */
    public void setSpeechSpeed(float speed) {
        if (mTextToSpeech != null) {
            mTextToSpeech.setSpeechRate(speed);
        }
    }

    /**
     * Speaks text at once, dropping anything queued. Each utterance gets its own id, which the
     * iTextToSpeechHelper callbacks report.
     */
    public void speakData(String text) {
        if (mTextToSpeech != null) {
            mUtteranceCount++;
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "utterance_" + mUtteranceCount);
        }
    }

    public boolean isSpeaking() {
        return mTextToSpeech != null && mTextToSpeech.isSpeaking();
    }

    /**
     * A lower pitch stands for the male speaker of a conversation.
     */
    public void setDefaultMaleVoice() {
        if (mTextToSpeech != null) {
            mTextToSpeech.setPitch(0.8f);
        }
    }

    /**
     * A higher pitch stands for the female speaker of a conversation.
     */
    public void setDefaultFemaleVoice() {
        if (mTextToSpeech != null) {
            mTextToSpeech.setPitch(1.2f);
        }
    }

    /**
     * The engine reports utterance progress on a thread of its own; the listener hears it on the
     * main thread, which is the same for every context of the app. A later call replaces the
     * listener.
     */
    public void setTextToSpeechListener(Context context, iTextToSpeechHelper listener) {
        mSpeechListener = listener;
    }

    private final UtteranceProgressListener mProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(final String utteranceId) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mSpeechListener != null) {
                        mSpeechListener.onSpeechStart(utteranceId);
                    }
                }
            });
        }

        @Override
        public void onDone(final String utteranceId) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mSpeechListener != null) {
                        mSpeechListener.onSpeechComplete(utteranceId);
                    }
                }
            });
        }

        @Override
        public void onError(final String utteranceId) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mSpeechListener != null) {
                        mSpeechListener.onSpeechError(utteranceId);
                    }
                }
            });
        }
    };

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface iTtsListener {
        void onInitialized();

        void onInitializationError();
    }

    public interface iTextToSpeechHelper {
        void onSpeechStart(String utteranceId);

        void onSpeechComplete(String utteranceId);

        void onSpeechError(String utteranceId);
    }
}
