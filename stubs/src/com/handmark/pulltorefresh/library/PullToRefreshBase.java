// Stands in for the pull-to-refresh library's base widget: a hint row over a list; a downward drag
// at the top past a threshold calls onRefresh; the last item coming into view, onLastItemVisible.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout
        implements AbsListView.OnScrollListener {
    private final T view;
    private final TextView hint;
    private final float threshold;
    private final int touchSlop;
    private float downY;
    private boolean pulling;
    private boolean refreshing;
    private boolean lastVisible;
    private OnLastItemVisibleListener lastItemListener;
    private OnRefreshListener refreshListener;

    // The inner view is built from the same XML attributes (columns, spacing, divider); the
    // attributes that belong to the outer view are taken off it again.
    PullToRefreshBase(Context context, AttributeSet attrs, T view) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.view = view;
        view.setId(NO_ID);
        view.setVisibility(VISIBLE);
        view.setBackground(null);
        view.setPadding(0, 0, 0, 0);
        view.setOnScrollListener(this);
        float density = getResources().getDisplayMetrics().density;
        threshold = 60 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setVisibility(GONE);
        addView(hint, LayoutParams.MATCH_PARENT, (int) (40 * density));
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public T getRefreshableView() {
        return view;
    }

    public void setAdapter(ListAdapter adapter) {
        view.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Ends a refresh and hides the hint. */
    public void onRefreshComplete() {
        // The hint row just disappears at once; the library instead scrolls its header back out of
        // view.
        refreshing = false;
        hint.setVisibility(GONE);
    }

    private boolean isAtTop() {
        return view.getChildCount() == 0
                || (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= 0);
    }

    private boolean startsPull(MotionEvent ev) {
        return !refreshing && ev.getY() - downY > touchSlop && isAtTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pulling = startsPull(ev);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean past = ev.getY() - downY >= threshold;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            pulling = pulling || startsPull(ev);
            if (pulling) {
                // The list stays put while the finger drags; the library scrolls its header into
                // view with the pull, whereas here only this text row's label and visibility
                // change.
                hint.setText(past ? "松开刷新" : "下拉刷新");
                hint.setVisibility(VISIBLE);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulling && past && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                refreshing = true;
                hint.setText("正在刷新…");
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            } else if (!refreshing) {
                hint.setVisibility(GONE);
            }
            pulling = false;
            break;
        }
        return true;
    }

    @Override
    public void onScroll(AbsListView v, int firstVisible, int visibleCount, int totalCount) {
        // Fires once each time the last item comes into view after the list has scrolled.
        boolean last = firstVisible > 0 && firstVisible + visibleCount >= totalCount;
        if (last && !lastVisible && lastItemListener != null) {
            lastItemListener.onLastItemVisible();
        }
        lastVisible = last;
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
    }
}
