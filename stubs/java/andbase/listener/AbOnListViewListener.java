// Stand-in for AndBase (andbase.*, a repackaged AndBase that no registry serves): what AbPullListView calls
// when its list is pulled down (refresh) or up (load more).
package andbase.listener;

public interface AbOnListViewListener {
    void onRefresh();

    void onLoadMore();
}
