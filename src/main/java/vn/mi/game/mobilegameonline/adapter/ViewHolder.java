package vn.mi.game.mobilegameonline.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches a row's child views in the row's tag, so findViewById runs once per child and row.
 */
public class ViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
