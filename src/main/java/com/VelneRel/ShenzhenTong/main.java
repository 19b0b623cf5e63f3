/*
 * Reads NFC cards through two paths hosted by one Android activity. On the first tab an NfcF card
 * is probed for its manufacturer bytes and system code, then connected and read with one command,
 * and its balance is kept as history rows in the SQLite table octopus1. On the second tab an
 * IsoDep card is walked through a chain of APDUs whose step is tracked in _read_seq. Tags arrive
 * as starting intents, which the resumable resume routine routes by tab and tech list; each tag
 * call runs asynchronously and its result event starts the next step, so _tagtech, _idm, _uid,
 * _pmm and _read_seq are shared across those callbacks. The framework part builds the process-wide
 * BA once, waits for the first layout, then raises globals, activity_create and activity_resume in
 * that order, while settings, UI text and a consent-checked banner ad are set up in
 * activity_create.
 */
package com.VelneRel.ShenzhenTong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.NFC;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class main extends Activity implements B4AActivity{
	/**
	 * Instance that the static event subs below read views from; set in onCreate and onResume and
	 * cleared in onPause unless dontPause is set, so code running while paused sees null here.
	 */
	public static main mostCurrent;
	/**
	 * True once WaitForLayout has handed the measured layout to afterFirstLayout; reset on every
	 * onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised; its value is
	 * passed as the firstrun argument, which gates database and ads setup.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process globals of all four modules are set only once
     * per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, built by the first onCreate and reused by every later
	 * instance.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance paused without finishing; the next onCreate finishes it if it
     * still exists.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in a process builds processBA, loads the event subs of this
		// class and records the display density; later creations reuse it and instead finish a
		// leftover instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.VelneRel.ShenzhenTong", "com.VelneRel.ShenzhenTong.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises resume, and the shared
        // activity BA is cleared so nothing targets views of an earlier instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout below runs this instance's setup; when startFromActivity
		// returns true the poll is posted after 5 ms, otherwise this method does not post it and
		// the helper was handed the runnable.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5L);
	}

    /**
     * Polls every 5 ms until the new layout has a width, then pins its size and runs
     * afterFirstLayout once; it stops quietly if setup already ran or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means the view is not measured yet, so it reposts itself instead of
            // building views at zero size.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Copies the measured height and width into the layout params, so the size stays fixed
            // at these values.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity BA and wrapper, then raises events in a fixed order: process globals,
     * globals, activity_create, activity_resume. Globals must come before create because _globals
     * makes the view wrappers that LoadLayout fills.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while layout was pending; only the current
        // one is set up.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.VelneRel.ShenzhenTong", "com.VelneRel.ShenzhenTong.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.VelneRel.ShenzhenTong.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another activity or finish this one; if this is no longer
		// current, resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection on API 11 and up so the menu is rebuilt
        // with the items added during activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    /**
     * Collects items added through AddMenuItem; they become real menu entries only in
     * onCreateOptionsMenu.
     */
    @Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook returning true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added shows no menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, placing items flagged addToBar in
				        // the action bar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased, so an item added with "Do_about" raises do_about_click,
			// handled by _do_about_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button; it raises activity_actionbarhomeclick
        // and consumes the selection.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Passes the item title as the event sender; returning true marks the click consumed.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

    public static Class<?> getObject() {
		return main.class;
	}

	/**
	 * Cached results of subExists; null means not yet looked up, so the lookup runs on the first
	 * key event only.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// With a keypress sub, Back on API 18 and up is consumed now and its event raised
			// later from a posted runnable; other keys are raised inline and fall through to
			// default handling when the sub returns false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private class HandleKeyDelayed implements Runnable {
		int kc;

		@Override
		public void run() {
			runDirectly(kc);
		}

		/**
		 * Raises activity_keypress; a null or true result consumes the key, a false result for
		 * Back finishes the activity itself, and any other false result lets the system handle the
		 * key.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result consumes the key.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the intent makes GetStartingIntent, read by the resume routine, return this new
		// tag intent instead of the one that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}

    @Override
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // activity_pause receives whether the activity is finishing as its UserClosed argument.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		// Clearing mostCurrent here means static subs must not touch views until onResume sets it
		// again.
		if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance left alive is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}

    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised later through the handler, not inside onResume itself.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Holds the instance weakly and raises activity_resume only if that instance is still current
     * when the message runs, so a resume queued for a replaced instance is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
    	@Override
		public void run() {
			main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The BA receives the full result including its data; hooks get only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

    private static void initializeGlobals() {
        // Raises the globals sub, _globals, which resets per-activity state and view wrappers on
        // every activity creation.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission; a grant value of 0 is
        // PERMISSION_GRANTED, so the second argument is true only for granted entries.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static boolean isAnyActivityVisible() {
        // True if any of the three activity classes has a current instance; the non-short-circuit
        // | evaluates all three.
        return mostCurrent != null | about.mostCurrent != null | help.mostCurrent != null;
    }

/**
 * Name shown for the current card; filled from the database or the name editor and written into
 * new history rows.
 */
public static String _cardname = "";
/**
 * dt of the history row whose memo is being edited; set by the list item click and used by the
 * save button to find that row.
 */
public static long _dt_buf = 0L;
/**
 * Alternates the tip shown by the timer on the first tab; true means the next tick shows tip 27.
 */
public static boolean _f_1st = false;
/**
 * Set once the IsoDep card's data was parsed from the name SELECT reply, which skips the later
 * separate READ BINARY.
 */
public static boolean _f_info = false;
public static String _felica_type = "";
/**
 * Tag id read from the NfcF tag; its first eight bytes are copied into the read command sent after
 * connecting.
 */
public static byte[] _idm = null;
// 0 = English, 1 = Traditional Chinese
public static int _lang = 0;
/**
 * UI strings loaded line by line from the language asset; code reads them by fixed index, e.g.
 * index 0 becomes the activity title.
 */
public static List _lang_list = null;
/**
 * Value of the newest stored row for the scanned card, in hundredths; compared with the new
 * reading to decide whether to add a row.
 */
public static int _last_balance = 0;
/**
 * Directory from GetSafeDirDefaultExternal holding the settings file and the database.
 */
public static String _my_dir = "";
/**
 * Distinct serial numbers found in octopus1, in query order; rebuilt by _update_db and stepped
 * through by the card panel.
 */
public static String[] _octop_card = null;
/**
 * Index into _octop_card of the card shown on the first tab.
 */
public static int _octop_index = 0;
/**
 * Selected tab: 0 for the NfcF page, 1 for the IsoDep page; it picks both the read path and the
 * views updated.
 */
public static int _page_index = 0;
/**
 * Hex string of the NfcF manufacturer bytes, stored with each new history row.
 */
public static String _pmm = "";
/**
 * Last starting intent already processed, so resuming with the same intent does not read the tag
 * twice.
 */
public static IntentWrapper _previntent = null;
/**
 * Step counter of the tag exchange: each successful reply increments it before dispatch, the
 * IsoDep chain starts at 0 and the NfcF read at 10, so replies land on steps 1 to 7 or on 11.
 */
public static int _read_seq = 0;
/**
 * Number of transaction records to read, capped at 10; _rec_pt below is the record requested last.
 */
public static int _rec_count = 0;
public static int _rec_pt = 0;
public static RuntimePermissions _rp = null;
/**
 * Two bytes as written to sys_settings.txt: index 0 is _lang, index 1 is _tip_on.
 */
public static byte[] _settings = null;
public static SQL _sql1 = null;
/**
 * Initialized in activity_create to tick every 10000 ms; it is disabled around the beep and tag
 * close at the end of a read.
 */
public static Timer _timer_5000 = null;
/**
 * 0 lets the timer show tips; stored as the second settings byte.
 */
public static int _tip_on = 0;
/**
 * Hex tag id of the current card, also the sn key of its rows in octopus1; _display_octop
 * overwrites it with the card it shows.
 */
public static String _uid = "";
public static String _version = "";
public Common __c = null;
public NFC _nfc = null;
public NFC.TagTechnologyWrapper _tagtech = null;
public TabStripViewPager _tabstrip1 = null;
public LabelWrapper _p0_label4 = null;
public LabelWrapper _p0_label2 = null;
public LabelWrapper _p0_label3 = null;
public LabelWrapper _p0_label1 = null;
public PanelWrapper _p0_panel3 = null;
public ImageViewWrapper _p0_imageview1 = null;
public ListViewWrapper _p0_listview1 = null;
public PanelWrapper _p0_panel2 = null;
public PanelWrapper _p1_panel2 = null;
public ListViewWrapper _p1_listview1 = null;
public ImageViewWrapper _p1_imageview1 = null;
public PanelWrapper _p1_panel3 = null;
public LabelWrapper _p1_label1 = null;
public LabelWrapper _p1_label3 = null;
public LabelWrapper _p1_label2 = null;
public LabelWrapper _p1_label4 = null;
public PanelWrapper _p0_panel1 = null;
public LabelWrapper _p0_label6 = null;
public EditTextWrapper _p0_edittext1 = null;
public ButtonWrapper _p0_button1 = null;
public ButtonWrapper _p0_button2 = null;
public LabelWrapper _p0_label5 = null;
public PanelWrapper _panel1 = null;
public AdViewWrapper _adview1 = null;
public adshelper _ads = null;
public LabelWrapper _p1_label7 = null;
public LabelWrapper _p0_label7 = null;
public starter _starter = null;
public about _about = null;
public help _help = null;

/**
 * Loads the layout, restores or creates the settings file, loads the language list, sets the
 * title, menu and tab labels, opens the database on the first run, rebuilds the card list and
 * starts the ad and NFC checks. Every step that reads _lang_list needs it filled first, so the
 * settings and language steps must come before the rest.
 */
public static String _activity_create(boolean _firstrun) throws Exception {
main current = main.mostCurrent;
current._activity.LoadLayout("main", current.activityBA);
// Ticks every 10000 ms into _timer_5000_tick.
_timer_5000.Initialize(processBA, "timer_5000", 10000L);
_timer_5000.setEnabled(true);
_my_dir = _rp.GetSafeDirDefaultExternal("");
// File layout: byte 0 is the language, byte 1 the tip flag.
if (File.Exists(_my_dir, "sys_settings.txt")) {
 _settings = _filetobytes(_my_dir, "sys_settings.txt");
 if (_settings.length == 1) {
  // settings file of an older version holds only the language; rewrite it with two bytes
  _lang = _settings[0];
  File.Delete(_my_dir, "sys_settings.txt");
  // Waits 200 ms by busy loop between deleting and rewriting the file.
  _delay_ms(200);
  _settings = new byte[2];
  _settings[0] = (byte) _lang;
  _tip_on = 0;
  _settings[1] = 0;
  _bytestofile(_my_dir, "sys_settings.txt", _settings, false);
 } else {
  _lang = _settings[0];
  _tip_on = _settings[1];
 }
} else {
 // No settings file: the language comes from the display name of the default locale; a name
 // matching neither check keeps _lang at 0 from _process_globals, and _settings already has two
 // bytes from _globals.
 if (_getdefaultlanguage().toLowerCase().contains("english")) {
  Common.LogImpl("", "Device language: English", 0);
  _lang = 0;
 }
 if (_getdefaultlanguage().contains("中文")) {
  Common.LogImpl("", "Device language: Chinese", 0);
  _lang = 1;
 }
 _settings[0] = (byte) _lang;
 _tip_on = 0;
 _settings[1] = 0;
 _bytestofile(_my_dir, "sys_settings.txt", _settings, false);
}
File.TextReaderWrapper _tr = new File.TextReaderWrapper();
// Each line of the asset becomes one list entry, read later by index.
if (_lang == 0) {
 _tr.Initialize2(File.OpenInput(File.getDirAssets(), "lang_en.txt").getObject(), "UTF8");
 _lang_list = _tr.ReadList();
} else if (_lang == 1) {
 _tr.Initialize2(File.OpenInput(File.getDirAssets(), "lang_cht.txt").getObject(), "UTF8");
 _lang_list = _tr.ReadList();
}
_tr.Close();
main.mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_lang_list.Get(0)));
// The two menu items raise do_about_click and do_help_click, which start the about and help
// activities.
main.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence(_lang_list.Get(11)), "Do_about");
main.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence(_lang_list.Get(35)), "Do_help");
// Loads layouts "0" and "1" as the two tab pages; the page index used everywhere follows this
// order.
main.mostCurrent._tabstrip1.LoadLayout("0", BA.ObjectToCharSequence(_lang_list.Get(1)));
main.mostCurrent._tabstrip1.LoadLayout("1", BA.ObjectToCharSequence(_lang_list.Get(2)));
// Tab headers are restyled to 14-point default typeface; the labels are reached through
// _getalltablabels.
BA.IterableList _labels = _getalltablabels(main.mostCurrent._tabstrip1);
int _count = _labels.getSize();
for (int _i = 0; _i < _count; _i++) {
 LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _labels.Get(_i));
 _l.setTypeface(TypefaceWrapper.DEFAULT);
 _l.setTextSize(14.0F);
}
// Called by hand so page 0's visibility and tab colours are set up before any swipe.
_tabstrip1_pageselected(0);
main.mostCurrent._p0_label1.setText(BA.ObjectToCharSequence(_lang_list.Get(7)));
main.mostCurrent._p0_button1.setText(BA.ObjectToCharSequence(_lang_list.Get(30)));
main.mostCurrent._p0_button2.setText(BA.ObjectToCharSequence(_lang_list.Get(31)));
main.mostCurrent._p0_label5.setText(BA.ObjectToCharSequence(_lang_list.Get(29)));
main.mostCurrent._p0_label6.setText(BA.ObjectToCharSequence(_lang_list.Get(29)));
// Database and ads helper are set up only on the first creation in a process; later creations
// reuse the open SQL object.
if (_firstrun) {
 _sql1.Initialize(_my_dir, "octopus.db", true);
 _sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS octopus (sn TEXT, name TEXT, value INTEGER, offset INTEGER, dt INTEGER)");
 _sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS octopus1 (PMm TEXT, tp TEXT, Memo TEXT, sn TEXT, name TEXT, value INTEGER, offset INTEGER, dt INTEGER)");
 main.mostCurrent._ads._initialize(processBA);
}
// Runs on every creation to migrate old rows and rebuild _octop_card.
_update_db();
// The IME height event drives _ime_heightchanged, which keeps the edit panel above the keyboard.
IME _ime1 = new IME();
_ime1.Initialize("IME");
_ime1.AddHeightChangedEvent(main.mostCurrent.activityBA);
_checkconsentandaddads();
// Without NFC hardware a message box is shown and the rest is skipped.
if (!main.mostCurrent._nfc.getIsSupported()) {
 Common.MsgboxAsync(BA.ObjectToCharSequence(_lang_list.Get(17)), BA.ObjectToCharSequence(_lang_list.Get(19)), processBA);
 return "";
}
main.mostCurrent._nfc.getIsEnabled();
return "";
}

