// Stand-in for the B4A constants Colors.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public static final int White = Color.WHITE, LightGray = Color.LTGRAY, Cyan = Color.CYAN, Green = Color.GREEN,
			Blue = Color.BLUE, Magenta = Color.MAGENTA;
}
