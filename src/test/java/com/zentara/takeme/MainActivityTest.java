/*
 * Checks Google sign-in on MainActivity. The button starts the sign-in request, and the result fed
 * back either stores the user and opens the menu, or leaves the user on this screen with a
 * message. signInWith plays both halves: it takes the started request from the shadow and delivers
 * the given intent as its result. account builds that result from id, givenName, email and
 * photoUrl extras.
 */
package com.zentara.takeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zentara.takeme.activity.MainActivity;
import com.zentara.takeme.activity.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private MainActivity signInWith(Intent account) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity.findViewById(R.id.btnSignGoogle));
        // The request started by the button is read from the shadow rather than run, so the test
        // chooses the result it gets.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, account);
        return activity;
    }

    private static Intent account(String id, String name) {
        return new Intent().putExtra("id", id).putExtra("givenName", name)
                .putExtra("email", "anna@mail.test").putExtra("photoUrl", "http://127.0.0.1:1/anna.png");
    }

    @Test
    public void appStartsThroughTakeMeAndSignsInWithGoogle() {
        // Registering the same Google id first lets the test check that signing in again reuses
        // that user: the server's user count must stay the same.
        ask("action", "login_google", "password", "google-anna", "username", "Anna",
                "email", "anna@mail.test", "image", "x", "token", "t");
        int known = server.users.size();

        MainActivity activity = signInWith(account("google-anna", "Anna"));
        // id_user is stored only after the server replies, hence the wait.
        waitFor(() -> prefs().getInt("id_user", 0) != 0);

        assertEquals(known, server.users.size());
        assertEquals("Anna", server.users.get(prefs().getInt("id_user", 0)).username);
        assertEquals("anna@mail.test", prefs().getString("email", null));
        assertTrue(prefs().getBoolean("google", false));
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrFailedSignInStaysOnSignIn() {
        // An empty given name is refused with the check_data message, nothing is stored and the
        // activity keeps running.
        MainActivity activity = signInWith(account("google-nameless", ""));
        waitFor(() -> app().getString(R.string.check_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, prefs().getInt("id_user", 0));

        assertFalse(activity.isFinishing());

        // An empty intent as the result reads as a failed sign-in and shows "Login failed".
        signInWith(new Intent());
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedUserGoesStraightToMenu() {
        signIn(newUser("Stored"), "Stored");
        // With an id_user already stored, the activity goes straight on to the menu without
        // waiting for any tap.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