/**
 * Disables foreground dispatch while paused, as Android requires; the resume routine enables it
 * again.
 */
public static String _activity_pause(boolean _userclosed) throws Exception {
if (mostCurrent._nfc.getIsSupported() && mostCurrent._nfc.getIsEnabled()) {
 mostCurrent._nfc.DisableForegroundDispatch(mostCurrent.activityBA);
}
return "";
}

public static void _activity_resume() throws Exception {
// Runs the resumable routine from state 0; it may stop at a dialog or sleep and continue when that
// result arrives.
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}

public static String _adview1_adscreendismissed() throws Exception {
Common.LogImpl("", "Main page BannerAd AdScreenDismissed", 0);
return "";
}

public static String _adview1_failedtoreceivead(String _error) throws Exception {
Common.LogImpl("", "Main page BannerAd FailedToReceiveAd : " + _error, 0);
return "";
}

public static String _adview1_presentscreen() throws Exception {
Common.LogImpl("", "Main page BannerAd PresentScreen", 0);
return "";
}

/**
 * Logs the ad's tag, set to 1 by _load_ads, and its visibility.
 */
public static String _adview1_receivead() throws Exception {
String _message = "Main page BannerAd Received: " + BA.ObjectToString(mostCurrent._adview1.getTag()) + ", Visible: "
        + BA.ObjectToString(mostCurrent._adview1.getVisible());
Common.LogImpl("", _message, Colors.Blue);
return "";
}

/**
 * Plays a tone on the ring stream and waits the full duration before releasing the player, so the
 * call blocks for _duration ms; the code uses 2200 Hz for 300 ms on failure paths and 1000 Hz
 * short beeps on success and navigation.
 */
public static String _beep_on(int _frequency, int _duration) throws Exception {
Beeper _beep = new Beeper();
_beep.Initialize2(_duration, _frequency, AudioManager.STREAM_RING);
_beep.Beep();
_delay_ms(_duration);
_beep.Release();
return "";
}

/**
 * Formats the low 8 bits as two uppercase hex digits, high nibble first; for 167 (0xA7) the high
 * nibble 10 gives 'A' and the low 7 gives '7', so "A7".
 */
public static String _byte2hex(int _i) throws Exception {
int _low = Bit.And(_i, 15);
return BA.ObjectToString("0123456789ABCDEF".charAt(Bit.And(Bit.ShiftRight(_i, 4), 15)))
        + BA.ObjectToString("0123456789ABCDEF".charAt(_low));
}

/**
 * Writes all bytes of _data; append false replaces the file.
 */
public static String _bytestofile(String _dir, String _filename, byte[] _data, boolean _append) throws Exception {
File.OutputStreamWrapper _out = File.OpenOutput(_dir, _filename, _append);
_out.WriteBytes(_data, 0, _data.length);
_out.Close();
return "";
}

/**
 * Saves the settings, closes this activity and sets the starter's _f_reset flag; nothing here
 * restarts the activity.
 */
public static String _change_language() throws Exception {
_settings[0] = (byte) _lang;
_settings[1] = (byte) _tip_on;
_bytestofile(_my_dir, "sys_settings.txt", _settings, false);
mostCurrent._activity.Finish();
starter._f_reset = true;
return "";
}

/**
 * Turns one hex digit into its value: characters above '9' (ASCII 57) take 55 off, so 'A' gives
 * 10, others take 48 off, so '7' gives 7; with _is_upper the value moves to the high nibble, 10
 * becoming 160.
 */
public static int _char_byte(char _ch, boolean _is_upper) throws Exception {
int _v;
if (Common.Asc(_ch) > 57) {
 _v = Bit.And(255, Common.Asc(_ch)) - 55;
} else {
 _v = Bit.And(255, Common.Asc(_ch)) - 48;
}
if (_is_upper) {
 _v = Bit.And(255, Bit.ShiftLeft(_v, 4));
}
return _v;
}

/**
 * Starts the NfcF read chain: resets page 0, reads the tag id into _idm and _uid, then asks for
 * the manufacturer bytes asynchronously; the reply goes to _getmanufacturer_runasync, then
 * _getsystemcode_runasync, then _tagtech_connected, then _transceive_runasync.
 */
public static String _check_octopus(IntentWrapper _i) throws Exception {
// The event prefix TagTech routes the connect result to _tagtech_connected.
mostCurrent._tagtech.Initialize("TagTech", "android.nfc.tech.NfcF", _i.getObject());
_felica_type = "FeliCa";
mostCurrent._p0_listview1.Clear();
mostCurrent._p0_imageview1.setVisible(false);
mostCurrent._p0_panel3.setVisible(true);
mostCurrent._p0_label3.setText(BA.ObjectToCharSequence("..."));
mostCurrent._p0_label2.setText(BA.ObjectToCharSequence(""));
JavaObject _tech = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._tagtech.getObject());
JavaObject _tag = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tech.RunMethod("getTag", (Object[]) Common.Null));
// The tag id is needed later because the read command embeds its first eight bytes.
_idm = (byte[]) _tag.RunMethod("getId", (Object[]) Common.Null);
_uid = new ByteConverter().HexFromBytes(_idm);
Common.LogImpl("", "UID: " + _uid, 0);
String[] _techs = (String[]) _tag.RunMethod("getTechList", (Object[]) Common.Null);
Common.LogImpl("", "size: " + BA.NumberToString(_techs.length), 0);
for (int _techs_ctr = 0; _techs_ctr <= _techs.length - 1; _techs_ctr++) {
 Common.LogImpl("", "Techlist: " + _techs[_techs_ctr], 0);
}
// The event name getManufacturer makes the result arrive in _getmanufacturer_runasync.
mostCurrent._tagtech.RunAsync(processBA, "getManufacturer", "getManufacturer", (Object[]) Common.Null, 0);
return "";
}

