/*
 * A template fragment that shows a list of FindItemVo entries through SimpleBaseAdapter. The view
 * is built and the adapter gets a default bitmap before a LoadNetDataTask is started. The task
 * reads the find data with getFind(true) for the cache step and getFind(false) for the network
 * step. setView fills the adapter and logs the result as JSON.
 */
package com.telvovex.pridenix.fragment;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telvovex.pridenix.adapter.SimpleBaseAdapter;
import com.telvovex.pridenix.beans.FindItemListVo;
import com.telvovex.pridenix.beans.FindItemVo;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.util.LogUtil;
import com.yuncai.pridenix.R;

/**
 * Android re-creates fragments through a no-argument constructor, which this class does not have;
 * the lint check for that is silenced.
 */
@SuppressLint("ValidFragment")
public class TestBaseFragment extends BaseFragment {

	
	
    ListView listView;
    SimpleBaseAdapter<FindItemVo> simpleBaseAdapter;
  private LoadNetDataTask<FindItemListVo> loadNetDataTask;
  /**
   * Set by the constructor.
   */
  int id;
  
  
@Override
public View createViewAdded(LayoutInflater inflater, Bundle container) {
  View view = inflater.inflate(R.layout.listview, null);
  listView=(ListView) view.findViewById(R.id.lv_1);
  simpleBaseAdapter=new SimpleBaseAdapter<FindItemVo>(getActivity(), R.layout.listview_item);
  listView.setAdapter(simpleBaseAdapter);
    
  defaultPic = BitmapFactory
  .decodeResource(getResources(),R.drawable.ic_launcher);
  // Given to the adapter before any data arrives.
  simpleBaseAdapter.setDefaultPic(defaultPic);

  loadNetDataTask= new LoadNetDataTask<FindItemListVo>() {

    @Override
    public FindItemListVo execInBackground() throws Exception {
      return RemoteImpl.getInstance().getFind(false);
    }

    @Override
    public void setView(FindItemListVo result) {
      
    	// A null result leaves the adapter as it is, but is still logged.
    	if (result != null)
    		simpleBaseAdapter.setData(result.getFx());
      LogUtil.e("fastjson @JSONField(deserialize=false) ",JSON.toJSONString(result));
		}

		@Override
		public FindItemListVo loadFromCache() throws Exception {
			return RemoteImpl.getInstance().getFind(true);
		}
	};  
     loadNetDataTask.loadData();
		return view;
}

public TestBaseFragment(int id) { 
  // The constructor marks this fragment as a template and keeps the given id.
  isTemplate = true;
  this.id=id;
}

}
