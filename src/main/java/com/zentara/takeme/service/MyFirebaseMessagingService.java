/*
 * Turns Firebase data messages into a notification that opens something when tapped. The numeric
 * type field picks the target: negative types are dropped, 0 to 4 open a specific activity, 5
 * opens the app's store listing, and any other value falls back to MenuActivity. Title and body
 * come from the payload, and one fixed notification id is reused.
 */
package com.zentara.takeme.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zentara.takeme.R;
import com.zentara.takeme.TakeMe;
import com.zentara.takeme.activity.ClassificaActivity;
import com.zentara.takeme.activity.GameActivity;
import com.zentara.takeme.activity.MenuActivity;
import com.zentara.takeme.activity.MultiplayerActivity;
import com.zentara.takeme.activity.StoreActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        Log.d("asd", "notifica " + remoteMessage.getData());


        // Only data payloads are handled; a message with an empty data map shows nothing. Each
        // handled message must carry a numeric type, because parseInt throws on a missing or
        // non-numeric value.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();

            if(Integer.parseInt(data.get("type")) < 0) return;


            SharedPreferences pref = getApplicationContext().getSharedPreferences(getString(R.string.preferences), MODE_PRIVATE);

            // The notifiche preference defaults to 1, so only a stored 0 silences messages, and
            // only those of type 4.
            if(pref.getInt("notifiche", 1) == 0 && Integer.parseInt(data.get("type")) == 4) return;


            Class<?> activity = MenuActivity.class;

            // Types outside 0 to 4 keep the MenuActivity default; for example, type 7 opens
            // MenuActivity and type 2 opens StoreActivity.
            switch (Integer.parseInt(data.get("type"))){
                case 0: activity = GameActivity.class; break;
                case 1: activity = ClassificaActivity.class; break;
                case 2: activity = StoreActivity.class; break;
                case 3: activity = MenuActivity.class; break;
                case 4: activity = MultiplayerActivity.class; break;
            }

            Intent intent;
            if(Integer.parseInt(data.get("type")) == 5){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zentara.takeme"));
                // Limiting the market intent to the Play Store package means other apps that
                // handle market links are not offered.
                intent.setPackage("com.android.vending");
            }else
                intent = new Intent(this, activity);


            // NEW_TASK is needed to start an activity from outside one, and CLEAR_TASK then drops
            // the app's existing task so the target starts fresh.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Create the PendingIntent
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

            // Instantiate NotificationManager and NotificationBuilder
            NotificationManager notificationManager =  (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), TakeMe.NOTIFICATION_CHANNEL_MULTIPLAYER);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                    .setContentTitle(data.get("title"))
                    .setContentText(data.get("body"))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();

            // On Android O and later a notification shows only on an existing channel, so the
            // channel is created before notify. Repeating the call for an existing channel does
            // not reset its user settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(TakeMe.NOTIFICATION_CHANNEL_MULTIPLAYER, TakeMe.NOTIFICATION_CHANNEL_MULTIPLAYER, NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null)
                    notificationManager.createNotificationChannel(notificationChannel);
            }

            // Because the id is fixed, each new notification replaces any earlier one that is
            // still showing.
            if (notificationManager != null)
                notificationManager.notify(666, builder.build());



        }
    }
}
