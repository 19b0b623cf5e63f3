/*
 * Bridges a consent service and a banner-size rule to B4A code. The request and show calls each
 * return a new sender object. When the service reports back, the matching "complete" event is
 * raised on the UI thread from that sender, so a caller can tell which call finished.
 */
package com.VelneRel.ShenzhenTong;

import android.util.Size;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import consent.ConsentService;

public class adshelper {
public BA ba;

public String _initialize(BA _ba) throws Exception {
ba = _ba;
return "";
}

public String _getconsentstatus() throws Exception {
return ConsentService.getStatus();
}

// returns the sender of the "complete" event
public Object _requestconsentinformation(boolean _testmode) throws Exception {
final Object _sender = new Object();
ConsentService.requestInfo(() -> ba.raiseEventFromUI(_sender, "complete", true));
return _sender;
}

public boolean _getconsentformavailable() throws Exception {
return ConsentService.isFormAvailable();
}

public Object _showconsentform() throws Exception {
final Object _sender = new Object();
ConsentService.showForm(() -> ba.raiseEventFromUI(_sender, "complete", true));
return _sender;
}

// a banner as wide as the screen; its height grows with the width, from 50 dip at 320 dip up to 90 dip
public Map _getadaptiveadsize() throws Exception {
Map _m = new Map();
_m.Initialize();
int _width = BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
// Converts the pixel width to dip by dividing by the device scale, then truncates.
int _widthdip = (int) (_width / BALayout.getDeviceScale());
// Worked examples: 360 dip gives 360 / 6.4 = 56.25, which rounds to 56. 320 dip gives exactly 50.
// From 576 dip upward the result stays at 90.
int _heightdip = Math.max(50, Math.min(90, Math.round(_widthdip / 6.4F)));
_m.Put("width", _width);
// The height is converted back to pixels for layout, while "native" keeps both sizes in dip.
_m.Put("height", Common.DipToCurrent(_heightdip));
_m.Put("native", new Size(_widthdip, _heightdip));
return _m;
}
}
