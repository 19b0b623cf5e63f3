// Stand-in for the B4A runtime's PanelWrapper: a panel of views placed by their left and top.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> implements BA.IterableList {
	@Override
	protected ViewGroup createView(Context context) {
		return new BALayout(context);
	}

	@Override
	public int getSize() {
		return getObject().getChildCount();
	}

	@Override
	public Object Get(int index) {
		return getObject().getChildAt(index);
	}
}
