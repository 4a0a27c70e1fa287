/*
 * Reacts to Firebase token rotation. onTokenRefresh looks up the stored id_user, and when one is
 * present updateToken posts id_user, the current token and action update_token through
 * VolleyService. The server's reply or error is then written to the log.
 */
package com.zentara.takeme.service;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zentara.takeme.R;
import com.zentara.takeme.support.VolleyService;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        SharedPreferences pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        int id_user = pref.getInt("id_user", 0);

        // 0 is the preferences fallback and means no user is stored yet. In that case the server
        // is not told, and only the token log below runs.
        if(id_user != 0) {
            updateToken(id_user);
            // Written as soon as the request is handed to VolleyService, not when the server
            // confirms it; the server's answer is logged separately in notifySuccess.
            Log.d("asd", "Refreshed token on DB");
        }

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("asd", "Refreshed token: " + refreshedToken);
    }

    private void updateToken(int id_user) {
        Map<String, String> params = new HashMap<>();
        params.put("id_user", String.valueOf(id_user));
        params.put("token", FirebaseInstanceId.getInstance().getToken());
        params.put("action", "update_token");

        VolleyService.IResult mResultCallback = new VolleyService.IResult() {
            @Override
            public void notifySuccess(String response) {
                Log.d("asd", response);
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        };

        VolleyService mVolleyService = new VolleyService(mResultCallback, getApplicationContext());
        mVolleyService.postDataVolley(params);
    }
}
