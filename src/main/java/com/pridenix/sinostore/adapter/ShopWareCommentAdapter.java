/*
 * Binds CommentVo items to rows with nickname, time and URL-decoded content. context and data are
 * protected so subclasses can bind their own rows. clearData and AddData change data in place and
 * notify.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.CommentVo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 商品评价列表：昵称、时间、评价内容（服务器发来的是 URL 编码的 UTF-8）
 */
public class ShopWareCommentAdapter extends BaseAdapter {

	protected Context context;
	/**
	 * Changed in place, so the caller's list must be mutable.
	 */
	protected List<CommentVo> data;

	public ShopWareCommentAdapter(Context context, List<CommentVo> data) {
		this.context = context;
		this.data = data;
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	public void AddData(List<CommentVo> list) {
		// A null list adds nothing, but the view is still notified.
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CommentVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_item_comment, parent, false);
		}
		CommentVo vo = data.get(position);
		((TextView) ViewHolder.getViewById(convertView, R.id.comment_name)).setText(vo.getNike_name());
		((TextView) ViewHolder.getViewById(convertView, R.id.comment_time)).setText(vo.getCreate_time());
		String message = vo.getMessage();
		try {
			// Turns %XX UTF-8 sequences into characters and + into a space, so "a+b%21" shows as
			// "a b!".
			message = URLDecoder.decode(message, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If decoding fails, the raw text is shown.
			e.printStackTrace();
		}
		((TextView) ViewHolder.getViewById(convertView, R.id.comment_message)).setText(message);
		return convertView;
	}
}