/**
 * Starts the IsoDep path: resets page 1, records the tag id in _uid and connects at once;
 * _tagtech_connected then sends the first APDU with _read_seq at 0.
 */
public static String _check_szt(IntentWrapper _i) throws Exception {
mostCurrent._tagtech.Initialize("TagTech", "android.nfc.tech.IsoDep", _i.getObject());
mostCurrent._p1_listview1.Clear();
mostCurrent._p1_imageview1.setVisible(false);
mostCurrent._p1_panel3.setVisible(true);
mostCurrent._p1_label3.setText(BA.ObjectToCharSequence("..."));
mostCurrent._p1_label2.setText(BA.ObjectToCharSequence(""));
JavaObject _tech = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._tagtech.getObject());
JavaObject _tag = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tech.RunMethod("getTag", (Object[]) Common.Null));
byte[] _b = (byte[]) _tag.RunMethod("getId", (Object[]) Common.Null);
_uid = new ByteConverter().HexFromBytes(_b);
Common.LogImpl("", "UID: " + _uid, 0);
String[] _techs = (String[]) _tag.RunMethod("getTechList", (Object[]) Common.Null);
Common.LogImpl("", "size: " + BA.NumberToString(_techs.length), 0);
for (int _techs_ctr = 0; _techs_ctr <= _techs.length - 1; _techs_ctr++) {
 Common.LogImpl("", "Techlist: " + _techs[_techs_ctr], 0);
}
mostCurrent._tagtech.Connect(processBA);
return "";
}

public static void _checkconsentandaddads() throws Exception {
ResumableSub_CheckConsentAndAddAds rsub = new ResumableSub_CheckConsentAndAddAds(null);
rsub.resume(processBA, null);
}

/**
 * Adds _sn to _list if it is not already there and returns whether it was added; each call scans
 * the whole list.
 */
public static boolean _chk_sn(String _sn, List _list) throws Exception {
boolean _chk = true;
int _limit = _list.getSize() - 1;
for (int _ctr = 0; _ctr <= _limit; _ctr++) {
 // serial number already known
 if (_sn.equals(BA.ObjectToString(_list.Get(_ctr)))) {
  _chk = false;
  break;
 }
}
if (_chk) {
 _list.Add(_sn);
}
return _chk;
}

/**
 * Spins on the clock until _delay_time ms have passed, blocking the calling thread; 0 or a
 * negative delay returns after one check.
 */
public static String _delay_ms(int _delay_time) throws Exception {
long _t = DateTime.getNow() + _delay_time;
do {
} while (DateTime.getNow() < _t);
return "";
}

/**
 * Shows the history of the card at _ptr on page 0: the newest row gives type, PMm, name and
 * balance, then each row becomes a two-line item. Values are stored in hundredths, so value 1234
 * shows as 12.34 and offset -420 as -4.20. An index past the end only logs; the first row must
 * exist and the serial needs at least four characters for the substrings.
 */
public static String _display_octop(int _ptr) throws Exception {
if (_ptr < _octop_card.length) {
 String _sn = _octop_card[_ptr];
 // The shown card becomes _uid, so name edits and deletion act on it.
 _uid = _sn;
 // Same query and ordering as _p0_listview1_itemclick, so list positions map to the same rows
 // there.
 SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         _sql1.ExecQuery("SELECT * FROM octopus1 WHERE sn LIKE '" + _sn + "' ORDER BY dt DESC"));
 mostCurrent._p0_listview1.setVisible(true);
 mostCurrent._p0_listview1.Clear();
 mostCurrent._p0_listview1.getSingleLineLayout().Label.setTextSize(16.0F);
 mostCurrent._p0_listview1.getSingleLineLayout().Label.setTextColor(Colors.Green);
 mostCurrent._p0_listview1.getTwoLinesLayout().Label.setTextSize(16.0F);
 mostCurrent._p0_listview1.getTwoLinesLayout().Label.setTextColor(Colors.Green);
 mostCurrent._p0_listview1.getTwoLinesLayout().SecondLabel.setTextSize(16.0F);
 mostCurrent._p0_listview1.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Cyan);
 // Item height is set to the two label heights added together.
 mostCurrent._p0_listview1.getTwoLinesLayout().setItemHeight(mostCurrent._p0_listview1.getTwoLinesLayout().SecondLabel.getHeight()
         + mostCurrent._p0_listview1.getTwoLinesLayout().Label.getHeight());
 DateTime.setDateFormat("yyyy/MM/dd");
 _cur.setPosition(0);
 _felica_type = _cur.GetString("tp");
 _pmm = _cur.GetString("PMm");
 _cardname = _cur.GetString("name");
 mostCurrent._p0_label5.setText(BA.ObjectToCharSequence(_cardname));
 double _value = _cur.GetInt("value");
 mostCurrent._p0_label3.setText(BA.ObjectToCharSequence("" + Common.NumberFormat2(_value / 100.0, 1, 2, 2, false)));
 // An empty PMm is replaced by sixteen zeros so the substring(0, 4) below has enough characters.
 if (_pmm.equals("")) {
  _pmm = "0000000000000000";
 }
 mostCurrent._p0_label2.setText(BA.ObjectToCharSequence(BA.ObjectToString(_lang_list.Get(8)) + _felica_type
         + "" + _sn + "\n" + BA.ObjectToString(_lang_list.Get(9)) + _sn.substring(0, 4) + "\n"
         + BA.ObjectToString(_lang_list.Get(25)) + _sn.substring(4) + "" + _pmm + "\n"
         + BA.ObjectToString(_lang_list.Get(10)) + _pmm.substring(0, 4)));
 int _limit = _cur.getRowCount() - 1;
 for (int _ctr = 0; _ctr <= _limit; _ctr++) {
  _cur.setPosition(_ctr);
  long _dt = _cur.GetLong("dt");
  String _memo = _cur.GetString("Memo");
  String _s0 = DateTime.Date(_dt) + " " + DateTime.Time(_dt);
  double _offset = _cur.GetInt("offset");
  float _fl = (float) (_offset / 100.0);
  String _s1;
  // Offset 0, as written for a card's first row, shows dashes; positive offsets get an explicit
  // plus sign.
  if (_fl == 0.0F) {
   _s1 = _s0 + "   -----";
  } else if (_fl > 0.0F) {
   _s1 = _s0 + "   +" + Common.NumberFormat2(_fl, 0, 2, 2, false);
  } else {
   _s1 = _s0 + "   " + Common.NumberFormat2(_fl, 0, 2, 2, false);
  }
  double _d = _cur.GetInt("value");
  String _balance = "" + Common.NumberFormat2((float) (_d / 100.0), 0, 2, 2, false);
  // The first line is also the item's return value.
  mostCurrent._p0_listview1.AddTwoLines2(BA.ObjectToCharSequence(_s1), BA.ObjectToCharSequence(_balance + "   " + _memo), _s1);
 }
 _cur.Close();
} else {
 Common.LogImpl("", "index out of range", 0);
}
return "";
}

public static String _do_about_click() throws Exception {
Common.StartActivity(processBA, "about");
return "";
}

/**
 * Same two-byte write as _change_language, without closing the activity.
 */
public static String _do_backup() throws Exception {
_settings[0] = (byte) _lang;
_settings[1] = (byte) _tip_on;
_bytestofile(_my_dir, "sys_settings.txt", _settings, false);
return "";
}

public static String _do_help_click() throws Exception {
Common.StartActivity(processBA, "help");
return "";
}

public static byte[] _filetobytes(String _dir, String _filename) throws Exception {
return Bit.InputStreamToBytes(File.OpenInput(_dir, _filename).getObject());
}

/**
 * Reads the private field tabStrip of the TabStripViewPager and its tabsContainer by reflection,
 * then keeps the children that are TextViews; this depends on those internal field names of the
 * library.
 */
public static List _getalltablabels(TabStripViewPager _t) throws Exception {
JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _t);
Reflection _r = new Reflection();
_r.Target = _jo.GetField("tabStrip");
BA.IterableList _tabscontainer = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
        (ViewGroup) _r.GetField("tabsContainer"));
List _labels = new List();
_labels.Initialize();
int _count = _tabscontainer.getSize();
for (int _i = 0; _i < _count; _i++) {
 ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
         (View) _tabscontainer.Get(_i));
 if (_v.getObjectOrNull() instanceof TextView) {
  _labels.Add(_v.getObject());
 }
}
return _labels;
}

/**
 * Returns the display name of the default locale, such as "English (United States)";
 * _activity_create matches it by substring.
 */
public static String _getdefaultlanguage() throws Exception {
Reflection _r = new Reflection();
_r.Target = _r.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) Common.Null, (String[]) Common.Null);
return BA.ObjectToString(_r.RunMethod("getDisplayName"));
}

/**
 * Stores the manufacturer bytes as hex in _pmm and, for a few pairs of the first two bytes, sets
 * _felica_type. switchObjectToInt returns the index of the matching value, so bytes 01 20 give
 * index 1 and the second name; pairs not listed keep the earlier type. On failure it beeps, and
 * either way it goes on to request the system code.
 */
public static String _getmanufacturer_runasync(int _flags, boolean _success, Object _ret) throws Exception {
if (_success) {
 ByteConverter _conv = new ByteConverter();
 byte[] _b = (byte[]) _ret;
 _pmm = _conv.HexFromBytes(_b);
 Common.LogImpl("", "" + _pmm, 0);
 // the first two PMm bytes identify the chip type
 if (_b[0] == 0) {
  switch (BA.switchObjectToInt(Bit.And(255, _b[1]), 240, 241)) {
   case 0:
    _felica_type = "FeliCa Lite RC-S965";
    break;
   case 1:
    _felica_type = "";
    break;
  }
 }
 if (_b[0] == 1) {
  switch (BA.switchObjectToInt(Bit.And(255, _b[1]), 224, 32)) {
   case 0:
    _felica_type = "";
    break;
   case 1:
    _felica_type = "FeliCa Card RC-S962";
    break;
  }
 }
 if (_b[0] == 3) {
  if (BA.switchObjectToInt(Bit.And(255, _b[1]), 1) == 0) {
   _felica_type = "FeliCa Card RC-S915";
  }
 }
 if (_b[0] == 15) {
  if (BA.switchObjectToInt(Bit.And(255, _b[1]), 13) == 0) {
   _felica_type = "FeliCa Card RC-S889";
  }
 }
} else {
 _beep_on(2200, 300);
}
mostCurrent._tagtech.RunAsync(processBA, "getSystemCode", "getSystemCode", (Object[]) Common.Null, 0);
return "";
}

