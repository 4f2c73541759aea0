package com.renvenix.bossassistant.testing;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.util.CacheHolder;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.db.AppDataBase;
import com.renvenix.bossassistant.ui.login.LoginActivity;

import androidx.lifecycle.ViewModelProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

/**
 * Starts the back-end stand-in on a free loopback port, on a copy of its data file, and points
 * the app's server setting (read by UrlUtils) at it.
 */
public class StandInBackEnd extends ExternalResource {
    public StandInServer server;
    public File data;

    @Override
    protected void before() throws Throwable {
        data = File.createTempFile("stand-in", ".json");
        Files.copy(new File("stubs/server/data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new StandInServer(data.getPath(), 0);
        server.start();
        System.setProperty("bossassistant.server", "http://127.0.0.1:" + server.getPort());
        // A device has one Application; Robolectric makes one per test, but lifecycle's shared
        // AndroidViewModelFactory keeps the first: forget it so view models get this test's.
        Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        shared.set(null, null);
        // Likewise the app-wide database and tools cache belong to one test's app.
        if (AppDataBase.instance != null) AppDataBase.instance.close();
        AppDataBase.instance = null;
        CacheHolder.instance.productsByUser.evictAll();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("bossassistant.server");
        data.delete();
    }

    /** Points the app's server setting at a loopback port where nothing listens, so each call fails. */
    public static void unreachable() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("bossassistant.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Runs the main looper until the condition holds (background calls post their results to it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Logs in through the login screen, as a person would; returns the activity it starts (MainActivity). */
    public static Intent signIn(String userName, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return Shadows.shadowOf(login).getNextStartedActivity();
    }
}
