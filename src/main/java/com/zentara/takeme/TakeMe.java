/*
 * Sets up app-wide state when the process starts: it subscribes the device to the "all" messaging
 * topic, enables vector drawables from resources, and opens the preferences file that the
 * activities also read. Only when a stored id_user is above 0 does it start the ads SDK and send
 * two POST requests through VolleyService, one to fetch the user profile and one to report the
 * messaging token. Each request is a map whose "action" entry names the server operation. Its
 * reply arrives later in an IResult callback, so the preferences and the static user field are
 * filled only after onCreate has returned.
 */
package com.zentara.takeme;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.zentara.takeme.entity.User;
import com.zentara.takeme.support.VolleyService;

import java.util.HashMap;
import java.util.Map;

public class TakeMe extends Application{
    public static String NOTIFICATION_CHANNEL_INFO = "Info";
    public static String NOTIFICATION_CHANNEL_MULTIPLAYER = "Multiplayer";
    private SharedPreferences pref;
    /**
     * Shared by all screens. It stays null until a get_user reply succeeds, so getCurrentUser() can
     * return null.
     */
    public static User user;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        // 0 is both the default and the value meaning no logged-in user, so a fresh install skips
        // the ads and both requests.
        if (pref.getInt("id_user", 0) > 0){
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            getUserData();
            updateToken();
        }
    }

    // Not getUser(): Context has a getUser() of its own, returning a UserHandle.
    public User getCurrentUser() {
        return user;
    }

    /**
     * Posts get_user with the stored id and the messaging token. A reply containing "errormsg" is
     * only logged. Any other reply is parsed as a User, and its fields are copied into the
     * preferences, where GameActivity reads "record", "color" and "username".
     */
    public void getUserData() {
        Map<String, String> parametri = new HashMap<>();
        Log.d("asd", "token" + FirebaseInstanceId.getInstance().getToken());
        parametri.put("token", FirebaseInstanceId.getInstance().getToken());
        parametri.put("id_user", String.valueOf(pref.getInt("id_user", 0)));
        parametri.put("action", "get_user");
        new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String result) {
                Log.d("asd", result);
                if (!result.contains("errormsg")){
                    User user = new Gson().fromJson(result, User.class);
                    pref.edit().putString("username", user.getUsername()).apply();
                    pref.edit().putString("email", user.getEmail()).apply();
                    pref.edit().putInt("record", user.getRecord()).apply();
                    pref.edit().putInt("cash", user.getCash()).apply();
                    pref.edit().putString("color", user.getBall()).apply();
                    TakeMe.user = user;
                }
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        }, getApplicationContext()).postDataVolley(parametri);
    }

    /**
     * Sends the current messaging token for the stored user; the reply or error is only logged.
     */
    private void updateToken() {
        Map<String, String> parametri = new HashMap<>();
        parametri.put("id_user", String.valueOf(pref.getInt("id_user", 0)));
        parametri.put("token", FirebaseInstanceId.getInstance().getToken());
        parametri.put("action", "update_token");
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
}
