// Stand-in for the B4A TabStripViewPager library: a strip of tab titles above pages, one layout each.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.ArrayList;

public class TabStripViewPager extends ViewWrapper<ViewGroup> {
	private TabStrip tabStrip;
	private final ArrayList<View> pages = new ArrayList<>();
	private int current;

	static class TabStrip extends HorizontalScrollView {
		private final LinearLayout tabsContainer;

		TabStrip(Context context) {
			super(context);
			tabsContainer = new LinearLayout(context);
			addView(tabsContainer);
		}
	}

	private int tabHeight() {
		return Math.round(48 * BALayout.getDeviceScale());
	}

	@Override
	protected ViewGroup createView(Context context) {
		BALayout v = new BALayout(context);
		tabStrip = new TabStrip(context);
		v.addView(tabStrip, new BALayout.LayoutParams(0, 0, -1, tabHeight()));
		return v;
	}

	/** Adds a page holding the layout, with a tab of that title. */
	public void LoadLayout(String layout, CharSequence title) throws Exception {
		BALayout page = new BALayout(ba.context);
		int width = getWidth(), height = getHeight() - tabHeight();
		getObject().addView(page, new BALayout.LayoutParams(0, tabHeight(), width, height));
		page.setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
		final int index = pages.size();
		pages.add(page);
		TextView tab = new TextView(ba.context);
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(tabHeight() / 2, 0, tabHeight() / 2, 0);
		tab.setOnClickListener(v -> ScrollTo(index, true));
		tabStrip.tabsContainer.addView(tab, new LinearLayout.LayoutParams(-2, tabHeight()));
		LayoutBuilder.loadLayout(layout, ba, page, width, height);
	}

	/** Shows the page; a new page raises <event>_pageselected. */
	public void ScrollTo(int index, boolean smooth) {
		// The smooth flag is ignored here: pages switch at once by visibility, unlike the library,
		// which slides to the page when smooth is true.
		for (int i = 0; i < pages.size(); i++)
			pages.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		if (index != current) {
			current = index;
			ba.raiseEvent(getObject(), eventName + "_pageselected", index);
		}
	}
}
