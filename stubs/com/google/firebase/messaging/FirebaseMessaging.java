/*
 * Stand-in for Firebase Cloud Messaging. Topics live on Google's servers, which are not here, so
 * a subscription has nothing to reach.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
