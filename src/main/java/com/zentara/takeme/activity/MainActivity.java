/*
 * Sign-in screen that sends the user to the menu once a server account is known. onCreate checks
 * the stored user id and opens MenuActivity at once when it is non-zero. Otherwise a tap on the
 * Google button makes signGoogle launch the Google sign-in flow, and onActivityResult passes the
 * account's name, email, id and photo to register. register posts them to the server and, on an
 * accepted reply, saves the returned user to the shared preferences that MenuActivity and
 * MultiplayerActivity read before they open.
 */
package com.zentara.takeme.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.zentara.takeme.R;
import com.zentara.takeme.entity.User;
import com.zentara.takeme.support.VolleyService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code that tags the sign-in intent so onActivityResult can recognise its result; it
     * only needs to differ from this activity's other request codes.
     */
    private static final int RC_SIGN_IN = 8;

    /**
     * Built by configureSignIn, which must run before signGoogle uses it to create the sign-in
     * intent.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Preferences file named by R.string.preferences; an id_user of 0, the default, means no
     * signed-in user.
     */
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        pref = getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);
        // A stored non-zero id means an earlier register succeeded, so the sign-in screen is
        // skipped and finished to keep it off the back stack.
        if (pref.getInt("id_user", 0) != 0) {
            Intent intent = new Intent(this, MenuActivity.class);
            startActivity(intent);
            finish();
        }
        configureSignIn();
    }

    @OnClick(R.id.btnSignGoogle)
    void signGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void register(String username, String email, String image, String google_id) {

        Map<String, String> params = new HashMap<>();
        // Sends this install's Firebase instance token along with the account data.
        params.put("token", FirebaseInstanceId.getInstance().getToken());
        params.put("username", username);
        params.put("email", email);
        params.put("image", image);
        // The Google account id is sent in the password field.
        params.put("password", google_id);
        // ISO language code of the device locale, e.g. "en".
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("action", "login_google");

        VolleyService service = new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String response) {
                Log.d("asd", response);
                // The server signals failure by including errormsg in the body; any other reply is
                // parsed as a JSON User.
                if (!response.contains("errormsg")) {
                    Gson gson = new Gson();
                    User user = gson.fromJson(response, User.class);
                    // The id saved here is the value that onCreate, MenuActivity and
                    // MultiplayerActivity test against 0; each key is applied through its own
                    // editor.
                    pref.edit().putInt("id_user", user.getId_user()).apply();
                    pref.edit().putString("username", user.getUsername()).apply();
                    pref.edit().putString("email", user.getEmail()).apply();
                    pref.edit().putInt("record", user.getRecord()).apply();
                    pref.edit().putInt("cash", user.getCash()).apply();
                    pref.edit().putString("color", user.getBall()).apply();
                    // Records that this account came from Google sign-in.
                    pref.edit().putBoolean("google", true).apply();
                    Intent intent = new Intent(MainActivity.this, MenuActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.check_data, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", "Error with volley request" + error.toString());
                Log.d("asd", error.toString());
                Toast.makeText(getApplicationContext(), "Login failed", Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext());

        service.postDataVolley(params);

    }

    /**
     * enableAutoManage ties the client's connect and disconnect to this activity's lifecycle and
     * routes unresolved connection failures to onConnectionFailed; requestEmail makes getEmail
     * available on the returned account.
     */
    public void configureSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Ops, not connected!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A cancelled or failed sign-in ends in the else branch with a toast and no server
            // call.
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                // A successful result without an account does nothing, not even a toast.
                if(acct != null) {
                    // Only the given name is sent as the username, not the full display name.
                    String name = acct.getGivenName();
                    String email = acct.getEmail();
                    String id = acct.getId();
                    // Fixed fallback picture, replaced just below when the account has a photo
                    // URL.
                    String image = "https://www.1plusx.com/app/mu-plugins/all-in-one-seo-pack-pro/images/default-user-image.png";
                    if(acct.getPhotoUrl() != null)
                        image = acct.getPhotoUrl().toString();
                    register(name, email, image, id);
                }
            } else {
                Log.e("asd", "Login Unsuccessful. ");
                Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
