// Stands in for the pull-to-refresh library's refresh listener (name kept as the app calls it).
package com.handmark.pulltorefresh.library;

public interface k {
    void b(PullToRefreshBase refreshView);
}
