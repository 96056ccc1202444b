// Stand-in for AndBase (com.ab.*, a library that no registry serves): a list's refresh and load-more
// listener.
package com.ab.view.listener;

public interface AbOnListViewListener {
    void onRefresh();

    void onLoadMore();
}
