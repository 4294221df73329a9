// Stands in for the pull-to-refresh library's refresh listener.
package com.handmark.pulltorefresh.library;

public interface OnRefreshListener {
    void onRefresh(PullToRefreshBase refreshView);
}
