/*
 * Stand-in for the Wear data layer's WearableListenerService (a host service that is not
 * served): while it is alive it receives the messages sent to the peer node.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class WearableListenerService extends Service {

    private static final List<WearableListenerService> ALIVE = new ArrayList<WearableListenerService>();

    static synchronized List<WearableListenerService> alive() {
        return new ArrayList<WearableListenerService>(ALIVE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (WearableListenerService.class) {
            ALIVE.add(this);
        }
    }

    @Override
    public void onDestroy() {
        synchronized (WearableListenerService.class) {
            ALIVE.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
