/*
 * Lists the signed-in user's matches and opens the new-challenge search. onCreate returns to
 * MainActivity if no user id is stored; otherwise it sets up the RecyclerView with a MatchAdapter
 * over mList and calls getMatch. getMatch posts a get_match request and refills mList from the
 * JSON reply. Back navigation starts MenuActivity again because the menu finished itself when it
 * opened this screen.
 */
package com.zentara.takeme.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentara.takeme.R;
import com.zentara.takeme.adapter.MatchAdapter;
import com.zentara.takeme.entity.Match;
import com.zentara.takeme.support.VolleyService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiplayerActivity extends AppCompatActivity {

    /**
     * Owned by this activity and shared with mAdapter; getMatch changes it in place so the adapter
     * keeps seeing the same list.
     */
    private List<Match> mList = new ArrayList<>();
    private MatchAdapter mAdapter;
    private SharedPreferences pref;

    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.challenge) TextView tvChallenge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer);
        ButterKnife.bind(this);
        pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        if (pref.getInt("id_user", 0) == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // The adapter also gets the current user's id, which the check above has ensured is
        // non-zero.
        mAdapter = new MatchAdapter(mList, pref.getInt("id_user", 0));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        getMatch();
    }

    @OnClick(R.id.btnNew)
    void newChallenge() {
        startActivity(new Intent(this, MultiplayerSearchActivity.class));
        finish();
    }

    public void getMatch() {

        Map<String, String> params = new HashMap<>();
        params.put("token", FirebaseInstanceId.getInstance().getToken());
        params.put("id_user", String.valueOf(pref.getInt("id_user", 0)));
        params.put("action", "get_match");

        VolleyService service = new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String response) {
                Log.d("asd", response);
                if (!response.contains("errormsg")) {

                    Gson gson = new Gson();
                    // TypeToken keeps the ArrayList<Match> element type that a plain Class
                    // argument would lose, so Gson builds Match objects rather than maps.
                    Type listType = new TypeToken<ArrayList<Match>>() {}.getType();
                    List<Match> matches = gson.fromJson(response, listType);
                    // clear plus addAll replaces the contents without swapping out the list object
                    // the adapter holds; a reply with 2 matches leaves exactly those 2.
                    mList.clear();
                    mList.addAll(matches);
                    // The format string receives the match count, e.g. 2 after the reply above.
                    tvChallenge.setText(String.format(getString(R.string.you_have_x_challenges), mList.size()));
                    // A full refresh, since any part of the list may have changed.
                    mAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        }, getApplicationContext());

        service.postDataVolley(params);

    }

    @Override
    public void onBackPressed() {
        // The menu is restarted before the default back handling finishes this activity.
        startActivity(new Intent(this, MenuActivity.class));
        super.onBackPressed();
    }
}
