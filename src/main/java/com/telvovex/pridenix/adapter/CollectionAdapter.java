/*
 * Backs the favorites list: it holds an internal list of CollectVo rows that callers fill through
 * setDataList and reset through clearDataList. Each row is rendered as a thumbnail, a video name
 * and a formatted creation time. Neither method that changes the list notifies observers, so
 * refreshing the list view is left to the caller.
 */
package com.telvovex.pridenix.adapter;

import net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovex.pridenix.beans.CollectVo;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.util.TimeUtil;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表的Adapter类
 */
public class CollectionAdapter extends BaseAdapter {

	/**
	 * Created empty in the constructor and never replaced, so getDataList hands out this live
	 * list.
	 */
	private List<CollectVo> vos;

	private LayoutInflater mInflater;

	private FinalBitmap finalBitmap;

	private Bitmap bitmap;

	public CollectionAdapter(Context context) {
		vos = new ArrayList<CollectVo>();
		mInflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultimgcollect_list_img);
	}

	@Override
	public int getCount() {
		return vos.size();
	}

	@Override
	public Object getItem(int position) {
		return vos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused; only a fresh row is inflated, taking layout params from parent
		// without being added to it.
		if (view == null) {
			view = mInflater.inflate(R.layout.collection_list_item, parent, false);
		}
		ImageView iv_item = ViewHolder.getViewById(view, R.id.iv_collection_item);
		TextView tv_intro = ViewHolder.getViewById(view, R.id.tv_collection_intro);
		TextView tv_time = ViewHolder.getViewById(view, R.id.tv_collection_time);

		tv_intro.setText(vos.get(position).getVideo_name());
		finalBitmap.display(iv_item, ConnectionUtil.localUrl + vos.get(position).getVideo_img(), bitmap, bitmap);
		tv_intro.setText(vos.get(position).getVideo_name());
		tv_time.setText(TimeUtil.parseTimeStampToStr2(vos.get(position).getCreate_time()));
		return view;
	}

	/**
	 * Appends rather than replaces, so loading more pages accumulates rows; clearDataList empties
	 * the list for a full reload.
	 */
	public void setDataList(List<CollectVo> list) {
		vos.addAll(list);
	}

	public List<CollectVo> getDataList() {
		return vos;
	}

	public void clearDataList() {
		vos.clear();
	}

}
