// Stands in for the pull-to-refresh library's last-item-visible listener (name kept as the app calls it).
package com.handmark.pulltorefresh.library;

public interface i {
    void W();
}
