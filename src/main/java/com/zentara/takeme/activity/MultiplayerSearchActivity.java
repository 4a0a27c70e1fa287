/*
 * Loads the other users from the server once and shows them in a list that the search field
 * filters as the user types. onCreate checks for a stored user, wires the adapter to mList,
 * installs the text watcher and then calls getUsers. The reply refills mList in place and the
 * current query is applied again. This way the adapter's filter always works on the same list
 * object it was given at creation.
 */
package com.zentara.takeme.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentara.takeme.R;
import com.zentara.takeme.adapter.SearchUserAdapter;
import com.zentara.takeme.entity.SearchUser;
import com.zentara.takeme.support.VolleyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the other users, filtered by the search field; a tap challenges that user.
 */
public class MultiplayerSearchActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list object, so it must be refilled in place and never
     * reassigned, or the adapter would keep filtering the old list.
     */
    private ArrayList<SearchUser> mList = new ArrayList<>();
    private SearchUserAdapter mAdapter;
    private SharedPreferences pref;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer_search);
        pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        // id_user 0 is the default for a missing key and means no user is stored; returning early
        // keeps the list and the request from being set up.
        if (pref.getInt("id_user", 0) == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        mAdapter = new SearchUserAdapter(this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text runs the filter again on the full list; results reach
                // the rows only when the Filter publishes them on the main thread.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getUsers();
    }

    public void getUsers() {
        Map<String, String> params = new HashMap<>();
        params.put("token", FirebaseInstanceId.getInstance().getToken());
        // Always non-zero here, because onCreate returns before getUsers whenever the stored
        // id_user is 0.
        params.put("id_user", String.valueOf(pref.getInt("id_user", 0)));
        params.put("action", "get_users");

        new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String response) {
                Log.d("asd", response);
                // A reply containing errormsg anywhere is ignored and leaves the list as it was;
                // any other reply is parsed as a JSON array of SearchUser.
                if (!response.contains("errormsg")) {
                    List<SearchUser> temp = new Gson().fromJson(response, new TypeToken<ArrayList<SearchUser>>(){}.getType());
                    // clear then addAll keeps the same list instance that the adapter was built
                    // with.
                    mList.clear();
                    mList.addAll(temp);
                    // Applies a query typed before the list arrived.
                    mAdapter.getFilter().filter(etSearch.getText());
                }
            }

            @Override
            public void notifyError(VolleyError error) {
                // A failed request is only logged, so the list stays as it was, which is empty on
                // the first load.
                Log.d("asd", error.toString());
            }
        }, getApplicationContext()).postDataVolley(params);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MultiplayerActivity.class));
        super.onBackPressed();
    }
}
