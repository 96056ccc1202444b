/*
 * Caches child-view lookups for each row view. getViewById keeps a SparseArray from id to child in
 * the row's tag and only calls findViewById when the id is not cached yet.
 */
package com.pridenix.sinostore.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的子视图缓存：查找过的子视图存在行视图的 tag 中，下次直接取
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T getViewById(View view, int id) {
		Object tag = view.getTag();
		SparseArray<View> holder;
		// A tag that is already a SparseArray is taken to be this cache.
		if (tag instanceof SparseArray) {
			holder = (SparseArray<View>) tag;
		} else if (tag == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		} else {
			// 行视图的 tag 已另有用途：不缓存
			return (T) view.findViewById(id);
		}
		View child = holder.get(id);
		// Ids that findViewById cannot find are stored as null and looked up again on the next
		// call.
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
