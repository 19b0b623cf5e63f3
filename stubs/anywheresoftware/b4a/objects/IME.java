// Stand-in for the B4A IME library: raises <event>_heightchanged(new, old) when the keyboard resizes the activity.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

public class IME {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void AddHeightChangedEvent(final BA ba) {
		ba.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		((View) ba.vg.getParent()).addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
			if (oldB - oldT != 0 && b - t != oldB - oldT)
				ba.raiseEventFromUI(null, eventName + "_heightchanged", b - t, oldB - oldT);
		});
	}
}