/**
 * Connects only for three system code values, 80 08, 80 05 and 00 00 in hex; any other code, or a
 * failed query after its beep, leaves the tag unconnected and the read ends there.
 */
public static String _getsystemcode_runasync(int _flags, boolean _success, Object _ret) throws Exception {
if (_success) {
 ByteConverter _conv = new ByteConverter();
 byte[] _b = (byte[]) _ret;
 Common.LogImpl("", "System Code: " + _conv.HexFromBytes(_b), 0);
 if (Bit.And(255, _b[0]) == 128 && _b[1] == 8) {
  Common.LogImpl("", "Found octopus card", 0);
  mostCurrent._tagtech.Connect(processBA);
 }
 if (Bit.And(255, _b[0]) == 128 && _b[1] == 5) {
  Common.LogImpl("", "Found Shen Zhen Tong(Felica)", 0);
  mostCurrent._tagtech.Connect(processBA);
 }
 if (Bit.And(255, _b[0]) == 0 && _b[1] == 0) {
  Common.LogImpl("", "Maybe old version Octopus card", 0);
  mostCurrent._tagtech.Connect(processBA);
 }
} else {
 _beep_on(2200, 300);
}
return "";
}

/**
 * Resets per-activity state and creates empty view wrappers; it runs on every activity creation
 * before activity_create, so values like _idm and _settings start fresh each time while process
 * globals keep theirs.
 */
public static String _globals() throws Exception {
_cardname = "";
_last_balance = 0;
_page_index = 0;
_read_seq = 0;
_settings = new byte[2];
_uid = "";
_pmm = "";
_idm = new byte[0];
_rec_count = 0;
_rec_pt = 0;
_f_info = false;
_f_1st = true;
_dt_buf = 0L;
_felica_type = "FeliCa";
mostCurrent._nfc = new NFC();
mostCurrent._tagtech = new NFC.TagTechnologyWrapper();
mostCurrent._tabstrip1 = new TabStripViewPager();
mostCurrent._p0_label4 = new LabelWrapper();
mostCurrent._p0_label2 = new LabelWrapper();
mostCurrent._p0_label3 = new LabelWrapper();
mostCurrent._p0_label1 = new LabelWrapper();
mostCurrent._p0_panel3 = new PanelWrapper();
mostCurrent._p0_imageview1 = new ImageViewWrapper();
mostCurrent._p0_listview1 = new ListViewWrapper();
mostCurrent._p0_panel2 = new PanelWrapper();
mostCurrent._p1_panel2 = new PanelWrapper();
mostCurrent._p1_listview1 = new ListViewWrapper();
mostCurrent._p1_imageview1 = new ImageViewWrapper();
mostCurrent._p1_panel3 = new PanelWrapper();
mostCurrent._p1_label1 = new LabelWrapper();
mostCurrent._p1_label3 = new LabelWrapper();
mostCurrent._p1_label2 = new LabelWrapper();
mostCurrent._p1_label4 = new LabelWrapper();
mostCurrent._p0_panel1 = new PanelWrapper();
mostCurrent._p0_label6 = new LabelWrapper();
mostCurrent._p0_edittext1 = new EditTextWrapper();
mostCurrent._p0_button1 = new ButtonWrapper();
mostCurrent._p0_button2 = new ButtonWrapper();
mostCurrent._p0_label5 = new LabelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._adview1 = new AdViewWrapper();
mostCurrent._ads = new adshelper();
mostCurrent._p1_label7 = new LabelWrapper();
mostCurrent._p0_label7 = new LabelWrapper();
return "";
}

/**
 * Keeps _panel1 as tall as the visible area and moves the edit panel: when the area shrinks the
 * panel sits 50 dip above its bottom, otherwise it is centred and lifted 50 dip. With height 1200,
 * panel 400 and 50 dip = 150 px, shrinking gives top 650; growing to 2200 gives (2200-400)/2-150 =
 * 750.
 */
public static String _ime_heightchanged(int _newheight, int _oldheight) throws Exception {
mostCurrent._panel1.setHeight(_newheight);
Common.LogImpl("", "New Height: " + BA.NumberToString(_newheight) + " - old height: " + BA.NumberToString(_oldheight), 0);
if (mostCurrent._p0_panel1.getVisible()) {
 if (_newheight < _oldheight) {
  mostCurrent._p0_panel1.setTop(_newheight - mostCurrent._p0_panel1.getHeight() - Common.DipToCurrent(50));
 } else {
  mostCurrent._p0_panel1.setTop((int) ((_newheight - mostCurrent._p0_panel1.getHeight()) / 2.0 - Common.DipToCurrent(50)));
 }
}
return "";
}

/**
 * Creates the banner with the adaptive size from the ads helper and places it at the left with its
 * bottom on the activity's bottom: for a 2000 px tall activity and a 150 px ad, top is 1850.
 */
public static String _load_ads() throws Exception {
Map _m = mostCurrent._ads._getadaptiveadsize();
mostCurrent._adview1.Initialize2(mostCurrent.activityBA, "Adview1", "", _m.Get("native"));
mostCurrent._activity.AddView(mostCurrent._adview1.getObject(), 0,
        (int) (Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - BA.ObjectToNumber(_m.Get("height"))), (int) BA.ObjectToNumber(_m.Get("width")),
        (int) BA.ObjectToNumber(_m.Get("height")));
mostCurrent._adview1.setTag(1);
mostCurrent._adview1.setEnabled(true);
mostCurrent._adview1.setVisible(true);
mostCurrent._adview1.LoadAd();
Common.LogImpl("", "Load banner Ad...", 0);
return "";
}

/**
 * Closes the edit panel without saving.
 */
public static String _p0_button1_click() throws Exception {
mostCurrent._p0_panel1.setVisible(false);
return "";
}

public static String _p0_button2_click() throws Exception {
// panel tag 0: edit the card name, otherwise edit the memo of one record
if (0.0 == BA.ObjectToNumber(mostCurrent._p0_panel1.getTag())) {
 // An empty entry is ignored; the name is written to every row of the card found with LIKE on
 // _uid.
 if (!mostCurrent._p0_edittext1.getText().equals("")) {
  _cardname = mostCurrent._p0_edittext1.getText();
  mostCurrent._p0_label5.setText(BA.ObjectToCharSequence(_cardname));
  _sql1.ExecNonQuery2("UPDATE octopus1 SET name = ?  WHERE sn LIKE ?",
          Common.ArrayToList(new Object[]{_cardname, _uid}));
 }
} else if (!mostCurrent._p0_edittext1.getText().equals("")) {
 String _snbuf = _octop_card[_octop_index];
 _sql1.ExecNonQuery2("UPDATE octopus1 SET Memo = ?  WHERE sn = ? AND dt = ?",
         Common.ArrayToList(new Object[]{mostCurrent._p0_edittext1.getText(), _snbuf, BA.NumberToString(_dt_buf)}));
 _display_octop(_octop_index);
}
mostCurrent._p0_panel1.setVisible(false);
return "";
}

/**
 * Tapping the placeholder image shows the card details: if the list already holds a history it is
 * simply revealed, otherwise the first stored card is loaded; with no stored cards nothing
 * happens.
 */
public static String _p0_imageview1_click() throws Exception {
if (mostCurrent._p0_listview1.getSize() > 0) {
 mostCurrent._p0_label1.setVisible(true);
 mostCurrent._p0_listview1.setVisible(true);
 mostCurrent._p0_label7.setVisible(false);
 mostCurrent._p0_label4.setVisible(false);
 mostCurrent._p0_label1.setVisible(true);
 mostCurrent._p0_label2.setVisible(true);
 mostCurrent._p0_label3.setVisible(true);
 mostCurrent._p0_panel3.setVisible(true);
 mostCurrent._p0_imageview1.setVisible(false);
 _beep_on(1000, 70);
} else if (_octop_card.length > 0) {
 _octop_index = 0;
 _display_octop(0);
 mostCurrent._p0_label1.setVisible(true);
 mostCurrent._p0_listview1.setVisible(true);
 mostCurrent._p0_label7.setVisible(false);
 mostCurrent._p0_label4.setVisible(false);
 mostCurrent._p0_label1.setVisible(true);
 mostCurrent._p0_label2.setVisible(true);
 mostCurrent._p0_label3.setVisible(true);
 mostCurrent._p0_panel3.setVisible(true);
 mostCurrent._p0_imageview1.setVisible(false);
 _beep_on(1000, 70);
}
return "";
}

/**
 * Opens the edit panel in name mode (tag 0), prefilled with the current name and the cursor at its
 * end.
 */
public static String _p0_label5_click() throws Exception {
mostCurrent._p0_panel1.setVisible(true);
mostCurrent._p0_panel1.setTag(0);
mostCurrent._p0_label6.setTextSize(25.0F);
mostCurrent._p0_label6.setText(BA.ObjectToCharSequence(_lang_list.Get(29)));
mostCurrent._p0_edittext1.setText(BA.ObjectToCharSequence(mostCurrent._p0_label5.getText()));
mostCurrent._p0_edittext1.setTextSize(18.0F);
mostCurrent._p0_edittext1.setSelectionStart(mostCurrent._p0_edittext1.getText().length());
mostCurrent._p0_edittext1.RequestFocus();
return "";
}

/**
 * Opens the system NFC settings screen.
 */
public static String _p0_label7_click() throws Exception {
IntentWrapper _i = new IntentWrapper();
_i.Initialize("android.settings.NFC_SETTINGS", "");
Common.StartActivity(processBA, _i.getObject());
return "";
}

/**
 * Opens the edit panel in memo mode (tag 1) for the tapped row: the query repeats _display_octop's
 * ordering so the position picks the same row, and its dt is kept in _dt_buf for the save.
 */
