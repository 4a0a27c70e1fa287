/*
 * Shows one of two ranking lists in the container, picked by tapping its subtitle, and only for a
 * stored user. onCreate sends a visitor with no stored id_user to MainActivity and stops there;
 * otherwise it opens the record ranking first. Both click handlers go through show, which swaps
 * the fragment and recolours the two subtitles so the chosen one is highlighted and the other
 * greyed.
 */
package com.zentara.takeme.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentara.takeme.R;
import com.zentara.takeme.fragment.MatchRankingFragment;
import com.zentara.takeme.fragment.RankingFragment;

public class ClassificaActivity extends AppCompatActivity {

    private SharedPreferences pref;

    @BindView(R.id.subtitle) TextView tvMultiplayer;
    @BindView(R.id.subtitle2) TextView tvRanking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classifica);
        ButterKnife.bind(this);
        pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        // A missing id_user reads as the default 0, which means no user is stored; the return
        // keeps loadRank from running on an activity that is already finishing.
        if (pref.getInt("id_user", 0) == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        loadRank();
    }

    @OnClick(R.id.subtitle)
    void loadMulty() {
        show(new MatchRankingFragment(), tvMultiplayer, tvRanking);
    }

    @OnClick(R.id.subtitle2)
    void loadRank() {
        show(new RankingFragment(), tvRanking, tvMultiplayer);
    }

    /**
     * Puts the fragment on screen and marks its subtitle as the one chosen.
     */
    private void show(Fragment fragment, TextView selected, TextView other) {
        // replace rather than add, so repeated subtitle taps leave one fragment in the container;
        // the commit is carried out later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        selected.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        other.setTextColor(ContextCompat.getColor(this, R.color.font_disabled));
    }

    @Override
    public void onBackPressed() {
        // Back opens the menu explicitly before this screen finishes.
        startActivity(new Intent(this, MenuActivity.class));
        super.onBackPressed();
    }
}
