/*
 * Each test prepares users, records or matches on the server, stores a signed-in user in the
 * preferences, opens one screen and waits for the server's reply to fill its RecyclerView before
 * reading rows. text and firstRanked read the shown rows. The tests also follow effects onto the
 * next screen: the chosen store colour drawing the next game, and logout leaving MainActivity on
 * sign-in.
 */
package com.zentara.takeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zentara.takeme.activity.ClassificaActivity;
import com.zentara.takeme.activity.GameActivity;
import com.zentara.takeme.activity.MainActivity;
import com.zentara.takeme.activity.MultiplayerSearchActivity;
import com.zentara.takeme.activity.SettingsActivity;
import com.zentara.takeme.activity.StoreActivity;
import com.zentara.takeme.fragment.MatchRankingFragment;
import com.zentara.takeme.fragment.RankingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

/** The screens the menu and the match list open: rankings, store, user search and settings. */
public class ScreensTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first row of the ranking list that the container shows, once it has arrived. */
    private static View firstRanked(ClassificaActivity screen, Class<?> fragment) {
        // Checking the fragment type as well keeps rows of the previous ranking from ending the
        // wait after a subtitle tap, since the replace commits later.
        waitFor(() -> fragment.isInstance(screen.getSupportFragmentManager().findFragmentById(R.id.container))
                && ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildCount() > 0);
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    @Test
    public void rankingsShowRecordsAndMatchesBySubtitle() {
        int me = newUser("Ranker");
        int top = newUser("Topper");
        // A record of 100000 puts Topper first, shown with a grouping separator as "100,000".
        ask("action", "set_record", "id_user", String.valueOf(top), "record", "100000");
        // Three challenges from Topper at 9, each answered by me with 1, give Topper 3 wins and no
        // losses in the match ranking.
        for (int i = 0; i < 3; i++) {
            ask("action", "multiplayer2", "id_match", String.valueOf(challenge(top, me, 9)), "record_player2", "1");
        }
        signIn(me, "Ranker");

        ClassificaActivity screen = Robolectric.setupActivity(ClassificaActivity.class);
        View row = firstRanked(screen, RankingFragment.class);
        assertEquals("1", text(row, R.id.tvRank));
        assertEquals("Topper", text(row, R.id.tvUsername));
        assertEquals("100,000", text(row, R.id.tvRecord));

        // subtitle opens the match ranking and subtitle2 brings the record ranking back.
        click(screen.findViewById(R.id.subtitle));
        row = firstRanked(screen, MatchRankingFragment.class);
        assertEquals("Topper", text(row, R.id.tvUsername));
        assertEquals("3", text(row, R.id.tvVinte));
        assertEquals("0", text(row, R.id.tvPerse));

        click(screen.findViewById(R.id.subtitle2));
        assertEquals("100,000", text(firstRanked(screen, RankingFragment.class), R.id.tvRecord));
    }

    @Test
    public void storeUnlocksByRecordAndTheChosenColourDrawsTheNextGame() {
        int me = newUser("Shopper");
        signIn(me, "Shopper");
        // A stored record of 25 unlocks blue but not green, which needs 50 points.
        prefs().edit().putInt("record", 25).apply();

        StoreActivity store = Robolectric.setupActivity(StoreActivity.class);
        RecyclerView list = store.findViewById(R.id.recyclerview);
        // The server lists five colours; the second and third rows are blue and green.
        waitFor(() -> list.getChildCount() == 5);
        View blue = list.getChildAt(1);
        View green = list.getChildAt(2);
        assertEquals(View.VISIBLE, blue.findViewById(R.id.btnChange).getVisibility());
        assertEquals(View.GONE, green.findViewById(R.id.btnChange).getVisibility());
        assertEquals("Reach 50 points or watch 5 videos to unlock", text(green, R.id.tvPoint));

        // Choosing blue stores "#2196f3" locally at once and on the server once its reply arrives.
        click(blue.findViewById(R.id.btnChange));
        assertEquals("#2196f3", prefs().getString("color", null));
        waitFor(() -> "#2196f3".equals(server.users.get(me).ball));
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        // The next game reads the stored colour and uses it for the title text.
        assertEquals(Color.parseColor("#2196f3"), ((TextView) game.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void searchFiltersUsersAsTypedAndATapChallenges() throws Exception {
        int me = newUser("Searcher");
        String name = "Quill";
        int wanted = newUser(name);
        signIn(me, "Searcher");

        MultiplayerSearchActivity search = Robolectric.setupActivity(MultiplayerSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() > 0);
        // Robolectric filters at once; on a phone performFiltering runs on a worker thread first,
        // and the rows shown must not change until publishResults is on the main thread.
        int shown = list.getAdapter().getItemCount();
        // Calling performFiltering directly, as a worker thread would, must leave the shown item
        // count as it was.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(((Filterable) list.getAdapter()).getFilter(), "quill");
        assertEquals(shown, list.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.etSearch)).setText(name.toLowerCase() + "@mail");
        // Both counts are checked, since the adapter's count changes before the RecyclerView has
        // laid out its rows.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(name, text(list.getChildAt(0), R.id.tvUsername));

        // Tapping a found user starts a challenge game with that user's id and name, and the
        // search screen finishes.
        click(list.getChildAt(0));
        Intent challenge = shadowOf(search).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), challenge.getComponent().getClassName());
        assertEquals(wanted, challenge.getIntExtra("id_user", 0));
        assertEquals(name, challenge.getStringExtra("opponent"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void settingsShowUserAndLogoutAsksForSignInAgain() {
        signIn(newUser("Settler"), "Settler");
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Settler", ((TextView) settings.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("settler@mail.test", ((TextView) settings.findViewById(R.id.tvEmail)).getText().toString());

        click(settings.findViewById(R.id.btnLogout));
        // Logout clears the stored id_user, so it reads back as 0.
        assertEquals(0, prefs().getInt("id_user", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // With no user stored, a new MainActivity starts nothing and stays on sign-in.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
