/*
 * Stand-in for Google sign-in's account: the fields the host handed back.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Keeps only four fields; the Play services class also has display name and id token.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String givenName;
    private final String email;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String givenName, String email, Uri photoUrl) {
        this.id = id;
        this.givenName = givenName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