public static String _p0_listview1_itemclick(int _position, Object _value) throws Exception {
mostCurrent._p0_panel1.setVisible(true);
mostCurrent._p0_label6.setTextSize(18.0F);
mostCurrent._p0_label6.setText(BA.ObjectToCharSequence(_lang_list.Get(33)));
String _sn = _octop_card[_octop_index];
SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        _sql1.ExecQuery("SELECT * FROM octopus1 WHERE sn LIKE '" + _sn + "' ORDER BY dt DESC"));
_cur.setPosition(_position);
mostCurrent._p0_panel1.setTag(1);
_dt_buf = _cur.GetLong("dt");
mostCurrent._p0_edittext1.setText(BA.ObjectToCharSequence(_cur.GetString("Memo")));
mostCurrent._p0_edittext1.setTextSize(14.0F);
mostCurrent._p0_edittext1.setSelectionStart(mostCurrent._p0_edittext1.getText().length());
mostCurrent._p0_edittext1.RequestFocus();
long _dt = _cur.GetLong("dt");
String _s0 = DateTime.Date(_dt) + " " + DateTime.Time(_dt);
double _offset = _cur.GetInt("offset");
float _fl = (float) (_offset / 100.0);
String _s1;
if (_fl == 0.0F) {
 _s1 = _s0 + "   -----";
} else if (_fl > 0.0F) {
 _s1 = _s0 + "   +" + Common.NumberFormat2(_fl, 0, 2, 2, false);
} else {
 _s1 = _s0 + "   " + Common.NumberFormat2(_fl, 0, 2, 2, false);
}
// The panel title gets the row's time and change on a second line.
mostCurrent._p0_label6.setText(BA.ObjectToCharSequence(mostCurrent._p0_label6.getText() + "\n" + _s1));
return "";
}

public static void _p0_listview1_itemlongclick(int _position, Object _value) throws Exception {
ResumableSub_p0_ListView1_ItemLongClick rsub = new ResumableSub_p0_ListView1_ItemLongClick(null, _position, _value);
rsub.resume(processBA, null);
}

public static String _p0_panel2_click() throws Exception {
// step to the next stored card, wrapping around
if (_octop_card.length > 0) {
 // With three cards, index 2 wraps to 0.
 if (_octop_index < _octop_card.length - 1) {
  _octop_index = _octop_index + 1;
 } else {
  _octop_index = 0;
 }
 _display_octop(_octop_index);
 _beep_on(1000, 70);
}
return "";
}

/**
 * Reveals the IsoDep results only when a read has filled the list.
 */
public static String _p1_imageview1_click() throws Exception {
if (mostCurrent._p1_listview1.getSize() > 0) {
 mostCurrent._p1_listview1.setVisible(true);
 mostCurrent._p1_label4.setVisible(false);
 mostCurrent._p1_label1.setVisible(true);
 mostCurrent._p1_label3.setVisible(true);
 mostCurrent._p1_panel3.setVisible(true);
 mostCurrent._p1_imageview1.setVisible(false);
}
return "";
}

/**
 * Page 1's settings link does the same as page 0's.
 */
public static String _p1_label7_click() throws Exception {
_p0_label7_click();
return "";
}

/**
 * Finds tag 9F0C inside template A5 of an FCI reply and returns the text from _parse_9f0c_tag, or
 * "" when any part is missing or too short. The outer length must fit the array, and TLVs before
 * A5 are dropped one at a time.
 */
public static String _parse_6f_tag(byte[] _i) throws Exception {
String _s0 = "";
// FCI template tag 0x6F
if (_i.length < 2 || _i[0] != 111) {
 return "";
}
// The length is taken from a single byte.
int _length = Bit.And(255, _i[1]);
if (_length + 2 > _i.length) {
 return "";
}
byte[] _b_6f = new byte[_length];
for (int _ctr = 0; _ctr <= _length - 1; _ctr++) {
 _b_6f[_ctr] = _i[_ctr + 2];
}
// The loop needs the first TLV's tag and length present and more bytes than that TLV alone.
while (_length >= 2 && _length > Bit.And(255, _b_6f[1]) + 1) {
 if (Bit.And(255, _b_6f[0]) != 165) {
  // skip the leading TLV until the proprietary template 0xA5 is reached
  int _tlvlen = Bit.And(255, _b_6f[1]);
  // Drops tag, length and value: a 30-byte body starting with a 7-byte TLV leaves 30-7-2 = 21
  // bytes, copied from offset 9.
  int _remaining = _length - _tlvlen;
  _length = _remaining - 2;
  byte[] _b = new byte[_length];
  for (int _ctr = 0; _ctr <= _remaining - 3; _ctr++) {
   _b[_ctr] = _b_6f[_ctr + 2 + _tlvlen];
  }
  _b_6f = new byte[_length];
  for (int _ctr = 0; _ctr <= _remaining - 3; _ctr++) {
   _b_6f[_ctr] = _b[_ctr];
  }
  continue;
 }
 // Scans for 9F 0C (159, 12); each match with a fitting length replaces the result, so the last
 // one wins, and one whose length runs past the end is skipped.
 for (int _ctr = 0; _ctr <= _b_6f.length - 5; _ctr++) {
  if (Bit.And(255, _b_6f[_ctr]) == 159 && _b_6f[_ctr + 1] == 12) {
   _length = Bit.And(255, _b_6f[_ctr + 2]);
   if (_ctr + 3 + _length > _b_6f.length) {
    continue;
   }
   byte[] _b = new byte[_length];
   for (int _ctr1 = 0; _ctr1 <= _length - 1; _ctr1++) {
    _b[_ctr1] = _b_6f[_ctr + 3 + _ctr1];
   }
   _s0 = _parse_9f0c_tag(_b);
  }
 }
 // After the A5 scan the loop ends whether or not a match was found.
 break;
}
return _s0;
}

/**
 * Needs at least 30 bytes: byte 9 is shown as the version in decimal, bytes 20 to 27 as hex pairs,
 * and bytes 16 to 19 as a little-endian card number, so 01 02 00 00 gives 1 + 2*256 = 513. The sum
 * is an int, so a byte 19 of 128 or more makes it negative.
 */
public static String _parse_9f0c_tag(byte[] _b) throws Exception {
if (_b.length < 30) {
 return "";
}
String _s0 = BA.NumberToString(Bit.And(255, _b[9]));
Common.LogImpl("", "Version: " + _s0, 0);
String _s1 = _byte2hex(Bit.And(255, _b[20])) + _byte2hex(Bit.And(255, _b[21])) + "/" + _byte2hex(Bit.And(255, _b[22])) + "/"
        + _byte2hex(Bit.And(255, _b[23])) + " - " + _byte2hex(Bit.And(255, _b[24])) + _byte2hex(Bit.And(255, _b[25])) + "/"
        + _byte2hex(Bit.And(255, _b[26])) + "/" + _byte2hex(Bit.And(255, _b[27]));
Common.LogImpl("", "Validity: " + _s1, 0);
int _card_no = Bit.And(-1, Bit.And(255, _b[16]) + Bit.And(255, _b[17]) * 256 + Bit.And(255, _b[18]) * 65536
        + Bit.And(255, _b[19]) * 16777216);
Common.LogImpl("", "Card No. " + BA.NumberToString(_card_no), 0);
return "UID: " + _uid + "\n" + BA.ObjectToString(_lang_list.Get(4)) + _s0 + "\n"
        + BA.ObjectToString(_lang_list.Get(5)) + BA.NumberToString(_card_no) + "\n"
        + BA.ObjectToString(_lang_list.Get(6)) + _s1;
}

/**
 * Formats bytes 10 to 15 of a record as twelve hex digits inside "[#...]"; the record must have at
 * least 16 bytes.
 */
public static String _parse_record_port(byte[] _b) throws Exception {
ByteConverter _conv = new ByteConverter();
// device code
byte[] _b0 = new byte[6];
for (int _ctr = 0; _ctr <= 5; _ctr++) {
 _b0[_ctr] = _b[_ctr + 10];
}
return "[#" + _conv.HexFromBytes(_b0) + "]";
}

/**
 * Prints bytes 16 to 21 as two hex digits each in the pattern AABB/CC/DD EE:FF, so bytes whose
 * nibbles are digits read as plain numbers: 12 34 05 06 07 08 gives "1234/05/06 07:08".
 */
public static String _parse_record_tag(byte[] _b) throws Exception {
String _s0 = _byte2hex(Bit.And(255, _b[16]));
String _s1 = _byte2hex(Bit.And(255, _b[17]));
String _s2 = _byte2hex(Bit.And(255, _b[18]));
String _s3 = _byte2hex(Bit.And(255, _b[19]));
String _s4 = _byte2hex(Bit.And(255, _b[20]));
return _s0 + _s1 + "/" + _s2 + "/" + _s3 + " " + _s4 + ":" + _byte2hex(Bit.And(255, _b[21]));
}

/**
 * Bytes 2 to 4 form a big-endian 24-bit overdraft shown as "Over -x" when nonzero, bytes 5 to 8 a
 * big-endian amount in hundredths, and byte 9 picks the sign. Amount 00 00 01 F4 is 500, shown as
 * -5.00 for types 6 and 9 and +5.00 otherwise; an amount of 0 or less adds nothing.
 */
public static String _parse_record_value(byte[] _b) throws Exception {
int _overdraft = Bit.And(16777215, Bit.And(255, _b[4]) + Bit.And(255, _b[3]) * 256 + Bit.And(255, _b[2]) * 65536);
String _s;
if (_overdraft != 0) {
 double _d = _overdraft;
 _s = "Over -" + Common.NumberFormat2((float) (_d / 100.0), 0, 2, 2, false);
} else {
 _s = "";
}
int _amount = Bit.And(-1, Bit.And(255, _b[8]) + Bit.And(255, _b[7]) * 256 + Bit.And(255, _b[6]) * 65536
        + Bit.And(255, _b[5]) * 16777216);
double _d = _amount;
float _ff = (float) (_d / 100.0);
if (_amount > 0) {
 if (!_s.equals("")) {
  _s = _s + "\n";
 }
 // transaction types 6 and 9 are debits
 if (_b[9] != 6 && _b[9] != 9) {
  _s = _s + "+" + Common.NumberFormat2(_ff, 1, 2, 2, false);
 } else {
  _s = _s + "-" + Common.NumberFormat2(_ff, 1, 2, 2, false);
 }
}
return _s;
}

/**
 * Runs each module's process globals once per process, before any globals sub; a failure is
 * rethrown unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
if (!processGlobalsRun) {
 processGlobalsRun = true;
 try {
  _process_globals();
  starter._process_globals();
  about._process_globals();
  help._process_globals();
 } catch (Exception e) {
  throw new RuntimeException(e);
 }
}
}

/**
 * _octop_card starts as 100 empty entries and _octop_index at -1 until _update_db replaces the
 * array in activity_create.
 */
