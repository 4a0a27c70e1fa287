package com.zentara.takeme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.GameServer;

/** Runs each test against the game's server stand-in, started once on the app's server_url port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static GameServer server;
    private static int names;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = GameServer.start(URI.create(app().getString(R.string.server_url)).getPort());
        }
    }

    protected static TakeMe app() {
        return (TakeMe) RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.preferences), Context.MODE_PRIVATE);
    }

    /** Lets Volley's replies reach the main thread until done holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            nextFrame();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Asks the server directly, as another phone would; "k", "v", ... are the form fields. */
    protected static String ask(String... fields) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        try {
            return server.answer(form);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user on the server and returns its id_user. */
    protected static int newUser(String name) {
        String googleId = "g" + (++names);
        String reply = ask("action", "login_google", "password", googleId, "username", name,
                "email", name.toLowerCase() + "@mail.test", "image", "http://127.0.0.1:1/" + name, "token", "t");
        return new JsonParser().parse(reply).getAsJsonObject().get("id_user").getAsInt();
    }

    /** Stores a challenge from one user to another, as multiplayer1 does, and returns its id_match. */
    protected static int challenge(int from, int to, int score) {
        ask("action", "multiplayer1", "id_player1", String.valueOf(from), "id_player2", String.valueOf(to),
                "record_player1", String.valueOf(score));
        return server.matches.size();
    }

    /** Stores the user in the preferences, as a sign-in does. */
    protected static void signIn(int id, String name) {
        prefs().edit().putInt("id_user", id).putString("username", name)
                .putString("email", name.toLowerCase() + "@mail.test").apply();
    }

    protected static void click(View view) {
        view.performClick();
        nextFrame();
    }

    /** Runs what is due on the main thread and the next frame, which also lifts a layout's barrier. */
    protected static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }
}
