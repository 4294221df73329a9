/*
 * Shows saved search keywords as a plain text list, one SearchKey per row, reading the caller's
 * list directly. getView inflates a row only when no recycled view is offered and caches its text
 * view in a ViewHolder stored as the row's tag. On every call it sets the text from getSearch_key.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.model.SearchKey;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDataAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder mHolder;
    /**
     * The constructor replaces this with the caller's list. Every element must be a SearchKey, or
     * getView fails on the cast.
     */
    private List searchDataLists = new ArrayList();

    public SearchHistoryDataAdapter(Context mContext, List searchDataLists) {
        this.mContext = mContext;
        this.searchDataLists = searchDataLists;
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.searchDataLists.size();
    }

    public Object getItem(int position) {
        return this.searchDataLists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(
                    R.layout.search_history_data_item, null);
            this.mHolder = new ViewHolder(this);
            this.mHolder.search_history_data_view = ((TextView) convertView
                    .findViewById(R.id.search_history_data_view));
            // Storing the holder as the tag is what lets the else branch recover the cached text
            // view from a recycled row.
            convertView.setTag(this.mHolder);
        } else {
            this.mHolder = ((ViewHolder) convertView.getTag());
        }
        SearchKey searchKey = (SearchKey)this.searchDataLists.get(position);
        this.mHolder.search_history_data_view.setText(searchKey.getSearch_key());
        return convertView;
    }
    public static final class ViewHolder {
        final SearchHistoryDataAdapter adapter;
        public TextView  search_history_data_view;

        public ViewHolder(SearchHistoryDataAdapter adapter) {
            this.adapter = adapter;
        }
    }

}
