/*
 * Runs the tap-the-ball game. Each tap on the moving circle adds a point, moves the circle to a
 * random spot and restarts a progress-bar timer that gets shorter as the score grows; the round
 * ends when the timer completes or the background is tapped. The launch extras pick one of three
 * modes: with id_match the player answers a challenge and is compared with record_player1, with
 * only id_user the player sets a score to challenge that user, and with neither it is single
 * player, where a rewarded video can resume the round. stopGame is the single end point: it saves
 * a beaten record, then posts the score through VolleyService, and in both multiplayer modes it
 * sends a second notification request after the first one succeeds. The banner and rewarded ads
 * follow the activity's pause, resume and destroy calls.
 */
package com.zentara.takeme.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zentara.takeme.R;
import com.zentara.takeme.support.Helper;
import com.zentara.takeme.support.VolleyService;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GameActivity extends AppCompatActivity {
    private static final String TAG = "GameActivity";
    @BindView(R.id.rlGame)
    RelativeLayout rlGame;
    @BindView(R.id.btnCircle)
    Button btnCircle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnPlayAgain)
    Button btnPlayAgain;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.btnReward)
    Button btnReward;
    @BindView(R.id.btnMultiBack)
    Button btnMultiBack;
    /**
     * Points scored this round, shown on the ball and used in moveButton to pick the level. A
     * reward keeps it; playAgain sets it back to zero.
     */
    private int counter = 0;
    /**
     * Ball size in dp for taps 151 to 160, lowered by 1 on each of those taps. Only playAgain
     * resets it to 100.
     */
    private int dimension = 100;
    private int record = 0;
    /**
     * Largest x and y the ball may be moved to, set in updateSizeInfo. Both must be above 0 by the
     * first tap, because Random.nextInt rejects a bound of 0 or less.
     */
    private float x;
    private float y;
    /**
     * Allows the reward button after a loss. It is cleared once a reward is earned, so a round can
     * be resumed at most once until playAgain.
     */
    private boolean moreAdd = true;
    /**
     * Progress-bar timer running from 0 to 100; reaching its end is what stops the game.
     */
    private ObjectAnimator animation;
    /**
     * Opponent id from the launch extras, read in both multiplayer modes; it stays 0 in single
     * player.
     */
    private int id_user;
    /**
     * Above 0 only when answering a challenge; stopGame checks it before id_user.
     */
    private int id_match;
    private String opponent_name;
    /**
     * The challenger's score, which this player's score is compared with in multiplayerFinish.
     */
    private int record_player1;
    private SharedPreferences pref;
    /**
     * True while a round runs. stopGame clears it first, so each round ends only once.
     */
    private boolean playing = true;
    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView;
    /**
     * tapCountdown drops by one per tap while tapCountdownStart stays fixed. tapCountdownStart -
     * tapCountdown is therefore the tap count sent to the server: after 3 taps it is 3, matching
     * counter.
     */
    private int tapCountdown = 981784784;
    private int tapCountdownStart = 981784784;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);
        pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        // Without a stored user id, the screen sends the player to MainActivity and returns before
        // the dialog and banner are set up. This is why the lifecycle methods below check both ads
        // for null.
        if (pref.getInt("id_user", 0) == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        initDialog();
        initBanner();
        Intent intent = getIntent();
        // Checked before id_user because this branch also reads id_user. The defaults of 1 for
        // id_match and record_player1 apply only when those extras are missing.
        if (intent.hasExtra("id_match")) {
            id_match = intent.getIntExtra("id_match", 1);
            id_user = intent.getIntExtra("id_user", 0);
            record_player1 = intent.getIntExtra("record_player1", 1);
            opponent_name = intent.getStringExtra("opponent");
            title.setText(opponent_name);
        } else if (intent.hasExtra("id_user")) {
            id_user = intent.getIntExtra("id_user", 0);
            opponent_name = intent.getStringExtra("opponent");
            title.setText(opponent_name);
        }else{
            // Only single player loads a rewarded video, so mRewardedVideoAd stays null in both
            // multiplayer modes.
            initRewardVideo();
        }
        init();
    }

    /**
     * Shows a wait dialog that an outside tap cannot close, and dismisses it 3000 ms later through
     * a Handler on the thread running onCreate.
     */
    private void initDialog() {
        ProgressDialog dialog = ProgressDialog.show(GameActivity.this, getString(R.string.hey_wait),
                getString(R.string.we_are_preparing_ball), true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Handler().postDelayed(dialog::dismiss, 3000);
    }

    /**
     * Registers the listener and starts loading a video; only onRewarded acts, and the other
     * callbacks are empty. playAgain calls this again, which replaces the listener and loads a new
     * video.
     */
    private void initRewardVideo() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // initialize(true) keeps counter and tapCountdown, so play resumes from the score
                // reached.
                rewardPlayer();
                moreAdd = false;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.reward_game), new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("4095E3839751F716EBF7A6A7B53D9A29")
                .build());
    }

    /**
     * If the video is not ready yet, the tap only starts a new load, so the player must tap again
     * once it has loaded.
     */
    private void showRewardedVideo(){
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            loadRewardedVideoAd();
        }
    }

    private void initBanner() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("4095E3839751F716EBF7A6A7B53D9A29")
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Converts dp to pixels for the current screen and sets the same value for width and height,
     * which keeps the ball round. For example, 90 dp at a density of 2.0 becomes 180 px.
     */
    private void resizeBall(int larghezza) {
        float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, larghezza, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnCircle.getLayoutParams();
        params.width = (int) fpixels;
        params.height = (int) fpixels;
        btnCircle.setLayoutParams(params);
    }

    private void init() {
        record = pref.getInt("record", 0);
        title.setTextColor(Color.parseColor(pref.getString("color", "#ff553f")));
        Drawable background = ContextCompat.getDrawable(this, R.drawable.button_circle);
        // mutate() gives this ball its own drawable state, so the color filter does not reach
        // other places that load button_circle.
        background.mutate().setColorFilter(Color.parseColor(pref.getString("color", "#ff553f")), PorterDuff.Mode.SRC_IN);
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor(pref.getString("color", "#ff553f")), PorterDuff.Mode.SRC_IN);
        btnCircle.setBackground(background);
        // Nothing starts the timer here; it first starts when moveButton calls setLevel.
        animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the timer completes, when youLose calls end(), and when stopGame calls
                // cancel().
                stopGame();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Recomputed on every focus change, so the move bounds follow the layout's current size.
        updateSizeInfo();
    }

    @OnClick(R.id.btnReward)
    void show(){
        showRewardedVideo();
    }

    @OnClick(R.id.rlGame)
    void youLose(){
        // end() jumps the timer to its end and fires onAnimationEnd, so a missed tap finishes the
        // round like a timeout.
        animation.end();
    }

    @OnClick(R.id.btnCircle)
    void moveButton() {
        tapCountdown = tapCountdown - 1;
        counter++;
        // The bands are checked from the top, so each tap uses the first threshold its count
        // exceeds. Tap 7 falls under counter > 5 and gets a 1750 ms timer with a 1000 ms move, and
        // tap 25 gets 1250 ms and 600 ms. Past 160 the timer is 760 - counter, so tap 200 leaves
        // 560 ms.
        if (counter > 160){
            setLevel(760 - counter, 100);
        }else if (counter > 150){
            setLevel(600, 50);
            // The post-decrement passes the current size before lowering it, so taps 151 to 160
            // get sizes from 100 down to 91 dp.
            resizeBall(dimension--);
        }else if (counter > 120){
            setLevel(650, 100);
        } else if (counter > 100)
            setLevel(700, 150);
        else if (counter > 80) {
            setLevel(750, 200);
            // Each tap from 81 to 100 sets the size to 90 dp.
            resizeBall(90);
        } else if (counter > 60)
            setLevel(850, 350);
        else if (counter > 40)
            setLevel(1000, 400);
        else if (counter > 20)
            setLevel(1250, 600);
        else if (counter > 10)
            setLevel(1500, 800);
        else if (counter > 5)
            setLevel(1750, 1000);
        else
            setLevel(2000, 1500);

        btnCircle.setText(String.valueOf(counter));
    }

    @OnClick(R.id.btnMultiBack)
    void backMulti(){
        // This button is shown only in the two multiplayer modes; this screen closes after
        // MultiplayerActivity is opened.
        startActivity(new Intent(this, MultiplayerActivity.class));
        finish();
    }

    @OnClick(R.id.btnPlayAgain)
    void playAgain() {
        initialize(false);
    }

    @OnClick(R.id.btnShare)
    void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Shares counter, the score of the round just played, followed by the app link.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_post_text), counter) + "\n\n" + getString(R.string.app_link));
        startActivity(Intent.createChooser(intent, getString(R.string.share_intent_title)));
    }

    /**
     * The score is passed as tapCountdownStart - tapCountdown, which equals counter.
     * updatePunteggio runs before the mode branches, so a new record is saved in every mode; the
     * multiplayer branches then hide the share button it may have shown.
     */
    private void stopGame() {
        if (playing) {
            playing = false;
            // cancel() itself calls onAnimationEnd, which re-enters stopGame. Clearing playing
            // just above makes that nested call do nothing.
            animation.cancel();
            updatePunteggio(tapCountdownStart - tapCountdown);
            if (id_match > 0) { //check if finishing a multiplayer match
                multiplayerFinish();
            } else if (id_user > 0) { //check if user wants to start multiplayer game
                multiplayerStart();
            } else { //case single player
                btnCircle.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(String.format(getString(R.string.you_scored_x_points), counter));
                btnPlayAgain.setVisibility(View.VISIBLE);
                // A video must already be loaded. The label shows the score that play resumes
                // from.
                if (mRewardedVideoAd.isLoaded() && moreAdd){
                    btnReward.setVisibility(View.VISIBLE);
                    btnReward.setText(String.format(getString(R.string.restart_from_x_points), counter));
                }

            }
        }
    }

    /**
     * Compares this score with record_player1 and turns the result into esito: 0 for a win, 1 for
     * a tie, 2 for a loss. For example, 12 against 10 shows the win text and sends 0. The score
     * and esito then go to setMultiplayer2.
     */
    private void multiplayerFinish() {
        btnShare.setVisibility(View.GONE);
        btnCircle.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        int esito = -1;
        if ((tapCountdownStart - tapCountdown) > record_player1) {
            tvResult.setText(String.format(getString(R.string.you_won), opponent_name, record_player1));
            esito = 0;
        } else if ((tapCountdownStart - tapCountdown) < record_player1) {
            tvResult.setText(String.format(getString(R.string.you_lost), opponent_name, record_player1));
            esito = 2;
        } else if ((tapCountdownStart - tapCountdown) == record_player1) {
            tvResult.setText(String.format(getString(R.string.you_tied), opponent_name));
            esito = 1;
        }
        setMultiplayer2(id_match, tapCountdownStart - tapCountdown, esito);
        btnMultiBack.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the challenger's score as record_player1 through setMultiplayer1 and shows it. The
     * opponent is notified only after that post succeeds.
     */
    private void multiplayerStart() {
        setMultiplayer1(id_user, tapCountdownStart - tapCountdown);
        btnShare.setVisibility(View.GONE);
        btnCircle.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        tvResult.setText(String.format(getString(R.string.you_did_x_points), counter));
        btnMultiBack.setVisibility(View.VISIBLE);
    }

    /**
     * The esito parameter carries the score here. id_player1 is the stored user and id_player2 is
     * the opponent from the launch extras. A successful reply triggers sendMatchStart; an error
     * ends the chain with only a log.
     */
    private void setMultiplayer1(int id_user, int esito) {
        Map<String, String> parametri = new HashMap<>();
        parametri.put("id_player1", String.valueOf(pref.getInt("id_user", 0)));
        parametri.put("id_player2", String.valueOf(id_user));
        parametri.put("token", FirebaseInstanceId.getInstance().getToken());
        parametri.put("record_player1", String.valueOf(esito));
        parametri.put("action", "multiplayer1");
        new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String result) {
                Log.d("asd", result);
                sendMatchStart();
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        }, getApplicationContext()).postDataVolley(parametri);
    }

    /**
     * Posts send_match_start with the stored username, or "Unknown" if none is stored, and the
     * opponent id. The reply is only logged.
     */
    private void sendMatchStart() {
        Map<String, String> parametri = new HashMap<>();
        parametri.put("username", pref.getString("username", "Unknown"));
        parametri.put("token", FirebaseInstanceId.getInstance().getToken());
        parametri.put("id_opponent", String.valueOf(id_user));
        parametri.put("action", "send_match_start");
        new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String result) {
                Log.d("asd", result);
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        }, getApplicationContext()).postDataVolley(parametri);
    }

    /**
     * Works like sendMatchStart but adds esito and uses send_match_finish. It is called only from
     * the success callback of setMultiplayer2.
     */
    private void sendMatchFinish(int esito) {
        Map<String, String> parametri = new HashMap<>();
        parametri.put("username", pref.getString("username", "Unknown"));
        parametri.put("token", FirebaseInstanceId.getInstance().getToken());
        parametri.put("id_opponent", String.valueOf(id_user));
        parametri.put("esito", String.valueOf(esito));
        parametri.put("action", "send_match_finish");
        new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String result) {
                Log.d("asd", result);
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        }, getApplicationContext()).postDataVolley(parametri);
    }

    /**
     * Posts the answering player's score for id_match. sendMatchFinish runs only after a
     * successful reply, so a failed post sends no finish notification.
     */
    private void setMultiplayer2(int id_match, int score, int esito) {
        Map<String, String> parametri = new HashMap<>();
        parametri.put("id_match", String.valueOf(id_match));
        parametri.put("token", FirebaseInstanceId.getInstance().getToken());
        parametri.put("record_player2", String.valueOf(score));
        parametri.put("action", "multiplayer2");
        new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String result) {
                sendMatchFinish(esito);
                Log.d("asd", result);
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        }, getApplicationContext()).postDataVolley(parametri);
    }

    /**
     * Compares counter, not the score argument, with the stored record. Only a higher count shows
     * the share button, saves the record locally and posts the score with set_record. Equalling
     * the record does nothing.
     */
    private void updatePunteggio(int score){
        if (counter > record){
            btnShare.setVisibility(View.VISIBLE);
            record = counter;
            pref.edit().putInt("record", record).apply();
            setRecord(score);
        }
    }

    /**
     * Shows a toast only when the reply contains "successmsg"; other replies and errors are only
     * logged.
     */
    private void setRecord(int score) {
        Map<String, String> parametri = new HashMap<>();
        parametri.put("id_user", String.valueOf(pref.getInt("id_user", 0)));
        parametri.put("token", FirebaseInstanceId.getInstance().getToken());
        parametri.put("record", String.valueOf(score));
        parametri.put("action", "set_record");
        new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String result) {
                if (result.contains("successmsg")){
                    Toast.makeText(GameActivity.this, "New record", Toast.LENGTH_SHORT).show();
                }
                Log.d("asd", result);
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        }, getApplicationContext()).postDataVolley(parametri);
    }

    /**
     * Leaves 100 dp, the ball's starting size, between the largest move target and the layout's
     * right and bottom edges.
     */
    private void updateSizeInfo() {
        x = rlGame.getRight() - Helper.dpToPx(100);
        y = rlGame.getBottom() - Helper.dpToPx(100);
    }

    /**
     * With reward false, it resets the score, size, tap countdown and reward limit, and reloads
     * the video. With true, it keeps all of these so play resumes. Both paths hide the result
     * views and set playing, and the timer starts again only on the next tap.
     */
    private void initialize(boolean reward) {
        if (!reward){
            counter = 0;
            tapCountdown = tapCountdownStart;
            dimension = 100;
            moreAdd = true;
            resizeBall(100);
            initRewardVideo();
        }
        btnCircle.setText(String.valueOf(counter));
        btnShare.setVisibility(View.GONE);
        tvResult.setVisibility(View.GONE);
        btnReward.setVisibility(View.GONE);
        btnPlayAgain.setVisibility(View.GONE);
        playing = true;
        btnCircle.setVisibility(View.VISIBLE);
    }

    private void setLevel(int mili, int diff) {
        // Moves the ball to a random point in [0, x) by [0, y) over diff ms. It then gives the
        // timer mili ms and starts it again from 0, so each tap restarts the countdown.
        btnCircle.animate().x(new Random().nextInt((int) x)).y(new Random().nextInt((int) y))
                .setDuration(diff);
        animation.setDuration(mili);
        animation.start();
    }

    @Override
    public void onPause() {
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.pause(this);
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.resume(this);
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    public void onDestroy() {
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.destroy(this);
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // MenuActivity is opened before the default back handling closes this screen.
        startActivity(new Intent(this, MenuActivity.class));
        super.onBackPressed();
    }

    private void rewardPlayer() {
        initialize(true);
    }
}
