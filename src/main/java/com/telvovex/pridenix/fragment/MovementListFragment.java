/*
 * Lists movement items fetched from the server and opens the one tapped in ActionActivity.
 * createViewAdded builds the ListView and its adapter before loadData starts a LoadNetDataTask,
 * because the result callback fills that adapter. The task has no cache step, so the list always
 * comes from RemoteImpl.getMovementList. A tap checks login first, then passes the item's url and
 * share fields as extras.
 */
package com.telvovex.pridenix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telvovex.pridenix.activity.ActionActivity;
import com.telvovex.pridenix.adapter.MovementAdapter;
import com.telvovex.pridenix.beans.MovementItemBean;
import com.telvovex.pridenix.beans.MovementListVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.yuncai.pridenix.R;

import java.util.List;

public class MovementListFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    /**
     * Set in onAttach, which comes before the view is built; the adapter and toasts use it as
     * their context.
     */
    private Context mActivity;
    private ListView mListView;
    private MovementAdapter adapter;
    /**
     * Null until the first successful load; onItemClick indexes it by list position, and it is the
     * same list given to the adapter.
     */
    private List<MovementItemBean> itemBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movement_list, null);
        initView(view);
        loadData();
        return view;
    }

    private void loadData() {
        LoadNetDataTask<MovementListVo> loadNetDataTask = new LoadNetDataTask<MovementListVo>() {
            @Override
            public void setView(MovementListVo result) {
                // A null result or a non-success code shows a toast and keeps whatever list is
                // already shown.
                if (result != null && Code.SUCCESS.equals(result.getCode())) {
                    itemBeans = result.getList();
                    adapter.setDataList(itemBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mActivity, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public MovementListVo loadFromCache() throws Exception {
                // Returning null means there is no cached list; only the network result is shown.
                return null;
            }

            @Override
            public MovementListVo execInBackground() throws Exception {
                return RemoteImpl.getInstance().getMovementList();
            }
        };
        loadNetDataTask.loadData();
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_movement);
        mListView.setOnItemClickListener(this);
        adapter = new MovementAdapter(mActivity);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If intentLoginActivity returns false, the tap is ignored.
        if (!intentLoginActivity()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mActivity, ActionActivity.class);
        // The ListView position indexes itemBeans directly, since the adapter holds that same
        // list.
        MovementItemBean itemBean = itemBeans.get(position);
        intent.putExtra("url", itemBean.getUrl());
        intent.putExtra("Share_content", itemBean.getShare_content());//分享内容
        intent.putExtra("Share_url", itemBean.getShare_url());//分享跳转地址
        startActivity(intent);
    }
}
