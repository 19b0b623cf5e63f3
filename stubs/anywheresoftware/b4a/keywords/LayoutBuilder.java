// Stand-in for the B4A runtime's LayoutBuilder: loads a layout file of the assets and runs its designer script.
package anywheresoftware.b4a.keywords;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LayoutBuilder {
	private static double scaleRate;
	private static LayoutValues current;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	/**
	 * Each line of <layout>.bal: name, view type, parent ("-" for the panel loaded into), left, top, width, height
	 * in dip, flags ("-", or "hidden" and/or a "#rrggbb" background, joined by ","), then the text (or image file)
	 * if any. The module's field _<name> gets the view's wrapper.
	 */
	public static void loadLayout(String layout, BA ba, ViewGroup parent, int width, int height) throws Exception {
		Object module = Class.forName(ba.className).getField("mostCurrent").get(null);
		float scale = BALayout.getDeviceScale();
		Map<String, ViewWrapperAndAnchor> props = new HashMap<>();
		Map<String, ViewGroup> panels = new HashMap<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(layout + ".bal"),
				StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] f = line.split(" ", 9);
				ViewWrapper<?> w = (ViewWrapper<?>) Class.forName("anywheresoftware.b4a.objects." + f[1])
						.getDeclaredConstructor().newInstance();
				w.Initialize(ba, f[0]);
				View v = w.getObject();
				for (String flag : f[7].split(",")) {
					if (flag.equals("hidden"))
						v.setVisibility(View.GONE);
					else if (flag.startsWith("#"))
						v.setBackgroundColor(Color.parseColor(flag));
				}
				if (f.length > 8 && v instanceof TextView)
					((TextView) v).setText(f[8]);
				else if (f.length > 8 && v instanceof ImageView)
					((ImageView) v).setImageBitmap(BitmapFactory.decodeStream(ba.context.getAssets().open(f[8])));
				ViewGroup p = f[2].equals("-") ? parent : panels.get(f[2]);
				p.addView(v, new BALayout.LayoutParams(dip(f[3], scale), dip(f[4], scale), dip(f[5], scale), dip(f[6], scale)));
				if (v instanceof BALayout)
					panels.put(f[0], (ViewGroup) v);
				props.put(f[0], new ViewWrapperAndAnchor(w));
				try {
					Field field = module.getClass().getField("_" + f[0]);
					field.set(module, w);
				} catch (NoSuchFieldException e) {
					// a view that the module doesn't name
				}
			}
		}
		current = new LayoutValues(width, height, scale);
		String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
		Class.forName(pkg + ".designerscripts.LS_" + layout).getMethod("LS_general", BA.class, View.class, LayoutValues.class,
				Map.class, Map.class, int.class, int.class, float.class)
				.invoke(null, ba, parent, current, new HashMap<>(), props, width, height, scale);
	}

	private static int dip(String value, float scale) {
		return Math.round(Integer.parseInt(value) * scale);
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** The designer's AutoScaleAll: position, size and text grow with the screen beyond 320 x 480 dip. */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> props) {
		double delta = (current.width + current.height) / current.scale / (320 + 480) - 1;
		double rate = 1 + scaleRate * delta;
		for (ViewWrapperAndAnchor p : props.values()) {
			ViewWrapper<?> w = p.vw;
			w.setLeft((int) (w.getLeft() * rate));
			w.setTop((int) (w.getTop() * rate));
			w.setWidth((int) (w.getWidth() * rate));
			w.setHeight((int) (w.getHeight() * rate));
			if (w.getObject() instanceof TextView) {
				TextView t = (TextView) w.getObject();
				t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * rate));
			}
		}
	}
}