public static String _process_globals() throws Exception {
_timer_5000 = new Timer();
_version = "1.9.8";
_lang = 0;
_tip_on = 0;
_lang_list = new List();
_octop_card = new String[100];
Arrays.fill(_octop_card, "");
_octop_index = -1;
_sql1 = new SQL();
_previntent = new IntentWrapper();
_rp = new RuntimePermissions();
_my_dir = "";
return "";
}

/**
 * Marks the selected tab label white and the rest light gray, then resets that page to its waiting
 * state: details and list hidden, image and NFC link shown, and the details panel sized to half
 * the page with the text label filling what the other two labels leave. Switching tabs therefore
 * hides any previous result and clears _f_info.
 */
public static String _tabstrip1_pageselected(int _position) throws Exception {
Common.LogImpl("", "Current page: " + Common.SmartStringFormatter("", _position), 0);
_page_index = _position;
BA.IterableList _labels = _getalltablabels(mostCurrent._tabstrip1);
int _count = _labels.getSize();
for (int _i = 0; _i < _count; _i++) {
 LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _labels.Get(_i));
 if (_i == _position) {
  _l.setTextColor(Colors.White);
 } else {
  _l.setTextColor(Colors.LightGray);
 }
}
if (_page_index == 0) {
 mostCurrent._p0_label2.setTextSize(15.0F);
 mostCurrent._p0_panel3.setHeight((int) (mostCurrent._p0_panel2.getHeight() / 2.0));
 mostCurrent._p0_label2.setHeight(mostCurrent._p0_panel3.getHeight()
         - mostCurrent._p0_label1.getHeight() - mostCurrent._p0_label3.getHeight());
 mostCurrent._p0_label1.setText(BA.ObjectToCharSequence(_lang_list.Get(7)));
 mostCurrent._p0_listview1.setVisible(false);
 _f_info = false;
 mostCurrent._p0_label7.setVisible(true);
 mostCurrent._p0_label4.setVisible(true);
 mostCurrent._p0_label1.setVisible(false);
 mostCurrent._p0_label3.setVisible(false);
 mostCurrent._p0_panel3.setVisible(false);
 mostCurrent._p0_imageview1.setVisible(true);
}
if (_page_index == 1) {
 mostCurrent._p1_label2.setTextSize(14.0F);
 mostCurrent._p1_panel3.setHeight((int) (mostCurrent._p1_panel2.getHeight() / 2.0));
 mostCurrent._p1_label2.setHeight(mostCurrent._p1_panel3.getHeight()
         - mostCurrent._p1_label1.getHeight() - mostCurrent._p1_label3.getHeight());
 // The IsoDep list starts right under the details panel and takes the remaining page height.
 mostCurrent._p1_listview1.setTop(mostCurrent._p1_panel3.getTop() + mostCurrent._p1_panel3.getHeight());
 mostCurrent._p1_listview1.setHeight(mostCurrent._p1_panel2.getHeight() - mostCurrent._p1_panel3.getHeight());
 mostCurrent._p1_label1.setText(BA.ObjectToCharSequence(_lang_list.Get(3)));
 mostCurrent._p1_listview1.setVisible(false);
 _f_info = false;
 mostCurrent._p1_label7.setVisible(true);
 mostCurrent._p1_label4.setVisible(true);
 mostCurrent._p1_label1.setVisible(false);
 mostCurrent._p1_label3.setVisible(false);
 mostCurrent._p1_panel3.setVisible(false);
 mostCurrent._p1_imageview1.setVisible(true);
}
return "";
}

/**
 * Runs after Connect: on failure it beeps, shows a toast and logs the error; otherwise it sends
 * the first command of the current page's exchange and sets _read_seq so that the reply's
 * increment lands on the right step, 11 for NfcF and 1 for IsoDep.
 */
public static String _tagtech_connected(boolean _success) throws Exception {
Common.LogImpl("", "Connected: " + Common.SmartStringFormatter("", _success), 0);
if (!_success) {
 _beep_on(2200, 300);
 Common.ToastMessageShow(BA.ObjectToCharSequence(_lang_list.Get(22)), true);
 Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
} else if (_page_index == 0) {
 mostCurrent._p0_label7.setVisible(false);
 mostCurrent._p0_label4.setVisible(false);
 mostCurrent._p0_label1.setVisible(true);
 mostCurrent._p0_label2.setText(BA.ObjectToCharSequence(""));
 mostCurrent._p0_label5.setText(BA.ObjectToCharSequence(""));
 mostCurrent._p0_label3.setVisible(true);
 // FeliCa read command: length, 0x06, IDm, one service (0x0117), one block (0x8000)
 _tagtech_transceive(new byte[]{16, 6, _idm[0], _idm[1], _idm[2], _idm[3], _idm[4], _idm[5], _idm[6], _idm[7], 1, 23, 1, 1, -128, 0});
 _read_seq = 10;
 _rec_pt = 0;
} else {
 mostCurrent._p1_label7.setVisible(false);
 mostCurrent._p1_label4.setVisible(false);
 mostCurrent._p1_label1.setVisible(true);
 mostCurrent._p1_label2.setText(BA.ObjectToCharSequence(""));
 mostCurrent._p1_label3.setVisible(true);
 _read_seq = 0;
 // SELECT the master file 3F00
 _tagtech_transceive(new byte[]{0, -92, 0, 0, 2, 63, 0});
}
return "";
}

/**
 * Sends one command on a background call; the reply or failure arrives in _transceive_runasync.
 */
public static String _tagtech_transceive(byte[] _command) throws Exception {
mostCurrent._tagtech.RunAsync(processBA, "Transceive", "transceive", new Object[]{_command}, 0);
return "";
}

/**
 * While tips are on and the edit panel is closed, each tick shows a toast: page 1 always shows tip
 * 27, page 0 alternates between tip 27 and tip 34 through _f_1st. Without NFC support it shows the
 * unsupported message instead.
 */
public static String _timer_5000_tick() throws Exception {
if (!mostCurrent._nfc.getIsSupported()) {
 Common.ToastMessageShow(BA.ObjectToCharSequence(_lang_list.Get(17)), true);
 return "";
}
if (_tip_on == 0 && !mostCurrent._p0_panel1.getVisible()) {
 if (_page_index == 1) {
  Common.ToastMessageShow(BA.ObjectToCharSequence(_lang_list.Get(27)), false);
 } else if (_f_1st) {
  _f_1st = false;
  Common.ToastMessageShow(BA.ObjectToCharSequence(_lang_list.Get(27)), false);
 } else {
  _f_1st = true;
  Common.ToastMessageShow(BA.ObjectToCharSequence(_lang_list.Get(34)), true);
  Common.ToastMessageShow(BA.ObjectToCharSequence(_lang_list.Get(34)), true);
 }
}
return "";
}

/**
 * Handles every reply of both exchanges. _read_seq is incremented first; a reply ending in 90 00
 * runs the IsoDep step for that count, any other reply is treated as the NfcF read when the count
 * is 11 and otherwise closes the tag. A failed call only beeps.
 */
