/*
 * Main menu for a signed-in user. onCreate sends the user back to MainActivity when no user id is
 * stored. Otherwise it asks the server how many matches are available, restores a checkbox from
 * the notifiche preference, and keeps that preference in step with the checkbox. Each menu button
 * starts another screen and finishes this one, so getting back here relies on the other screen
 * starting MenuActivity again, as MultiplayerActivity does on back.
 */
package com.zentara.takeme.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zentara.takeme.R;
import com.zentara.takeme.support.VolleyService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends AppCompatActivity {

    private SharedPreferences pref;

    @BindView(R.id.notification) TextView tvNotification;
    @BindView(R.id.checkBox) CheckBox mNotifiche;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        // Without a stored id the requests below would go out with id_user 0, so the menu is left
        // at once; return stops the rest of onCreate.
        if (pref.getInt("id_user", 0) == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        countMatch();
        // The stored value is the inverse of the checkbox: 1, the default, shows unchecked and 0
        // shows checked; any other value leaves the layout's initial state.
        if(pref.getInt("notifiche", 1) == 1) {
            mNotifiche.setChecked(false);
        } else if(pref.getInt("notifiche", 1) == 0) {
            mNotifiche.setChecked(true);
        }

        // Attached after the initial setChecked so that restoring the state does not write the
        // preference back.
        mNotifiche.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if(isChecked) {
                pref.edit().putInt("notifiche", 0).apply();
            } else {
                pref.edit().putInt("notifiche", 1).apply();
            }
        }));
    }

    @OnClick(R.id.notification)
    void multi() {
        startActivity(new Intent(this, MultiplayerActivity.class));
        finish();
    }

    public void countMatch() {

        Map<String, String> params = new HashMap<>();
        params.put("token", FirebaseInstanceId.getInstance().getToken());
        // Uses the id that onCreate has already checked is non-zero.
        params.put("id_user", String.valueOf(pref.getInt("id_user", 0)));
        params.put("action", "count_available_match");

        VolleyService service = new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String response) {
                Log.d("asd", response);
                if (!response.contains("errormsg")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString also accepts a numeric count and returns it as text, e.g. 3
                        // becomes "3".
                        String counter = jsonObject.getString("count");
                        // A count of "0" leaves the badge as the layout defines it; any other
                        // count is shown on it, and tapping it opens multiplayer.
                        if(!counter.equals("0")) {
                            tvNotification.setText(counter);
                            tvNotification.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        }, getApplicationContext());

        service.postDataVolley(params);

    }

    @OnClick(R.id.btnPlay)
    void play() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }

    @OnClick(R.id.btnClassifica)
    void ranking() {
        startActivity(new Intent(this, ClassificaActivity.class));
        finish();
    }

    @OnClick(R.id.btnStore)
    void store() {
        startActivity(new Intent(this, StoreActivity.class));
        finish();
    }

    @OnClick(R.id.btnSettings)
    void settings() {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    @OnClick(R.id.btnMultiplayer)
    void multiplayer() {
        startActivity(new Intent(this, MultiplayerActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {

        // Leaving needs confirmation: No only dismisses the dialog, and Yes runs the default back
        // handling, which finishes this activity.
        new AlertDialog.Builder(this).setMessage(R.string.are_you_sure_exit)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    MenuActivity.super.onBackPressed();
                }).create().show();

    }
}
