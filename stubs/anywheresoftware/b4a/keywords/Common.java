// Stand-in for the B4A keywords that the app calls: logs, dialogs, toasts, Wait For, Sleep, StartActivity, formats.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
	public static final Object Null = null;
	/**
	 * Starts at 1 in this stub and nothing here updates it, unlike B4A, whose Density is the
	 * device's scale (dpi / 160).
	 */
	public static float Density = 1;

	public static void LogImpl(String logId, String message, int color) {
		Log.i("B4A", message);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** Shows a dialog with the buttons whose text isn't empty; the answer raises msgbox_result. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activityBA().activity).setMessage(message).setTitle(title)
				.setCancelable(cancelable);
		android.content.DialogInterface.OnClickListener answer = (d, which) -> ba.raiseEvent2(null, true, "msgbox_result", false, which);
		if (!positive.isEmpty())
			b.setPositiveButton(positive, answer);
		if (!cancel.isEmpty())
			b.setNeutralButton(cancel, answer);
		if (!negative.isEmpty())
			b.setNegativeButton(negative, answer);
		b.setOnCancelListener(d -> ba.raiseEvent2(null, true, "msgbox_result", false, DialogResponse.CANCEL));
		if (icon != null && icon.IsInitialized())
			b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon.getObject()));
		Msgbox.current = b.show();
		return Msgbox.current;
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		ba.waitFor(event, sub, sender);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
		BA.handler.postDelayed(() -> {
			try {
				sub.resume(ba, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, milliseconds);
	}

	/** Starts an activity module by name, or an Intent. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Context c = ba.activityBA().activity != null ? ba.activityBA().activity : BA.applicationContext;
		Intent i;
		if (activity instanceof Intent) {
			i = (Intent) activity;
		} else {
			String module = ba.className.substring(0, ba.className.lastIndexOf('.') + 1) + String.valueOf(activity).toLowerCase(BA.cul);
			i = new Intent(c, Class.forName(module));
		}
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	/** Brings the activity module (its class) to the front and runs its sub there once it is resumed. */
	public static void CallSubDelayed(BA ba, Object component, String sub) throws Exception {
		((BA) ((Class<?>) component).getField("processBA").get(null)).callSubDelayed(sub);
		StartActivity(ba, new Intent(BA.applicationContext, (Class<?>) component).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static int Asc(char ch) {
		return ch;
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
			boolean groupingUsed) {
		NumberFormat f = NumberFormat.getInstance();
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	public static String SmartStringFormatter(String format, Object value) {
		return value instanceof Double || value instanceof Float ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<>(Arrays.asList(array)));
		return l;
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * anywheresoftware.b4a.BALayout.getDeviceScale());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return Math.round(ba.vg.getHeight() * percent / 100);
	}
}
