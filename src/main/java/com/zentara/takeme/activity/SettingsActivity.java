/*
 * Shows the stored username and email, and logs out by clearing every stored preference before
 * returning to MainActivity. The same stored-user check as on the other screens sends a signed-out
 * visitor to MainActivity before any view is filled.
 */
package com.zentara.takeme.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zentara.takeme.R;

/**
 * Shows the stored user; logout forgets it, so MainActivity asks for sign-in again.
 */
public class SettingsActivity extends AppCompatActivity {

    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        if (pref.getInt("id_user", 0) == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        TextView tvUsername = findViewById(R.id.tvUsername);
        TextView tvEmail = findViewById(R.id.tvEmail);
        // A missing key shows as empty text rather than failing.
        tvUsername.setText(pref.getString("username", ""));
        tvEmail.setText(pref.getString("email", ""));
        findViewById(R.id.btnLogout).setOnClickListener(v -> logout());
    }

    private void logout() {
        // clear removes every key in this preferences file, not only the user; apply updates the
        // in-memory values at once, so MainActivity already reads id_user as 0.
        pref.edit().clear().apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MenuActivity.class));
        super.onBackPressed();
    }
}
