// Stand-in for the B4A runtime's Msgbox: keeps the open dialog so that a pausing activity closes it.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog current;

	public static void dismiss(boolean closeDialog) {
		if (closeDialog && current != null) {
			isDismissing = true;
			current.dismiss();
			current = null;
		}
	}
}
