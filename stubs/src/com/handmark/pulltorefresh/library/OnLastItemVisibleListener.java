// Stands in for the pull-to-refresh library's last-item-visible listener.
package com.handmark.pulltorefresh.library;

public interface OnLastItemVisibleListener {
    void onLastItemVisible();
}
