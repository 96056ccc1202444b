/*
 * Lists a goods item's parameters as rows of attribute name and value, one row per
 * GoodsParameterVo. The list starts empty until updateData swaps in a new one and asks the view to
 * redraw. Rows reuse convertView and a tag-held ViewHolder, so the findViewById lookups happen
 * only when a row is first inflated.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.GoodsParameterVo;

import java.util.ArrayList;
import java.util.List;

public class GoodsParameterAdapter extends BaseAdapter {

    private Context context;
    
    /**
     * Starts empty, so getCount is 0 before updateData is first called.
     */
    private List<GoodsParameterVo> parameterList = new ArrayList<GoodsParameterVo>();
    
    public GoodsParameterAdapter(Context context){
         this.context = context;
    }

    /**
     * 更新数据集
     * 
     * @param list
     *            新的商品参数列表
     */
    public void updateData(List<GoodsParameterVo>  list) {
    	// The given list replaces the current one by reference and must not be null, since
    	// getCount and getView read it directly.
    	parameterList = list;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return parameterList.size();
    }

    @Override
    public GoodsParameterVo getItem(int position) {
        return parameterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_activity_goods_listitem, null);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.goods_item_title);
            vh.desc = (TextView) convertView.findViewById(R.id.goods_item_content);
             convertView.setTag(vh);
        } else {
            // A recycled row already carries the ViewHolder set in the inflate branch, so only its
            // texts need resetting.
            vh = (ViewHolder) convertView.getTag();
        }

        
        vh.name.setText(parameterList.get(position).getAttr_name());
        vh.desc.setText(parameterList.get(position).getValue_name());
        

        return convertView;
    }

    class ViewHolder {
        
        TextView name,desc;
    }

}
