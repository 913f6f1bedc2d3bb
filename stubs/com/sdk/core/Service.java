// Stand-in for the com.sdk.core background service that Main starts: it runs and does nothing.
package com.sdk.core;

import android.content.Intent;
import android.os.IBinder;

public class Service extends android.app.Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