public static String _transceive_runasync(int _flags, boolean _success, Object _ret) throws Exception {
String _message = "Transcieve completed. Success=" + Common.SmartStringFormatter("", _success) + ", Flag="
        + Common.SmartStringFormatter("", _flags);
Common.LogImpl("", _message, 0);
byte[] _b = (byte[]) _ret;
if (_success) {
 for (int _s = 0; _s <= _b.length - 1; _s++) {
  Common.LogImpl("", "data: " + BA.NumberToString(Bit.And(255, _b[_s])), 0);
 }
 Common.LogImpl("", new ByteConverter().HexFromBytes(_b), 0);
 _read_seq++;
 int _lb = _b.length;
 // status word 0x90 0x00 ends a successful APDU response
 if (_b[_lb - 1] == 0) {
  _lb -= 2;
  if (Bit.And(255, _b[_lb]) == 144) {
   switch (_read_seq) {
    case 1:
     {
      // SELECT by name
      _tagtech_transceive(new byte[]{0, -92, 4, 0, 7, (byte) Common.Asc(BA.ObjectToChar("P")),
              (byte) Common.Asc(BA.ObjectToChar("A")),
              (byte) Common.Asc(BA.ObjectToChar("Y")),
              (byte) Common.Asc(BA.ObjectToChar(".")),
              (byte) Common.Asc(BA.ObjectToChar("S")),
              (byte) Common.Asc(BA.ObjectToChar("Z")),
              (byte) Common.Asc(BA.ObjectToChar("T")), 0});
      break;
     }
    case 2:
     {
      // Step 2 parses the reply to the name SELECT; when it yields text, _f_info later skips the
      // separate READ BINARY.
      if (!_parse_6f_tag(_b).equals("")) {
       mostCurrent._p1_label2.setText(BA.ObjectToCharSequence(_parse_6f_tag(_b)));
       _f_info = true;
      }
      // GET BALANCE
      _tagtech_transceive(new byte[]{-128, 92, 0, 2, 4});
      break;
     }
    case 3:
     {
      // Step 3 reads four big-endian bytes; subtracting Integer.MIN_VALUE wraps, flipping the top
      // bit, so 80 00 03 E8 gives 1000, shown as 10.00.
      int _raw = Bit.And(255, _b[0]);
      _raw = Bit.Or(Bit.ShiftLeft(_raw, 8), Bit.And(255, _b[1]));
      _raw = Bit.Or(Bit.ShiftLeft(_raw, 8), Bit.And(255, _b[2]));
      _raw = Bit.Or(Bit.ShiftLeft(_raw, 8), Bit.And(255, _b[3]));
      int _balance = Bit.And(-1, _raw) - Integer.MIN_VALUE;
      double _d = Bit.And(-1, _balance);
      String _s1 = Common.NumberFormat2((float) (_d / 100.0), 1, 2, 2, false);
      Common.LogImpl("", "" + _s1, 0);
      mostCurrent._p1_label3.setText(BA.ObjectToCharSequence("" + _s1));
      // READ RECORD 1 of SFI 0x18, the latest transaction
      _tagtech_transceive(new byte[]{0, -78, 1, -60, 0});
      break;
     }
    case 4:
     {
      // Step 4 takes the first two reply bytes as a big-endian record count capped at 10: 00 0C
      // gives 12, lowered to 10.
      _rec_count = Bit.And(255, _b[0]) * 256 + Bit.And(255, _b[1]);
      Common.LogImpl("", "Record num. " + BA.NumberToString(_rec_count), 0);
      if (_rec_count > 10) {
       _rec_count = 10;
      }
      // With no records, _read_seq jumps to 6 so the next reply becomes step 7; when _f_info is
      // already set no command is sent and the exchange stops here.
      if (_rec_count == 0) {
       _read_seq += 2;
       if (!_f_info) {
        // READ BINARY of SFI 0x15, the issuer data
        _tagtech_transceive(new byte[]{0, -80, -107, 0, 0});
       }
       break;
      }
      // Reading starts from record 1.
      _rec_pt = 1;
      _tagtech_transceive(new byte[]{0, -78, (byte) _rec_pt, -60, 0});
      break;
     }
    case 5:
     {
      // Step 5 adds one list item per record: value and device code on the first line, the bytes
      // from _parse_record_tag on the second.
      mostCurrent._p1_listview1.setVisible(true);
      mostCurrent._p1_listview1.getTwoLinesLayout().Label.setTextSize(16.0F);
      mostCurrent._p1_listview1.getTwoLinesLayout().SecondLabel.setTextSize(16.0F);
      mostCurrent._p1_listview1.getTwoLinesLayout().Label.setTextColor(Colors.Green);
      mostCurrent._p1_listview1.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Green);
      mostCurrent._p1_listview1.AddTwoLines(BA.ObjectToCharSequence(_parse_record_value(_b)
              + " " + _parse_record_port(_b)), BA.ObjectToCharSequence(_parse_record_tag(_b)));
      if (_rec_pt != _rec_count) {
       _rec_pt = _rec_pt + 1;
       // READ RECORD of the next transaction record; stay on this step
       _tagtech_transceive(new byte[]{0, -78, (byte) _rec_pt, -60, 0});
       // Decrementing cancels the next increment, so every record reply comes back to step 5 until
       // record _rec_count has been added.
       _read_seq--;
       break;
      }
      _beep_on(1000, 100);
      break;
     }
    case 6:
     if (!_f_info) {
      _tagtech_transceive(new byte[]{0, -80, -107, 0, 0});
     }
     break;
    default:
     break;
   }
   // Step 7 logs the READ BINARY data through _parse_9f0c_tag and closes the tag, with the timer
   // off during the beep.
   if (_read_seq == 7) {
    Common.LogImpl("", _parse_9f0c_tag(_b), 0);
    _timer_5000.setEnabled(false);
    _beep_on(1000, 100);
    mostCurrent._tagtech.Close();
    _timer_5000.setEnabled(true);
   }
   // Replies with a good status word return here; the NfcF branch below is reached only otherwise.
   return "";
  }
 }
 // Step 11 is the NfcF read reply. When byte 0 exceeds 12, bytes 13 to 16 give a raw number; 350
 // is taken off and the rest divided by 10. Bytes 15 = 05 and 16 = 46 with the others 0 give raw
 // 1350, balance 100.0, stored as value 10000.
 if (_read_seq == 11) {
  float _balance;
  boolean _f_new_db;
  if (_b[0] > 12) {
   int _raw = Bit.And(255, _b[16]) + Bit.And(255, _b[15]) * 256 + Bit.And(255, _b[14]) * 65536
           + Bit.And(255, _b[13]) * 65536;
   double _d = Bit.And(-1, _raw) - 350;
   _balance = (float) (_d / 10.0);
   // _update_octopus reports a new card and, for a known card, loads _last_balance and the name.
   _f_new_db = _update_octopus(_uid);
  } else {
   _balance = 0.0F;
   _f_new_db = false;
  }
  _timer_5000.setEnabled(false);
  _beep_on(1000, 100);
  mostCurrent._tagtech.Close();
  _timer_5000.setEnabled(true);
  // A new card gets one row with offset 0 and the list is rebuilt so its serial is in _octop_card.
  if (_f_new_db) {
   _sql1.ExecNonQuery2("INSERT INTO octopus1 VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
           Common.ArrayToList(new Object[]{_pmm, _felica_type, "", _uid, "", _balance * 100.0F, 0, DateTime.getNow()}));
   _update_db();
  } else {
   float _value = _balance * 100.0F;
   // Same balance: only the time of offset-0 rows and the PMm of all rows change. Otherwise a row
   // is added whose offset is the change in hundredths: from 5000 to 4580 gives -420.
   if (_last_balance == _value) {
    _sql1.ExecNonQuery("UPDATE octopus1 SET dt = '" + BA.NumberToString(DateTime.getNow())
            + "' WHERE sn= '" + _uid + "' AND offset = '" + BA.NumberToString(0) + "'");
    _sql1.ExecNonQuery("UPDATE octopus1 SET PMm='" + _pmm + "" + _felica_type
            + "' WHERE sn= '" + _uid + "'");
   } else {
    _sql1.ExecNonQuery2("INSERT INTO octopus1 VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
            Common.ArrayToList(new Object[]{_pmm, _felica_type, "", _uid, _cardname, _value, (int) (_value - _last_balance), DateTime.getNow()}));
   }
  }
  // The shown card becomes the scanned one; if its serial is not found, index 0 is shown.
  _octop_index = 0;
  for (int _ctr = 0; _ctr <= _octop_card.length - 1; _ctr++) {
   if (_octop_card[_ctr].equals(_uid)) {
    _octop_index = _ctr;
    break;
   }
  }
  _display_octop(_octop_index);
  // A new card opens the name editor in name mode at once.
  if (_f_new_db) {
   mostCurrent._p0_panel1.setVisible(true);
   mostCurrent._p0_panel1.setTag(0);
   mostCurrent._p0_label6.setTextSize(25.0F);
   mostCurrent._p0_label6.setText(BA.ObjectToCharSequence(_lang_list.Get(29)));
   mostCurrent._p0_edittext1.setText(BA.ObjectToCharSequence(_lang_list.Get(29)));
   mostCurrent._p0_edittext1.setTextSize(18.0F);
   mostCurrent._p0_edittext1.setSelectionStart(mostCurrent._p0_edittext1.getText().length());
   mostCurrent._p0_edittext1.RequestFocus();
  }
  return "";
 }
 // Replies that match no step close the tag.
 mostCurrent._tagtech.Close();
} else {
 _beep_on(2200, 300);
}
return "";
}

/**
 * Rows of the old table octopus are copied into octopus1 with empty PMm, type and memo, then the
 * distinct serials of octopus1 are collected in row order into a freshly sized _octop_card. Any
 * exception is stored and logged, not rethrown; one raised before the new array is made leaves
 * _octop_card as it was.
 */
public static String _update_db() throws Exception {
List _l = new List();
_l.Initialize();
try {
 // move records of the old table into octopus1, while it stands: it is dropped once they have moved
 if (_sql1.ExecQuerySingleResult2("SELECT count(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", "octopus"}).equals("1")) {
  SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
          _sql1.ExecQuery("SELECT * FROM octopus"));
  Common.LogImpl("", "old db size: " + BA.NumberToString(_cur.getRowCount()), 0);
  if (_cur.getRowCount() > 0) {
   for (int _ctr = 0; _ctr <= _cur.getRowCount() - 1; _ctr++) {
    _cur.setPosition(_ctr);
    _sql1.ExecNonQuery2("INSERT INTO octopus1 VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
            Common.ArrayToList(new Object[]{"", "", "", _cur.GetString("sn"),
            _cur.GetString("name"), _cur.GetInt("value"), _cur.GetInt("offset"), _cur.GetLong("dt")}));
   }
   // An old table with no rows is kept.
   _sql1.ExecNonQuery("DROP TABLE IF EXISTS octopus");
  }
  _cur.Close();
 }
 SQL.CursorWrapper _cur1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         _sql1.ExecQuery("SELECT * FROM octopus1"));
 Common.LogImpl("", "db size: " + BA.NumberToString(_cur1.getRowCount()), 0);
 int _cntr = 0;
 // Three rows with serials A, B, A give _cntr 2 and the list [A, B].
 for (int _ptr = 0; _ptr <= _cur1.getRowCount() - 1; _ptr++) {
  _cur1.setPosition(_ptr);
  if (_chk_sn(_cur1.GetString("sn"), _l)) {
   _cntr++;
  }
 }
 _cur1.Close();
 _octop_card = new String[_cntr];
 Arrays.fill(_octop_card, "");
 for (int _ctr = 0; _ctr <= _cntr - 1; _ctr++) {
  _octop_card[_ctr] = BA.ObjectToString(_l.Get(_ctr));
 }
 Common.LogImpl("", "Octop card: " + BA.NumberToString(_cntr), 0);
} catch (Exception e) {
 processBA.setLastException(e);
 Common.LogImpl("", "Old db error", 0);
}
return "";
}

/**
 * Looks up rows whose sn matches _uid_buf with LIKE: none means a new card, clearing the name
 * field and label; otherwise the newest row by dt gives _last_balance and, when not empty, the
 * card name. Returns true only for a new card.
 */
public static boolean _update_octopus(String _uid_buf) throws Exception {
boolean _f_new_db;
SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        _sql1.ExecQuery("SELECT * FROM octopus1 WHERE sn LIKE '" + _uid_buf + "'"));
if (_cur.getRowCount() == 0) {
 mostCurrent._p0_edittext1.setText(BA.ObjectToCharSequence(""));
 mostCurrent._p0_label5.setText(BA.ObjectToCharSequence(_lang_list.Get(29)));
 _f_new_db = true;
} else {
 SQL.CursorWrapper _latest = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
         _sql1.ExecQuery("SELECT * FROM octopus1 WHERE sn LIKE '" + _uid_buf + "' ORDER BY dt DESC"));
 _latest.setPosition(0);
 if (!_latest.GetString("name").equals("")) {
  _cardname = _latest.GetString("name");
  mostCurrent._p0_label5.setText(BA.ObjectToCharSequence(_cardname));
  Common.LogImpl("", "Name: " + _cardname, 0);
 }
 _last_balance = _latest.GetInt("value");
 Common.LogImpl("", "last balance: " + BA.NumberToString(_last_balance), 0);
 _f_new_db = false;
 _latest.Close();
}
_cur.Close();
return _f_new_db;
}

/**
 * Named targets for the complete, mobileads_ready and msgbox_result events waited for below; they
 * do nothing themselves.
 */
public static void _complete(boolean _success) throws Exception {}

public static void _mobileads_ready() throws Exception {}

public static void _msgbox_result(int _result) throws Exception {}

