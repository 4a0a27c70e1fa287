/*
 * Runs the app's two Firebase services under Robolectric the way the stub base classes expect them
 * to be started. The helper receive builds a messaging intent with type, title and body extras and
 * runs the messaging service once. It then returns the notification manager's shadow, so the tests
 * read notification 666 from it. The helper refresh does the same for the instance-id service,
 * with the token carried in a token extra. The tests check four things: the notification a type 4
 * message gives, that a muted preference or type -1 gives none, the store link a type 5 message
 * gives, and that a refreshed token reaches server.users only once a user is signed in.
 */
package com.zentara.takeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zentara.takeme.activity.MultiplayerActivity;
import com.zentara.takeme.service.MyFirebaseInstanceIDService;
import com.zentara.takeme.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/** The two services, started as the host starts them: a push message and a token refresh. */
public class ServicesTest extends AppTest {

    private static ShadowNotificationManager receive(String type) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", type)
                .putExtra("title", "New challenge").putExtra("body", "Bob challenged you");
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, and the stub base
        // class turns each extra into a string entry of the RemoteMessage data map.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return shadowOf(app().getSystemService(NotificationManager.class));
    }

    @Test
    public void challengeMessageNotifiesAndOpensMatches() {
        Notification notification = receive("4").getNotification(666);

        assertEquals("Multiplayer", notification.getChannelId());
        assertEquals("New challenge", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bob challenged you", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MultiplayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void mutedChallengeAndNegativeTypeNotifyNothing() {
        // The int preference notifiche set to 0 must suppress a type 4 message; it is set back to
        // 1 before the -1 case, so that case fails on its type alone and not because notifications
        // are muted.
        prefs().edit().putInt("notifiche", 0).apply();
        assertEquals(0, receive("4").size());
        prefs().edit().putInt("notifiche", 1).apply();
        assertEquals(0, receive("-1").size());
    }

    @Test
    public void updateMessageOpensStorePage() {
        Intent page = shadowOf(receive("5").getNotification(666).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("market://details?id=com.zentara.takeme", page.getDataString());
    }

    private static void refresh(String token) {
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").putExtra("token", token);
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
    }

    @Test
    public void tokenRefreshUploadsOnlyForStoredUser() {
        // With no user stored, the stub still keeps the delivered token, but no "Refreshed token
        // on DB" line may be logged under tag asd.
        refresh("token-without-user");
        assertEquals("token-without-user", FirebaseInstanceId.getInstance().getToken());
        assertTrue(ShadowLog.getLogsForTag("asd").stream().noneMatch(log -> log.msg.equals("Refreshed token on DB")));

        int me = newUser("Refresher");
        signIn(me, "Refresher");
        refresh("token-" + me);
        // The check is polled with waitFor rather than asserted at once, so it still passes if the
        // upload finishes after the service returns.
        waitFor(() -> ("token-" + me).equals(server.users.get(me).token));
    }
}
