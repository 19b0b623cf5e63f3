// Stand-in for the AdMob library (an ad service, not rebuilt): a plain solid bar; LoadAd raises <event>_receivead. No network.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	/** The banner's size object takes no part here: the caller gives the view its bounds. */
	public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
		View v = new View(ba.context);
		v.setBackgroundColor(Color.rgb(255, 193, 7));
		setObject(v);
		innerInitialize(ba, eventName.toLowerCase(BA.cul));
	}

	public void LoadAd() {
		ba.raiseEventFromUI(getObject(), eventName + "_receivead");
	}

	public static class MobileAdsWrapper {
		/** Returns the sender of mobileads_ready, raised once the caller waits for it. */
		public Object Initialize(BA ba) {
			ba.raiseEventFromUI(this, "mobileads_ready");
			return this;
		}
	}
}
