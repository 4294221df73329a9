/*
 * Runs the video search screen: a list of saved keywords, a pull-to-refresh result list, and a
 * POST search whose response fills, appends to or replaces the results. initViews wires up the
 * helper listeners in this package, and each one calls back into the package-private fields and
 * methods here. A search begins in onSearchIconClick, which saves the keyword and calls
 * requestSearch(true); scrolling to the end and pulling to refresh call requestSearch again.
 * pageState carries the paging and refresh mode from a request to onRequestSuccess, and the static
 * searchBusy flag gates the Enter key.
 */
package com.torbevio.video.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.fentara.video.R;
import com.torbevio.video.db.SearchHistoryDao;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.SearchKey;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.SearchHistoryDataAdapter;
import com.torbevio.video.ui.adapter.SearchResultDataAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.ClearButtonBinder;
import com.torbevio.video.util.CommonUtil;
import com.torbevio.video.util.KeyboardUtil;
import com.torbevio.video.util.LogLevel;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.TextChangeListener;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SearchUi extends BaseTitleActivity {
	/** 历史记录搜索接口 */
	SearchHistoryDao searchHistoryDao;
	/** 历史记录列表 */
	List historyList = new ArrayList();
	private SearchHistoryDataAdapter historyAdapter;
	/** 搜索结果适配器 */
	SearchResultDataAdapter resultAdapter;
	/** 搜索结果列表 */
	private List resultList = new ArrayList();
	private List lastResultList = new ArrayList();

	/**
	 * Paging state shared with the listeners: reset for a new search, read for each request's page
	 * number, and marked as a refresh so that a response replaces rows rather than appending them.
	 */
	Page pageState = new Page();

	private int pageCount = 10;
	private int retryFlag = 0;// 0 第一次尝试 1 第二次尝试

	private ListView historyListView;
	private ImageView noDataView;

	private PullToRefreshListView resultListView;
	/** 清空历史记录 */
	private LinearLayout clearHistoryLayout;

	/**
	 * Created along with the activity and handed to ClearButtonBinder in initViews.
	 */
	private TextChangeListener textWatcher = new SearchTextWatcher(this);

	/**
	 * 加载搜索历史记录
	 */
	final void refreshHistory() {
		// The old list is emptied before loadAll supplies a new one, and a fresh adapter is built
		// around it each time instead of notifying the old one.
		historyList.clear();
		historyList = searchHistoryDao.loadAll();
		historyAdapter = new SearchHistoryDataAdapter(this, historyList);
		historyListView.setAdapter(historyAdapter);
		clearHistoryLayout.setVisibility(historyList
				.size() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Static, so it is shared by every instance. A value of 1 stops the Enter key from starting
	 * another search. It goes back to 0 on a failure, on a 200 response to request 0 or on an
	 * empty keyword.
	 */
	static int searchBusy = 0;

	/**
	 * 请求搜索数据
	 * 
	 * @param fromFirstPage
	 *            是否加载刷新数据
	 */
	final void requestSearch(boolean fromFirstPage) {
		// A true fromFirstPage restarts paging, so the request asks for the first page again.
		if (fromFirstPage) {
			pageState.resetPageState();
		}

		// JSONObject.quote escapes the keyword, so an input like a"b is sent as "a\"b" and cannot
		// break the JSON; for cat with nextPage() returning 1 the payload is
		// {"keyWord":"cat","pageNo":1,"pageCount":10}.
		String reqData = "{\"keyWord\":"
				+ JSONObject.quote(searchEdit.getText().toString()) + ",\"pageNo\":"
				+ pageState.nextPage() + ",\"pageCount\":" + pageCount + "}";

		RequestParams params = new RequestParams("data", reqData);

		// Request id 0 is the id that onRequestSuccess checks for; responses carrying any other id
		// are ignored there.
		getAsyncHttpControl().send(0, "http://api.example/index.php/search",
				HttpMethod.POST, params);
	}

	@Override
	public final void onSearchIconClick() {
		super.onSearchIconClick();
		// 搜索时，隐藏历史记录列表、搜索结果列表、清空历史记录
		historyListView.setVisibility(View.GONE);
		resultListView.setVisibility(View.GONE);
		KeyboardUtil.hideKeyboard(searchEdit);

		clearHistoryLayout.setVisibility(View.GONE);

		if (!CommonUtil.isEmpty(searchEdit.getText().toString())) {

			// Each new keyword gets a fresh retry allowance, so its first failed response again
			// shows the no-data image.
			retryFlag = 0;
			SearchKey searchKey = new SearchKey();
			searchKey.setSearch_key(searchEdit.getText().toString());
			searchKey.setSearch_time(System.currentTimeMillis() + "");
			// The keyword is saved with the current time before the request goes out, so it stays
			// in history even if the request fails.
			searchHistoryDao.saveKey(searchKey);

			// Shown as not cancelable, yet Back still closes it because
			// ProgressDialog.onBackPressed calls cancle(true), which runs ProgressCancelHandler;
			// the response handlers use cancle(false) and skip that handler.
			ProgressDialog.show(this, false,
					getString(R.string.loading_text), new ProgressCancelHandler(this));

			// 清空原先的记录
			if (resultAdapter != null
					&& resultAdapter.getSearchDataLists() != null) {
				resultAdapter.getSearchDataLists().clear();
			}

			// 请求搜索数据
			requestSearch(true);
		} else {
			// An empty keyword sends nothing, so the busy flag is cleared here; otherwise Enter
			// would stay blocked.
			searchBusy = 0;
			ToastUtil.showToast(R.string.please_input_key, ToastType.OK);
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.search_ui);
		hideLeftIcon();
		hideDownload();
		setSearchIconVisible(false);
		setMoreVisible(false);
		showLeftBack();
		setSearchLayoutVisible(true);
		ClearButtonBinder.bindClearButton(searchEdit,
				findViewById(R.id.clear_search_input), textWatcher);
		searchHistoryDao = SearchHistoryDao.getInstance(this);
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		historyListView = (ListView) findViewById(R.id.histroy_search_listview);
		resultListView = (PullToRefreshListView) findViewById(R.id.search_result_listview);
		resultListView.setVisibility(View.GONE);
		noDataView = (ImageView) findViewById(R.id.no_data_iv);

		// 加载更多数据
		resultListView.setOnLastItemVisibleListener(new SearchLoadMoreListener(this));
		// 刷新数据监听
		resultListView.setOnRefreshListener(new SearchRefreshListener(this));

		clearHistoryLayout = (LinearLayout) findViewById(R.id.clear_ll);
		clearHistoryLayout.setOnClickListener(new ClearHistoryClickListener(
				this));

		// Runs only after historyListView and clearHistoryLayout are assigned, since
		// refreshHistory uses both.
		refreshHistory();
		// 历史记录点击事件
		historyListView.setOnItemClickListener(new HistoryItemClickListener(
				this));
		// 搜索结果点击事件
		resultListView.setOnItemClickListener(new ResultItemClickListener(this));
	}

	@Override
	public void onRequestFailure(int requestId, int statusCode, Header[] headers, String responseString) {
		// A failure closes the dialog, ends any pull-to-refresh spinner and frees the Enter key,
		// whichever request caused it.
		ProgressDialog.cancle(false);
		resultListView.onRefreshComplete();
		searchBusy = 0;
		ToastUtil.showToast(R.string.source_exception,ToastType.ERROR);
	}

	@Override
	public void onRequestSuccess(int requestId,
			int statusCode, Header[] headers, String response) {
		Logger.log(LogLevel.INFO, response);

		switch (statusCode) {
		case HttpURLConnection.HTTP_OK:
			if (requestId == 0) {
				ProgressDialog.cancle(false);
				resultListView.onRefreshComplete();
				clearHistoryLayout.setVisibility(View.GONE);
				searchBusy = 0;
				// Failure is recognised only when the success field equals the string false; any
				// other value returned for it counts as success.
				boolean failed = "false".equals(JsonHelper.getString(response, "success"));
				// Only the first failed response after onSearchIconClick takes this branch; once
				// retryFlag is 1, a later failed response falls through to the parsing branch
				// below.
				if (failed && retryFlag == 0) {
					retryFlag = 1;
					Logger.info("pagesize" + pageState.nextPage());
					// The no-data image replaces the list only while pageState.nextPage() is below
					// 2; at higher values the rows already shown stay in place.
					if (pageState.nextPage() < 2) {
						noDataView.setVisibility(View.VISIBLE);
						resultListView.setVisibility(View.GONE);
					}

				} else {
					noDataView.setVisibility(View.GONE);
					resultListView.setVisibility(View.VISIBLE);
					resultList = JsonHelper.parseArray(JsonHelper.getString(response, "items"),VideoDetail.class);
					lastResultList = resultList;
					if (resultList != null && resultList.size() > 0) {
						pageState.nextValid();
						// The first non-empty response builds the adapter around resultList and
						// clears the refresh mark.
						if (resultAdapter == null) {
							pageState.setRefresh(false);
							resultAdapter = new SearchResultDataAdapter(this,resultList);
							resultListView.setAdapter(resultAdapter);
							resultListView.setVisibility(View.VISIBLE);
						} else {
							// Later pages are appended to the rows shown; after a pull-to-refresh,
							// the adapter's list is swapped for this page.
							if (!pageState.isRefresh()) {
								resultAdapter.getSearchDataLists().addAll(resultList);
							} else {
								pageState.setRefresh(false);
								resultAdapter.setSearchDataLists(resultList);
							}
							resultAdapter.notifyDataSetChanged();
						}
					} else {
						// An empty or missing items array ends paging, and the list is hidden only
						// when no earlier rows are left to keep.
						pageState.setHasNextPage(false);
						if (resultAdapter == null|| resultAdapter.getSearchDataLists() == null|| resultAdapter.getSearchDataLists().size() == 0) {
							resultListView.setVisibility(View.GONE);
						}
					}
				}
			}
			break;
		}
	}
	
	
}
