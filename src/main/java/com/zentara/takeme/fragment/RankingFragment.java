/*
 * Shows the overall records ranking. onCreateView connects a RecyclerView to a RankingAdapter over
 * mList, then calls getRecords. getRecords posts the Firebase instance token with action
 * get_all_records through VolleyService. A successful reply is parsed by Gson into User objects,
 * copied into mList, and the adapter redraws; a failure is only logged and leaves the current rows
 * unchanged.
 */
package com.zentara.takeme.fragment;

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
import com.zentara.takeme.adapter.RankingAdapter;
import com.zentara.takeme.entity.User;
import com.zentara.takeme.support.VolleyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingFragment extends Fragment {

    private RankingAdapter mAdapter;
    /**
     * Created once per fragment instance and refilled in place, never reassigned, so the object
     * handed to RankingAdapter is the one whose contents change.
     */
    private List<User> mList = new ArrayList<>();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);


        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        mAdapter = new RankingAdapter(mList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());


        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        // Runs after setAdapter, so mAdapter is non-null by the time the reply callback calls
        // notifyDataSetChanged.
        getRecords();



        return view;
    }


    public void getRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("token", FirebaseInstanceId.getInstance().getToken());
        params.put("action", "get_all_records");

        VolleyService.IResult mResultCallback = new VolleyService.IResult() {
            @Override
            public void notifySuccess(String response) {

                Gson gson = new Gson();
                List<User> temp = gson.fromJson(response, new TypeToken<ArrayList<User>>(){}.getType());

                // Clearing first means each reply replaces the list; for example, two refreshes of
                // ten users still show ten rows, not twenty.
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
