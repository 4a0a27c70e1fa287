/*
 * Drives GameActivity through a single-player round, a timed-out round with its rewarded continue,
 * sending a challenge and answering one. Each test checks both the screen and what the server
 * stored. start runs the activity with frames unpaused so that layout and window focus are
 * processed, then pauses the Choreographer so that the game clock moves only when a test idles the
 * main looper. play taps the ball a given number of times and then the background to end the
 * round. Users, records and preferences are prepared beforehand through the AppTest helpers.
 */
package com.zentara.takeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentara.takeme.activity.GameActivity;
import com.zentara.takeme.activity.MainActivity;
import com.zentara.takeme.activity.MultiplayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class GameActivityTest extends AppTest {

    /** Starts the game; frames then wait for the clock, so time runs out only when a test lets it. */
    private static GameActivity start(Intent intent) {
        // Frames must run while the activity is created and laid out, or the first nextFrame would
        // have nothing to draw.
        ShadowChoreographer.setPaused(false);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        nextFrame();
        // Focus is given only after the first frame, as a window on a device gets it after it is
        // shown.
        controller.windowFocusChanged(true);
        // With frames paused from here on, idling the looper for a set time is the only thing that
        // lets the round's time pass.
        ShadowChoreographer.setPaused(true);
        return controller.get();
    }

    /** Taps the ball, then the background. */
    private static GameActivity play(Intent intent, int taps) {
        GameActivity game = start(intent);
        // Each tap on the ball counts one point: three taps lead to "You scored 3 points" below.
        for (int i = 0; i < taps; i++) click(game.findViewById(R.id.btnCircle));
        // The background tap ends the round, so the result text is set right after play returns.
        click(game.findViewById(R.id.rlGame));
        return game;
    }

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutStoredUserGameOnlyOpensSignIn() {
        // No id_user is stored, so the game only starts the sign-in screen and shows no dialog.
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void singlePlayerRoundSetsNewRecordAndPlaysAgain() {
        int me = newUser("Solo");
        // The server and the preferences both hold a record of 2, so a round of 3 points is a new
        // record on both sides.
        ask("action", "set_record", "id_user", String.valueOf(me), "record", "2");
        signIn(me, "Solo");
        prefs().edit().putInt("record", 2).apply();

        GameActivity game = play(new Intent(app(), GameActivity.class), 3);

        assertEquals("You scored 3 points", text(game, R.id.tvResult));
        assertEquals(3, prefs().getInt("record", 0));
        // The toast appears only once the server answers, so the test waits for Volley's reply
        // instead of checking at once.
        waitFor(() -> "New record".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.users.get(me).record);
        assertEquals(View.VISIBLE, game.findViewById(R.id.btnShare).getVisibility());

        click(game.findViewById(R.id.btnPlayAgain));
        // Play again resets the ball's counter to "0" and hides the previous result.
        assertEquals("0", text(game, R.id.btnCircle));
        assertEquals(View.GONE, game.findViewById(R.id.tvResult).getVisibility());
    }

    @Test
    public void timeOutEndsRoundAndRewardedVideoContinuesOnce() {
        signIn(newUser("Rewarded"), "Rewarded");
        GameActivity game = start(new Intent(app(), GameActivity.class));
        click(game.findViewById(R.id.btnCircle));
        click(game.findViewById(R.id.btnCircle));
        // Idling three seconds of the main looper, with no background tap, lets the round end by
        // running out of time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("You scored 2 points", text(game, R.id.tvResult));
        assertEquals("Watch a video and restart from 2 points", text(game, R.id.btnReward));
        click(game.findViewById(R.id.btnReward));
        assertEquals(View.GONE, game.findViewById(R.id.tvResult).getVisibility());
        click(game.findViewById(R.id.btnCircle));
        click(game.findViewById(R.id.rlGame));

        assertEquals("You scored 3 points", text(game, R.id.tvResult));
        // After one continue the reward button stays hidden, so the second round ending in 3
        // points offers no video.
        assertEquals(View.GONE, game.findViewById(R.id.btnReward).getVisibility());
    }

    @Test
    public void challengeIsStoredForTheOpponent() {
        int me = newUser("Challenger");
        int opponent = newUser("Opponent");
        signIn(me, "Challenger");

        // The opponent's id_user and name without an id_match make this round a new challenge
        // instead of an answer.
        GameActivity game = play(new Intent(app(), GameActivity.class)
                .putExtra("id_user", opponent).putExtra("opponent", "Opponent"), 4);

        assertEquals("Opponent", text(game, R.id.title));
        assertEquals("You did 4 points: your challenge has been sent!", text(game, R.id.tvResult));
        // Polls the server until the opponent's count of waiting matches reads "1".
        waitFor(() -> ask("action", "count_available_match", "id_user", String.valueOf(opponent)).contains("\"1\""));
        String theirs = ask("action", "get_match", "id_user", String.valueOf(opponent));
        // record_player2 of -1 marks a challenge that the opponent has not played yet.
        assertTrue(theirs, theirs.contains("\"record_player1\":4,\"record_player2\":-1,\"username\":\"Challenger\""));

        click(game.findViewById(R.id.btnMultiBack));
        assertEquals(MultiplayerActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answeringAChallengeWinsTiesOrLoses() {
        int me = newUser("Answerer");
        int opponent = newUser("Rival");
        signIn(me, "Answerer");
        // My score is always 3, and theirs is 2, 3 and 4 in turn, giving a win, a tie and a loss
        // in this order.
        String[] expected = {"You won against Rival, who scored 2 points!",
                "You tied with Rival.", "You lost against Rival, who scored 4 points."};
        int[] theirScore = {2, 3, 4};
        for (int i = 0; i < 3; i++) {
            // challenge returns the server's match count, which is used as the new id_match;
            // matches.get(match - 1) below reads that same match.
            int match = challenge(opponent, me, theirScore[i]);
            GameActivity game = play(new Intent(app(), GameActivity.class).putExtra("id_match", match)
                    .putExtra("id_user", opponent).putExtra("record_player1", theirScore[i]).putExtra("opponent", "Rival"), 3);

            assertEquals(expected[i], text(game, R.id.tvResult));
            // The answer reaches the server only after the round, so each pass waits until its
            // match stores 3 for player two.
            waitFor(() -> server.matches.get(match - 1).record_player2 == 3);
        }
        // No match of mine is left at -1, so all three challenges were answered.
        assertFalse(ask("action", "get_match", "id_user", String.valueOf(me)).contains("\"record_player2\":-1"));
        assertTrue(ask("action", "get_match", "id_user", String.valueOf(opponent))
                .contains("\"record_player1\":4,\"record_player2\":3,\"username\":\"Answerer\""));
    }
}
