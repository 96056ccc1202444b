/*
 * Shows a paged event list in a pull-to-refresh XListView. onCreateView builds the list and loads
 * page 1; onRefresh resets to page 1 and re-enables load-more, and onLoadMore asks for the page
 * after the last one loaded. Each load runs an ActivityAsyncTask whose before fetches Events from
 * RemoteImpl and whose after stops the matching indicator, shows the server message for a code
 * other than "0", or hands the items and page number to the adapter. Only the newest task is held,
 * and onDestroy cancels it if it is still running.
 */
package com.telvovex.pridenix.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.dradatro.activitymodule.activity.EventListActivity;
import com.dradatro.activitymodule.adapter.EventAdapter;
import com.dradatro.activitymodule.beans.EventItem;
import com.dradatro.activitymodule.beans.Events;
import com.dradatro.activitymodule.waterfall.bitmaputil.ImageFetcher;
import com.dradatro.activitymodule.widget.refresh.XListView;
import com.pridenix.sinologin.task.ActivityAsyncTask;
import com.yuncai.pridenix.R;

import java.util.List;

public class EventListFragment extends Fragment implements XListView.IXListViewListener{
    /**
     * Log messages are tagged with EventListActivity's simple name.
     */
    protected static final String TAG = EventListActivity.class.getSimpleName();
    private XListView xlv_event;
    private EventAdapter eventAdapter;
    private ImageButton imgbtn_back;
    private TextView tv_title;
    /**
     * Sent with every event list request.
     */
    private String product_id = "XN01_YNTV_YC";
    /**
     * Each load replaces this reference, so onDestroy can cancel only the newest task.
     */
    private ActivityAsyncTask<Void, Void, Events> activityAsyncTask;
    /**
     * The last page that loaded with code "0"; it starts at 1.
     */
    private int pageNum = 1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eventlist_page, null);

        initView(view);
        loadEventData(1);
        return view;
    }
    
    private void initView(View view) {
        xlv_event = (XListView) view.findViewById(R.id.xlv_event);
        xlv_event.setPullLoadEnable(true);
        xlv_event.setXListViewListener(this);
        // Hidden until a page loads with code "0".
        xlv_event.setVisibility(View.GONE);
        
        ImageFetcher imageFetcher = new ImageFetcher(getActivity(), 240);
        // Items show no_pic_bg while their image loads.
        imageFetcher.setLoadingImage(R.drawable.no_pic_bg);
        eventAdapter = new EventAdapter(getActivity(), imageFetcher);
        xlv_event.setAdapter(eventAdapter);
    }
    
    /**
     * The parameter hides the field: inside the task, pageNum means the page this call asked for,
     * fixed when the task is built.
     */
    private void loadEventData(int pageNum) {
        Log.d(TAG, "pageNum:" + pageNum);
        activityAsyncTask = new ActivityAsyncTask<Void, Void, Events>(getActivity()) {
            @Override
            public Events before(Void... params) throws Exception {
                return RemoteImpl.getInstance().getEventList(product_id, pageNum);
            }

            @Override
            public void after(Events result) {
                // Page 1 comes from onCreateView or a pull-to-refresh, so its refresh indicator is
                // stopped; later pages stop the load-more one.
                if (pageNum == 1) {
                    xlv_event.stopRefresh();
                } else {
                    xlv_event.stopLoadMore();
                }
                if (result != null) {
                    // Code "0" counts as success; any other code shows the server's message and
                    // leaves the page and list as they were.
                    if (!"0".equals(result.getCode())) {
                        Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Only a page that came in counts, so a failed load more asks for it again.
                        EventListFragment.this.pageNum = pageNum;
                        String activeUrl = result.getActive_url();
                        String img_url = result.getImg_url();
                        eventAdapter.setUrl(activeUrl, img_url);
                        List<EventItem> events = result.getList();
                        Log.d(TAG, "events:" + events);
                        // An empty page turns off pull-to-load-more; onRefresh turns it back on.
                        if (events.size() == 0) {
                            xlv_event.setPullLoadEnable(false);
                        }
                        xlv_event.setVisibility(View.VISIBLE);
                        eventAdapter.notifyDatas(events, pageNum);
                    }
                } else {
                    // A null result is treated as a server error.
                    showShortToastMessage("服务器异常，请稍后再试！");
                }
            }

            @Override
            public void exception() {
                showShortToastMessage("服务器异常，请稍后再试！");
                if (pageNum == 1) {
                    xlv_event.stopRefresh();
                } else {
                    xlv_event.stopLoadMore();
                }
            }
        };

        activityAsyncTask.execute();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a running task is cancelled with interruption; a pending or finished one is left
        // alone.
        if (activityAsyncTask != null && activityAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            activityAsyncTask.cancel(true);
            activityAsyncTask = null;
        }
    }

    @Override
    public void onRefresh() {
        // The page resets before loading so after treats the response as a refresh.
        pageNum = 1;
        xlv_event.setPullLoadEnable(true);
        loadEventData(pageNum);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced once its events are in (see after).
        loadEventData(pageNum + 1);
    }
}
