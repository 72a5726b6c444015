package com.alrerix.arabicenglishtranslator.speakandtranslate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * What the host does for the tests and the start: the stand-in server on this machine, a fresh
 * process state for each test, the splash run to its end, and the speech engine's ready call.
 */
public final class AppTestSupport {
    private static Process server;

    private AppTestSupport() {
    }

    /** Starts stubs/server/StandInServer.java unless it already answers on 127.0.0.1:8765. */
    public static synchronized void ensureServer() throws Exception {
        if (serverAnswers()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/server/StandInServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/stand-in-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300 && !serverAnswers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean serverAnswers() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/health").openConnection();
            connection.setConnectTimeout(500);
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /** Each test is a new process for the app: its singletons and shared lists start empty. */
    public static void resetProcessState() throws Exception {
        setStatic(DBManager.class, "sInstance", null);
        setStatic(TextToSpeechHelper.class, "sTextToSpeechHelper", null);
        SharedPref.sSharedPref = null;
        Constant.dataProvider = "";
        Constant.mbanner = false;
        Constant.arrayListDictionary1.clear();
        Constant.arrayListDictionary3.clear();
        Constant.countrylst.clear();
        TranslatorActivity.mainlist.clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs SplashActivity until it starts the next screen, and returns that screen's intent. */
    public static Intent runSplash() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the splash never left");
    }

    /** From the start to the home, as a user sees it. */
    public static ActivityController<MainActivity> startApp() throws Exception {
        ensureServer();
        Intent home = runSplash();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The device's speech engine reports that it is ready. */
    public static void engineReady() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting background work finish. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The listener the screen's in-app keyboard reports its keys to. */
    public static KeyboardView.OnKeyboardActionListener keysOf(KeyboardView keyboard) throws Exception {
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        return (KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard);
    }
}
