/*
 * Checks the list of matches with three matches in different states: the heading shows the count,
 * each row shows its state, and taps start the right game. The matches are built on the server
 * through challenge and a direct multiplayer2 answer before the screen opens, and the test waits
 * until all three rows are laid out.
 */
package com.zentara.takeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zentara.takeme.activity.GameActivity;
import com.zentara.takeme.activity.MultiplayerActivity;
import com.zentara.takeme.activity.MultiplayerSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MultiplayerActivityTest extends AppTest {

    @Test
    public void matchListShowsStatesAndOpensGames() {
        int me = newUser("Lister");
        int alpha = newUser("Alpha");
        int beta = newUser("Beta");
        int toPlay = challenge(alpha, me, 5);
        challenge(me, beta, 7);
        int won = challenge(me, alpha, 9);
        ask("action", "multiplayer2", "id_match", String.valueOf(won), "record_player2", "4");
        signIn(me, "Lister");

        MultiplayerActivity screen = Robolectric.setupActivity(MultiplayerActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 3);

        assertEquals("You have 3 challenges", ((TextView) screen.findViewById(R.id.challenge)).getText().toString());
        // The rows are expected in this order: the finished match, then the one waiting for the
        // opponent, then the one where it is my turn.
        String[] states = {"You won 9 - 4", "Waiting for your opponent", "Your turn to play"};
        for (int i = 0; i < 3; i++) {
            assertEquals(states[i], ((TextView) list.getChildAt(i).findViewById(R.id.tvState)).getText().toString());
        }

        // Playing again after a finished match starts a fresh challenge: the opponent's id_user is
        // passed and no id_match is.
        click(list.getChildAt(0).findViewById(R.id.btnAgain));
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(alpha, again.getIntExtra("id_user", 0));
        assertFalse(again.hasExtra("id_match"));

        // A match waiting for the opponent cannot be tapped into a game: nothing is started.
        click(list.getChildAt(1));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        click(list.getChildAt(2));
        // Answering passes the match id, the opponent's id, their score of 5 and their name, and
        // the list finishes.
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(toPlay, answer.getIntExtra("id_match", 0));
        assertEquals(alpha, answer.getIntExtra("id_user", 0));
        assertEquals(5, answer.getIntExtra("record_player1", 0));
        assertEquals("Alpha", answer.getStringExtra("opponent"));
        assertTrue(screen.isFinishing());

        click(screen.findViewById(R.id.btnNew));
        assertEquals(MultiplayerSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
