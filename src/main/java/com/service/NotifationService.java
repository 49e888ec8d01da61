/*
 * An empty Service with no work of its own; onBind returns null, so clients cannot bind to it.
 */
package com.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotifationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
