package com.VelneRel.ShenzhenTong;

import android.app.Activity;

public class about extends Activity {
    public static about mostCurrent;

public static String _process_globals() throws Exception {
return "";
}
}
