package com.VelneRel.ShenzhenTong;

import android.app.Activity;

public class help extends Activity {
    public static help mostCurrent;

public static String _process_globals() throws Exception {
return "";
}
}
