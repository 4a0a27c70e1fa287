/*
 * Checks the main menu: the badge with the number of waiting challenges, the notification
 * checkbox, the buttons that open each screen, and the exit question on back. Users and matches
 * are set up on the server first, and the badge test waits for the server's reply before reading
 * the count.
 */
package com.zentara.takeme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zentara.takeme.activity.ClassificaActivity;
import com.zentara.takeme.activity.GameActivity;
import com.zentara.takeme.activity.MenuActivity;
import com.zentara.takeme.activity.MultiplayerActivity;
import com.zentara.takeme.activity.SettingsActivity;
import com.zentara.takeme.activity.StoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MenuActivityTest extends AppTest {

    private static String opened(MenuActivity menu) {
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void badgeCountsWaitingChallengesAndOpensThem() {
        int me = newUser("Badge");
        int other = newUser("Sender");
        // Two challenges come to me and one goes from me, so a badge of "2" shows that only the
        // incoming ones are counted.
        challenge(other, me, 5);
        challenge(other, me, 6);
        challenge(me, other, 7);
        signIn(me, "Badge");

        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        TextView badge = menu.findViewById(R.id.notification);
        // The badge becomes visible only once the server's count arrives.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        assertEquals("2", badge.getText().toString());
        click(badge);
        assertEquals(MultiplayerActivity.class.getName(), opened(menu));
    }

    @Test
    public void checkboxMutesChallengesButtonsOpenScreensAndBackAsks() {
        signIn(newUser("Buttons"), "Buttons");
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);

        // The checkbox switches notifiche between 0 and 1: the first click stores 0 and the second
        // stores 1 again.
        click(menu.findViewById(R.id.checkBox));
        assertEquals(0, prefs().getInt("notifiche", 1));
        click(menu.findViewById(R.id.checkBox));
        assertEquals(1, prefs().getInt("notifiche", 0));

        // buttons and screens are parallel arrays: the button at index i must open the screen at
        // index i.
        int[] buttons = {R.id.btnPlay, R.id.btnClassifica, R.id.btnStore, R.id.btnSettings, R.id.btnMultiplayer};
        Class<?>[] screens = {GameActivity.class, ClassificaActivity.class, StoreActivity.class,
                SettingsActivity.class, MultiplayerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(menu.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), opened(menu));
        }

        // Back does not leave at once; it opens a dialog that asks whether to exit.
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.are_you_sure_exit),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
