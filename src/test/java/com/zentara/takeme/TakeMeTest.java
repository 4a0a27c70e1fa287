/*
 * Checks that creating the app with an id_user already in preferences fills TakeMe.user and the
 * username, record and colour preferences from the server, and sends the install's token. Colour
 * id 3 is expected back as #4caf50 because the server's colour table maps id 3 to that value.
 */
package com.zentara.takeme;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

public class TakeMeTest extends AppTest {

    @Test
    public void startWithStoredUserFetchesProfileAndUploadsToken() {
        int me = newUser("Starter");
        ask("action", "set_record", "id_user", String.valueOf(me), "record", "42");
        ask("action", "update_ball_color", "id_user", String.valueOf(me), "id_color", "3");
        prefs().edit().putInt("id_user", me).apply();

        app().onCreate();

        waitFor(() -> TakeMe.user != null && TakeMe.user.getId_user() == me);
        assertEquals("Starter", prefs().getString("username", null));
        assertEquals(42, prefs().getInt("record", 0));
        assertEquals("#4caf50", prefs().getString("color", null));
        waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(server.users.get(me).token));
    }
}
