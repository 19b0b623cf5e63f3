// Stand-in for the B4A NFC library: the device's adapter, foreground dispatch, and a tag technology run off the UI thread.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

public class NFC {
	private static NfcAdapter adapter() {
		return NfcAdapter.getDefaultAdapter(BA.applicationContext);
	}

	public boolean getIsSupported() {
		return adapter() != null;
	}

	public boolean getIsEnabled() {
		return adapter().isEnabled();
	}

	/** Sends each tag to this activity while it is in front. */
	public void EnableForegroundDispatch(BA ba) {
		Intent i = new Intent(ba.activity, ba.activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		adapter().enableForegroundDispatch(ba.activity, PendingIntent.getActivity(ba.activity, 0, i, PendingIntent.FLAG_MUTABLE),
				null, null);
	}

	public void DisableForegroundDispatch(BA ba) {
		adapter().disableForegroundDispatch(ba.activity);
	}

	public String[] GetTechList(Intent intent) {
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		return tag == null ? new String[0] : tag.getTechList();
	}

	public static class TagTechnologyWrapper extends AbsObjectWrapper<TagTechnology> {
		private String eventName;

		/** Takes the technology (its class name) of the intent's tag. */
		public void Initialize(String eventName, String technology, Intent intent) throws Exception {
			this.eventName = eventName.toLowerCase(BA.cul);
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			setObject((TagTechnology) Class.forName(technology).getMethod("get", Tag.class).invoke(null, tag));
		}

		/** Connects off the UI thread, then raises <event>_connected(success). */
		public void Connect(final BA ba) {
			new Thread(() -> {
				boolean success = true;
				try {
					getObject().connect();
				} catch (Exception e) {
					ba.setLastException(e);
					success = false;
				}
				ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] {success});
			}).start();
		}

		/** Calls the technology's method off the UI thread, then raises <event>_runasync(flags, success, result). */
		public void RunAsync(final BA ba, String eventName, final String method, final Object[] params, final int flags) {
			final String event = eventName.toLowerCase(BA.cul) + "_runasync";
			new Thread(() -> {
				Object result = null;
				boolean success = true;
				try {
					result = JavaObject.invoke(getObject(), getObject().getClass(), method, params);
				} catch (Exception e) {
					ba.setLastException(e);
					success = false;
				}
				ba.raiseEventFromDifferentThread(this, null, flags, event, false, new Object[] {flags, success, result});
			}).start();
		}

		public void Close() throws java.io.IOException {
			getObject().close();
		}
	}
}
