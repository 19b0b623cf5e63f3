/*
 * A service with no binding that holds the process-wide _f_reset flag. _process_globals clears the
 * flag. about reads it on resume and, if it is set, clears it and starts main.
 */
package com.VelneRel.ShenzhenTong;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class starter extends Service {
    public static starter mostCurrent;

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

public static boolean _f_reset = false;

public static String _process_globals() throws Exception {
_f_reset = false;
return "";
}
}
