/*
 * Fetches the ball colours from the server and shows them through BallAdapter, which receives the
 * stored record and cash once, at creation. onCreate checks for a stored user, builds the adapter
 * around mList and then asks for the colours. The reply refills mList in place and tells the
 * adapter to redraw. Back goes to the menu.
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

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentara.takeme.R;
import com.zentara.takeme.adapter.BallAdapter;
import com.zentara.takeme.entity.Ball;
import com.zentara.takeme.support.VolleyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the ball colours from the server; those unlocked by the stored record or cash can be used.
 */
public class StoreActivity extends AppCompatActivity {

    /**
     * Shared with the adapter by reference, so it is refilled rather than reassigned.
     */
    private List<Ball> mList = new ArrayList<>();
    private BallAdapter mAdapter;
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        if (pref.getInt("id_user", 0) == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        // record and cash are copied as int values here, so a change to them in the preferences is
        // not seen until the activity is created again.
        mAdapter = new BallAdapter(mList, pref.getInt("record", 0), pref.getInt("cash", 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        getColors();
    }

    public void getColors() {
        Map<String, String> params = new HashMap<>();
        // Unlike the user search, this request carries no id_user, only the token and the action.
        params.put("token", FirebaseInstanceId.getInstance().getToken());
        params.put("action", "get_colors");

        new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String response) {
                Log.d("asd", response);
                // A reply containing errormsg is ignored and the list stays as it was; any other
                // reply is parsed as a JSON array of Ball.
                if (!response.contains("errormsg")) {
                    List<Ball> temp = new Gson().fromJson(response, new TypeToken<ArrayList<Ball>>(){}.getType());
                    mList.clear();
                    mList.addAll(temp);
                    // Needed because mList was changed directly, and the adapter is not told about
                    // that otherwise.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void notifyError(VolleyError error) {
                // On failure the store simply stays empty.
                Log.d("asd", error.toString());
            }
        }, getApplicationContext()).postDataVolley(params);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MenuActivity.class));
        super.onBackPressed();
    }
}