/**
 * State machine of the resume routine: each case sets the next state and continues, or returns to
 * wait for a dialog answer or a sleep, resuming in state 57, 58 or 59. It checks NFC, asks to
 * enable it if off, enables foreground dispatch, then reads a new tag intent by page and tech
 * list; some paths return before the intent handling.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;
IntentWrapper _in = null;
IntentWrapper _si = null;
List _techs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 16;
// No NFC: a message box is shown and the routine ends without enabling dispatch.
if (!main.mostCurrent._nfc.getIsSupported()) {
this.state = 3;
continue;
}
this.state = 5;
continue;

case 3:
this.state = 16;
Common.MsgboxAsync(BA.ObjectToCharSequence(main._lang_list.Get(17)), BA.ObjectToCharSequence(main._lang_list.Get(19)), main.processBA);
return;

case 5:
this.state = 6;
continue;

case 6:
this.state = 15;
// NFC switched off: the settings links turn white and a dialog offers to open the NFC settings;
// after its answer the routine returns in state 12, so dispatch stays off for this resume.
if (!main.mostCurrent._nfc.getIsEnabled()) {
this.state = 8;
continue;
}
this.state = 14;
continue;

case 8:
this.state = 9;
main.mostCurrent._p0_label7.setTextColor(Colors.White);
main.mostCurrent._p1_label7.setTextColor(Colors.White);
Common.Msgbox2Async(BA.ObjectToCharSequence(main._lang_list.Get(18)), BA.ObjectToCharSequence(main._lang_list.Get(19)), BA.ObjectToString(main._lang_list.Get(31)), "",
        BA.ObjectToString(main._lang_list.Get(30)), (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
        main.processBA, false);
// The answer comes back as msgbox_result and continues at state 57, which copies it into _result.
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 57;
return;

case 9:
this.state = 12;
if (_result == DialogResponse.POSITIVE) {
this.state = 11;
}
continue;

case 11:
this.state = 12;
_in = new IntentWrapper();
_in.Initialize("android.settings.NFC_SETTINGS", "");
Common.StartActivity(main.processBA, _in.getObject());
continue;

case 12:
this.state = 15;
return;

case 14:
this.state = 15;
// NFC on: the settings links are cyan.
main.mostCurrent._p0_label7.setTextColor(Colors.Cyan);
main.mostCurrent._p1_label7.setTextColor(Colors.Cyan);
continue;

case 15:
this.state = 16;
main.mostCurrent._p0_label7.setTop(Common.DipToCurrent(2));
main.mostCurrent._p1_label7.setTop(Common.DipToCurrent(2));
main.mostCurrent._p0_label7.setLeft(Common.DipToCurrent(10));
main.mostCurrent._p1_label7.setLeft(Common.DipToCurrent(10));
continue;

case 16:
this.state = 17;
// Foreground dispatch sends tags to this activity while it is in front; _activity_pause disables
// it.
main.mostCurrent._nfc.EnableForegroundDispatch(main.mostCurrent.activityBA);
_si = new IntentWrapper();
_si = main.mostCurrent._activity.GetStartingIntent();
continue;

case 17:
// handle each starting intent only once
this.state = 22;
if (_si.IsInitialized() && !_si.equals(main._previntent)) {
continue;
}
this.state = 19;
continue;

case 19:
this.state = 22;
return;

case 22:
this.state = 23;
// Remembered before reading so a later resume with this same intent stops at state 19.
main._previntent = _si;
continue;

case 23:
this.state = 56;
// Only tag discovery actions are read; any other action ends the routine.
if (!_si.getAction().endsWith("TECH_DISCOVERED") && !_si.getAction().endsWith("TAG_DISCOVERED")) {
continue;
}
this.state = 25;
continue;

case 25:
this.state = 26;
_techs = new List();
_techs = Common.ArrayToList(main.mostCurrent._nfc.GetTechList(_si.getObject()));
Common.LogImpl("", "Techs: " + Common.SmartStringFormatter("", _techs.getObject()), 0);
continue;

case 26:
this.state = 55;
// Page 0 prefers NfcF and page 1 prefers IsoDep; a card of the other kind switches tabs first, and
// one with neither tech gets a toast and the error beep.
if (main._page_index == 0) {
this.state = 28;
continue;
}
this.state = 42;
continue;

case 28:
this.state = 29;
continue;

case 29:
this.state = 40;
if (_techs.IndexOf("android.nfc.tech.NfcF") > -1) {
this.state = 31;
continue;
}
this.state = 33;
continue;

case 31:
this.state = 40;
main._check_octopus(_si);
continue;

case 33:
this.state = 34;
continue;

case 34:
this.state = 39;
if (_techs.IndexOf("android.nfc.tech.IsoDep") > -1) {
this.state = 36;
continue;
}
this.state = 38;
continue;

case 36:
// IsoDep card on the FeliCa page: switch to the other tab first
this.state = 39;
main.mostCurrent._tabstrip1.ScrollTo(1, false);
// Sleep 0 yields so the scroll is applied; the routine resumes in state 58, which sets up page 1
// by hand and reads the card.
Common.Sleep(main.mostCurrent.activityBA, this, 0);
this.state = 58;
return;

case 38:
this.state = 39;
Common.ToastMessageShow(BA.ObjectToCharSequence(main._lang_list.Get(21)), true);
main._beep_on(2200, 300);
continue;

case 39:
this.state = 40;
continue;

case 40:
this.state = 55;
continue;

case 42:
this.state = 43;
continue;

case 43:
this.state = 54;
if (_techs.IndexOf("android.nfc.tech.IsoDep") > -1) {
this.state = 45;
continue;
}
this.state = 47;
continue;

case 45:
this.state = 54;
main._check_szt(_si);
continue;

case 47:
this.state = 48;
continue;

case 48:
this.state = 53;
if (_techs.IndexOf("android.nfc.tech.NfcF") > -1) {
this.state = 50;
continue;
}
this.state = 52;
continue;

case 50:
// FeliCa card on the IsoDep page: switch to the other tab first
this.state = 53;
main.mostCurrent._tabstrip1.ScrollTo(0, false);
Common.Sleep(main.mostCurrent.activityBA, this, 0);
// Resumes in state 59, which sets up page 0 by hand and reads the card.
this.state = 59;
return;

case 52:
this.state = 53;
Common.ToastMessageShow(BA.ObjectToCharSequence(main._lang_list.Get(20)), true);
main._beep_on(2200, 300);
continue;

case 53:
this.state = 54;
continue;

case 54:
this.state = 55;
continue;

case 55:
this.state = 56;
continue;

case 56:
this.state = -1;
continue;

case 57:
this.state = 9;
// Stores the dialog answer before state 9 tests it.
_result = (Integer) result[0];
continue;

case 58:
this.state = 39;
main._tabstrip1_pageselected(1);
main._check_szt(_si);
continue;

case 59:
this.state = 53;
main._tabstrip1_pageselected(0);
main._check_octopus(_si);
continue;

            default:
            continue;
        }
    }
}
}

/**
 * Initializes the mobile ads library and waits for it, requests consent information when the
 * status is UNKNOWN or REQUIRED, shows the consent form when it is still REQUIRED and a form is
 * available, then always loads the banner. Each wait returns and resumes in state 8, 9 or 10.
 */
public static class ResumableSub_CheckConsentAndAddAds extends BA.ResumableSub {
public ResumableSub_CheckConsentAndAddAds(main parent) {
this.parent = parent;
}
main parent;
AdViewWrapper.MobileAdsWrapper _m = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_m = new AdViewWrapper.MobileAdsWrapper();
// The wait listens on the initialize call's result; it resumes at state 8, then goes to state 1.
Common.WaitFor("mobileads_ready", main.processBA, this, _m.Initialize(main.processBA));
this.state = 8;
return;

case 1:
this.state = 4;
if (!main.mostCurrent._ads._getconsentstatus().equals("UNKNOWN")
        && !main.mostCurrent._ads._getconsentstatus().equals("REQUIRED")) {
continue;
}
this.state = 3;
continue;

case 3:
this.state = 4;
Common.WaitFor("complete", main.processBA, this, main.mostCurrent._ads._requestconsentinformation(false));
this.state = 9;
return;

case 4:
this.state = 7;
if (main.mostCurrent._ads._getconsentstatus().equals("REQUIRED")
        && main.mostCurrent._ads._getconsentformavailable()) {
this.state = 6;
}
continue;

case 6:
this.state = 7;
Common.WaitFor("complete", main.processBA, this, main.mostCurrent._ads._showconsentform());
this.state = 10;
return;

case 7:
this.state = -1;
Common.LogImpl("", "Consent: " + main.mostCurrent._ads._getconsentstatus(), 0);
// The banner is loaded whatever the consent outcome; the log shows the status the helper ended
// with.
main._load_ads();
continue;

case 8:
this.state = 1;
Common.LogImpl("", "After MobileAds_Ready", Colors.Magenta);
continue;

case 9:
this.state = 4;
_success = (Boolean) result[0];
continue;

case 10:
this.state = 7;
_success = (Boolean) result[0];
continue;

            default:
            continue;
        }
    }
}
}

/**
 * Routine for a long press on a history item: the position and value are kept, but the deletion
 * covers every row of the shown card.
 */
public static class ResumableSub_p0_ListView1_ItemLongClick extends BA.ResumableSub {
public ResumableSub_p0_ListView1_ItemLongClick(main parent, int _position, Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
main parent;
int _position;
Object _value;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// ask before deleting all records of the card
this.state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence(main._lang_list.Get(32)),
        BA.ObjectToCharSequence(main._lang_list.Get(19)), BA.ObjectToString(main._lang_list.Get(31)), "",
        BA.ObjectToString(main._lang_list.Get(30)),
        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
        main.processBA, true);
// The answer resumes in state 5, which stores it for the test in state 1.
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 5;
return;

case 1:
this.state = 4;
if (_result == DialogResponse.POSITIVE) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
main.mostCurrent._p0_listview1.Clear();
main.mostCurrent._p0_label5.setText(BA.ObjectToCharSequence(main._lang_list.Get(29)));
// _uid is the card last shown by _display_octop, so all of its rows go, not just the pressed one;
// _update_db then drops it from _octop_card.
main._sql1.ExecNonQuery("DELETE FROM octopus1 WHERE sn= '" + main._uid + "'");
main._update_db();
continue;

case 4:
this.state = -1;
continue;

case 5:
this.state = 1;
_result = (Integer) result[0];
continue;

            default:
            continue;
        }
    }
}
}
}
