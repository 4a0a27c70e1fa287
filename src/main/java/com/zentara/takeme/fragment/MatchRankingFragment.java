/*
 * Shows the match ranking in a list. onCreateView inflates the layout, connects a RecyclerView to
 * a RankingMatchAdapter built over mList and the stored id_user, then calls getRecords. getRecords
 * posts the Firebase instance token with action get_all_match through VolleyService. On success
 * the JSON array is parsed into MatchRank objects, copied into mList, and the adapter is told to
 * redraw; errors are only logged, so the previous rows stay on screen.
 */
package com.zentara.takeme.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentara.takeme.R;
import com.zentara.takeme.adapter.RankingMatchAdapter;
import com.zentara.takeme.entity.MatchRank;
import com.zentara.takeme.support.VolleyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchRankingFragment extends Fragment {

    private RankingMatchAdapter mAdapter;
    /**
     * Created once per fragment instance and refilled in place, never reassigned, so the object
     * passed to the adapter's constructor is the one whose contents change.
     */
    private List<MatchRank> mList = new ArrayList<>();
    private SharedPreferences pref;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);

        // Reads id_user from the app's private preferences, where 0 is the fallback when no user
        // is stored.
        pref = getContext().getSharedPreferences(getString(R.string.preferences), Context.MODE_PRIVATE);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        mAdapter = new RankingMatchAdapter(mList, pref.getInt("id_user", 0));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());


        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        // Called only after the adapter is attached, so mAdapter is already set when the success
        // callback uses it.
        getRecords();



        return view;
    }


    public void getRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("token", FirebaseInstanceId.getInstance().getToken());
        params.put("action", "get_all_match");

        VolleyService.IResult mResultCallback = new VolleyService.IResult() {
            @Override
            public void notifySuccess(String response) {

                Gson gson = new Gson();
                List<MatchRank> temp = gson.fromJson(response, new TypeToken<ArrayList<MatchRank>>(){}.getType());

                // Clearing before addAll replaces the rows instead of appending, so a second
                // getRecords call does not stack its rows onto the first.
                mList.clear();
                mList.addAll(temp);

                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        };

        VolleyService mVolleyService = new VolleyService(mResultCallback, getContext());
        mVolleyService.postDataVolley(params);
    }
}
