// Stand-in for the B4A runtime's ServiceHelper: an activity starts the Starter service module.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** Starts the package's starter service; true: the caller goes on waiting for its layout. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isService) {
			try {
				activity.startService(new Intent(activity,
						Class.forName(processBA.className.substring(0, processBA.className.lastIndexOf('.')) + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			return true;
		}
	}
}
