// Stand-in for the B4A runtime's ListViewWrapper: one- and two-line items drawn after the layouts' labels.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> items = new ArrayList<>();
	private final Adapter adapter = new Adapter();
	private SingleLineLayout singleLine;
	private TwoLinesLayout twoLines;

	public static class SingleLineLayout {
		public final LabelWrapper Label = new LabelWrapper();
		int itemHeight;

		SingleLineLayout(Context context, int labelDip, int itemDip) {
			itemHeight = Math.round(itemDip * context.getResources().getDisplayMetrics().density);
			Label.setObject(new TextView(context));
			Label.setHeight(Math.round(labelDip * context.getResources().getDisplayMetrics().density));
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	public static class TwoLinesLayout extends SingleLineLayout {
		public final LabelWrapper SecondLabel = new LabelWrapper();

		TwoLinesLayout(Context context) {
			super(context, 35, 60);
			SecondLabel.setObject(new TextView(context));
			SecondLabel.setHeight(Math.round(25 * context.getResources().getDisplayMetrics().density));
		}
	}

	@Override
	protected ListView createView(Context context) {
		singleLine = new SingleLineLayout(context, 50, 50);
		twoLines = new TwoLinesLayout(context);
		ListView v = new ListView(context);
		v.setAdapter(adapter);
		return v;
	}

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		getObject().setOnItemClickListener((parent, v, position, id) -> ba.raiseEvent(v, eventName + "_itemclick", position,
				items.get(position)[2]));
		getObject().setOnItemLongClickListener((parent, v, position, id) -> {
			ba.raiseEvent(v, eventName + "_itemlongclick", position, items.get(position)[2]);
			return true;
		});
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	public TwoLinesLayout getTwoLinesLayout() {
		return twoLines;
	}

	public void AddTwoLines(CharSequence text1, CharSequence text2) {
		AddTwoLines2(text1, text2, text1);
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
		items.add(new Object[] {text1, text2, value});
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public int getSize() {
		return items.size();
	}

	private class Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position)[2];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each item takes only the text size and colour of the two-line layout's labels; the
			// heights set on those labels are not applied, unlike B4A, which sizes each line from
			// its label.
			LinearLayout item = new LinearLayout(parent.getContext());
			item.setOrientation(LinearLayout.VERTICAL);
			item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, twoLines.itemHeight));
			item.addView(line(twoLines.Label, items.get(position)[0]));
			item.addView(line(twoLines.SecondLabel, items.get(position)[1]));
			return item;
		}

		private TextView line(LabelWrapper template, Object text) {
			TextView t = new TextView(template.getObject().getContext());
			t.setText((CharSequence) text);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getObject().getTextSize());
			t.setTextColor(template.getObject().getCurrentTextColor());
			return t;
		}
	}
}
