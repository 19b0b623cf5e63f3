// The app's start in Robolectric, its host here: main with NFC present and on; prints the screen and writes target/screen.png.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.VelneRel.ShenzhenTong.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import card.CardStandIn;

import static card.CardStandIn.hex;

/**
 * Runs under Robolectric in native graphics mode, so drawing the decor view in print fills the
 * bitmap with real pixels rather than leaving it blank.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Sends android.util.Log output to standard output, so log lines appear between the
		// printed screens.
		ShadowLog.stream = System.out;
		// Set before the activity is built, so its creation and first resume already see NFC
		// present and on.
		nfc(true, true);
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its first screen is laid out before anything is printed.
		ActivityController<main> app = Robolectric.buildActivity(main.class).setup();
		// Two seconds of main-looper work let posted events run before the first print, such as
		// those that BA.handler carries.
		settle(2000);
		print(app.get(), "target/screen.png");
		// The system property card selects the run: empty (the default) stops after the first
		// screen, isodep taps an IsoDep card with three records, and any other value taps a Felica
		// card.
		String card = System.getProperty("card", "");
		if (!card.isEmpty()) {
			CardStandIn c;
			if (card.equals("isodep")) {
				CardStandIn.IsoDep d = new CardStandIn.IsoDep(hex("04A1B2C3"), 5678, 2, 12345678, "20200101", "20301231", true);
				d.addRecord(3, 1000, 6, "0123456789AB", "20241105083015");
				d.addRecord(2, 5000, 2, "0000000000C1", "20241104190000");
				d.addRecord(1, 250, 9, "0123456789AB", "20241104074510");
				c = d;
			} else {
				c = new CardStandIn.Felica(hex("0101010112345678"), hex("0120220427674EFF"), hex("8008"), 123.4);
			}
			tap(app, c);
			// Twice the first wait, so the work the tap starts, and what it posts back to the UI
			// thread, can finish before the second print.
			settle(4000);
			// Named after the property so the first screen's file is kept; for example,
			// card=isodep writes target/screen-isodep.png.
			print(app.get(), "target/screen-" + card + ".png");
		}
	}

	/** The card held to the device: its intent reaches the activity in front as a tag's does (pause, new intent, resume). */
	public static void tap(ActivityController<?> app, CardStandIn card) {
		// Pausing first matches Android, which delivers onNewIntent only to an activity that is
		// not in front; the resume then runs onResume as a real tap would.
		app.pause().newIntent(card.intent()).resume();
	}

	/** The device's NFC: present or not, on or off. */
	public static void nfc(boolean present, boolean on) {
		Application app = RuntimeEnvironment.getApplication();
		// Both the package manager's feature flag and the adapter's hardware flag are set, so a
		// check of either one agrees.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, present);
		ShadowNfcAdapter.setNfcHardwareExists(present);
		// The on state is set only when hardware exists; with present false the adapter is left
		// untouched.
		if (present)
			shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(on);
	}

	/** Runs the UI thread's work, and what the card's threads hand to it, for that long. */
	public static void settle(long millis) throws InterruptedException {
		// Loops on real time: each pass runs the main looper's due tasks, then sleeps 20 ms so
		// other threads can post more; 2000 ms becomes an end 2,000,000,000 ns after the start.
		for (long end = System.nanoTime() + millis * 1000000; System.nanoTime() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The folder of png must already exist, since FileOutputStream does not create it and throws
	 * instead.
	 */
	static void print(Activity a, String png) throws Exception {
		System.out.println("== " + a.getTitle());
		// The menu is built afresh by calling onCreateOptionsMenu directly, so the list shows
		// exactly the items the activity adds.
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			System.out.println("menu: " + menu.getItem(i).getTitle());
		printViews(a.getWindow().getDecorView(), "");
		// Only the most recent AlertDialog is checked, and it is printed only while showing, so a
		// dismissed one prints nothing.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing())
			System.out.println("dialog: " + shadowOf(d).getMessage());
		if (ShadowToast.getLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		View root = a.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height makes
		// createBitmap throw, so print needs the activity to be laid out first.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality of 100 has no effect for PNG, which is lossless.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png);
	}

	/**
	 * Walks the tree depth first; a view that is not shown is skipped with all its children, since
	 * none of them can be shown either.
	 */
	private static void printViews(View v, String indent) throws IllegalAccessException {
		if (!v.isShown())
			return;
		String name = "";
		// A public field of main whose wrapper holds this exact view names it, with the first
		// character dropped; if several fields match, the last one wins.
		for (Field f : main.class.getFields()) {
			Object w = f.get(main.mostCurrent);
			if (w instanceof anywheresoftware.b4a.AbsObjectWrapper && ((anywheresoftware.b4a.AbsObjectWrapper<?>) w).getObjectOrNull() == v)
				name = f.getName().substring(1) + " ";
		}
		// && binds tighter than ||, so a line is printed for a TextView with text, any ImageView,
		// or any named view; the bounds give left and top within the parent, then width x height.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0 || v instanceof ImageView || !name.isEmpty())
			System.out.println(indent + name + v.getClass().getSimpleName() + " [" + v.getLeft() + "," + v.getTop() + " "
					+ v.getWidth() + "x" + v.getHeight() + "]" + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
		// Each level adds one space of indent, so nesting shows as indentation.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printViews(((ViewGroup) v).getChildAt(i), indent + " ");
	}
}
