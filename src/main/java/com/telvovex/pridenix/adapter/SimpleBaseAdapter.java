/*
 * Fills rows by reflection. For each field declared by the item's class, setView looks up the view
 * whose id has the field's name. It shows the value there as text, or as an image from
 * IMG_BASE_URL with defaultPic as the placeholder.
 */
package com.telvovex.pridenix.adapter;

import net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.util.ResUtiles;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 模板映射的列表: each field of an item is shown in the row's view whose id has the field's name
 * (text, or a picture on the image host).
 */
public class SimpleBaseAdapter<T> extends AbBaseAdapter<T> {
	/**
	 * Passed to FinalBitmap as both the loading picture and the failed picture; null until
	 * setDefaultPic is called.
	 */
	private Bitmap defaultPic;

	public SimpleBaseAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId, null);
	}

	public void setDefaultPic(Bitmap defaultPic) {
		this.defaultPic = defaultPic;
	}

	public void setData(List<T> list) {
		data = list;
		notifyDataSetChanged();
	}

	@Override
	void setView(int position, View view) {
		T item = data.get(position);
		// Only fields declared by the item's own class are read, not inherited ones.
		for (Field field : item.getClass().getDeclaredFields()) {
			try {
				field.setAccessible(true);
				// When no view carries that id, findViewById gives null and neither branch below
				// runs.
				View v = view.findViewById(ResUtiles.getIdForName(context, field.getName()));
				// A null field becomes the text "null".
				String value = String.valueOf(field.get(item));
				if (v instanceof TextView) {
					((TextView) v).setText(value);
				} else if (v instanceof ImageView) {
					FinalBitmap.create(context).display(v, Constants.IMG_BASE_URL + value, defaultPic, defaultPic);
				}
			} catch (Exception e) {
				// A field that fails is skipped, and the rest of the row is still filled.
				e.printStackTrace();
			}
		}
	}
}
