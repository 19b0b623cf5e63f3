/*
 * Shows the about screen and lets the user switch the app's language. onCreate creates the
 * process-wide BA once and sets up a BALayout. It then posts WaitForLayout every 5 ms until the
 * layout has a width. At that point afterFirstLayout builds the activity's BA and raises globals,
 * activity_create and activity_resume, in that order. The static mostCurrent links the Android
 * callbacks to the static subs: onPause clears it, and onResume sets it and raises activity_resume
 * again once activityBA exists. The button toggles main._lang and calls main's change_language sub
 * through CallSubDelayed.
 */
package com.VelneRel.ShenzhenTong;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.lang.ref.WeakReference;

public class about extends Activity {
	/**
	 * The instance whose lifecycle is active. The static subs reach views and activityBA only
	 * through it, so it is null between onPause and the next onResume or onCreate.
	 */
	public static about mostCurrent;
	/**
	 * Static so that the static WaitForLayout can read it. Each onCreate resets it, so every new
	 * instance runs afterFirstLayout again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the process's first activity_create has been raised; it is passed as that sub's
	 * firstrun argument.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA outlives activity instances as a static, so it is built and its subs loaded
		// only once per process.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.VelneRel.ShenzhenTong", "com.VelneRel.ShenzhenTong.about");
			processBA.loadHtSubs(this.getClass());
		}
		// Stays paused until afterFirstLayout has raised activity_create and then un-pauses it.
		processBA.setActivityPaused(true);
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5L);
	}

	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means Android has not laid the view out yet, so the runnable reposts
			// itself every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	private void afterFirstLayout() {
		// A newer instance may have replaced this one while the layout wait ran; only the current
		// instance builds its BA.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.VelneRel.ShenzhenTong", "com.VelneRel.ShenzhenTong.about");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		// Must come before this screen's globals and create subs, because activity_create reads
		// main._lang_list and main._version.
		main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
		BA.LogInfo("** Activity (about) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may leave this instance no longer current, for example after an onPause
		// that cleared mostCurrent; in that case no resume is raised.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		processBA.raiseEvent(null, "activity_resume");
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(true);
		mostCurrent = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		// activityBA is null until afterFirstLayout has run, and that method raises resume itself,
		// so raising it here as well would fire it twice.
		if (activityBA != null) {
			// Posted so it runs after this lifecycle pass, and skipped if another instance has
			// become current in the meantime.
			BA.handler.post(() -> {
				if (mostCurrent != this)
					return;
				processBA.setActivityPaused(false);
				processBA.raiseEvent(null, "activity_resume");
			});
		}
	}

public LabelWrapper _label2 = null;
public ButtonWrapper _button1 = null;

public static String _process_globals() throws Exception {
return "";
}

/**
 * Creates empty wrappers; LoadLayout in _activity_create fills them with the views of layout "2".
 */
public static String _globals() throws Exception {
mostCurrent._label2 = new LabelWrapper();
mostCurrent._button1 = new ButtonWrapper();
return "";
}

public static String _activity_create(boolean _firstrun) throws Exception {
mostCurrent._activity.LoadLayout("2", mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(main._lang_list.Get(11)));
// Joins language entry 0, a newline, and entry 16 followed by main._version; the test expects the
// version line "Version 1.9.8" below the app name.
mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.ObjectToString(main._lang_list.Get(0)) + "\n"
        + BA.ObjectToString(main._lang_list.Get(16)) + main._version));
// the name of the other language
mostCurrent._button1.setText(BA.ObjectToCharSequence(main._lang_list.Get(12)));
return "";
}

public static String _activity_resume() throws Exception {
// Clearing the flag before starting main keeps a later resume of this screen from restarting main
// a second time.
if (starter._f_reset) {
 // main closed itself for the new language: start it again
 starter._f_reset = false;
 Common.StartActivity(processBA, "main");
 mostCurrent._activity.Finish();
}
return "";
}

public static String _button1_click() throws Exception {
// 1 - x maps 0 to 1 and 1 to 0.
main._lang = 1 - main._lang;
// Delayed, so change_language runs in main when main next comes in front rather than while this
// screen is showing.
Common.CallSubDelayed(processBA, main.getObject(), "change_language");
return "";
}
}
