/*
 * Shows a paged grid of videos for one category, with four drop-down filters: type, area, year and
 * order. On start it posts two requests to the same handler: handlerWhat 1 fetches the type, area
 * and year options, and handlerWhat 0 fetches a page of videos built from the current filter
 * fields and pageState. Pull to refresh, reaching the last item and the filter listener call
 * requestVideos, and the success callback appends or replaces the adapter's list depending on the
 * refresh flag. Each filter tab opens the same popup list under its own quarter of the screen
 * width.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.fentara.video.R;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoFilter;
import com.torbevio.video.ui.adapter.VideoCategoryAdapter;
import com.torbevio.video.ui.adapter.VideoCategoryFilterAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.search.SearchUi;
import com.torbevio.video.ui.widget.ActionWidget;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.LogLevel;
import com.torbevio.video.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * 分类视频列表
 * 
 */
public class VideoCategoryListUi extends BaseTitleActivity implements View.OnClickListener {

	public PullToRefreshGridView gridView;
	public int titleResId;
	private int columnWidth;
	public int videoType;
	VideoCategoryAdapter adapter;
	VideoCategoryFilterAdapter filterAdapter;
	private LinearLayout filterLayout;

	private List videoDetailList = new ArrayList();


	/**
	 * The first three lists are replaced with parsed lists when the handlerWhat 1 response
	 * arrives; sequenceFilters is filled locally there.
	 */
	List typeFilters = new ArrayList();
	List areaFilters = new ArrayList();
	List yearFilters = new ArrayList();
	List sequenceFilters = new ArrayList();
	
	/**
	 * Holds the next page number, whether more pages exist, and whether the next result should
	 * replace the list instead of adding to it.
	 */
	Page pageState = new Page();
	/**
	 * The number of videos asked for in each page request.
	 */
	private int pageCount = 18;

	/**
	 * The filter values sent with every list request; orderBy 1 matches the 最新 order option, whose
	 * id is "1" and which starts selected.
	 */
	int mType = 0;
	int area = 0;
	int year = 0;
	int orderBy = 1;
	private View filterContentView;
	private ListView filterListView;
	/**
	 * The x offset of the popup, so that it opens under the tab that was tapped.
	 */
	private int dropDownOffset;
	/**
	 * Records which of the four tabs opened the popup, 1 for type through 4 for order.
	 */
	int filterIndex = 0;
	private ActionWidget filterPopup ;

	/**
	 * titleResId and videoType are read back in initViews, which falls back to 0 and 1 when they
	 * are missing.
	 */
	public static void start(Activity activity, int titleResId, int videoType) {
		Intent intent = new Intent(activity, VideoCategoryListUi.class);
		intent.putExtra("titleResId", titleResId);
		intent.putExtra("videoType", videoType);
		activity.startActivity(intent);
	}

	final void showLoadingDialog(){
		// 当进入界面加载数据的时候，loading...
		VideoCategoryCancelListener cancelListener = new VideoCategoryCancelListener(this);
		ProgressDialog.show(VideoCategoryListUi.this, false, getString(R.string.loading_text),cancelListener);
	}
	/**
	 * 按当前筛选条件和排序方式分页请求视频列表
	 */
	final void requestVideos(){
		// A refresh resets paging first, so the request starts again from the first page.
		if(pageState.isRefresh()){
			pageState.resetPageState();
		}
		// After an empty or missing page sets hasNextPage to false, calls send nothing until a
		// refresh resets it.
		if(pageState.hasNextPage()){
			// The JSON is built by string concatenation, with no quotes because every value is an
			// int; with the defaults and videoType 1 it reads
			// {"type":1,"pageNo":N,"pageCount":18,"mType":0,"area":0,"year":0,"orderBy":1}.
			RequestParams params = new RequestParams("data","{\"type\":"+videoType+",\"pageNo\":"+pageState.nextPage()+",\"pageCount\":"+pageCount+",\"mType\":"+mType+",\"area\":"+area+",\"year\":"+year+",\"orderBy\":"+orderBy+"}");
			// handlerWhat 0 marks this as a video page in the callbacks.
			getAsyncHttpControl().send(0,"http://api.example/index.php/vlist",HttpMethod.POST,params);
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.video_category_list_ui);
		titleResId = getIntent().getIntExtra("titleResId", 0);
		videoType = getIntent().getIntExtra("videoType", 1);
		hideLeftIcon();
		hideDownload();
		setMoreVisible(false);
		setSearchLayoutVisible(false);
		setSearchIconVisible(true);
		showLeftBack();
		setLeftText(titleResId);
		RequestParams params = new RequestParams("data","{\"type\":"+videoType+"}");
		// handlerWhat 1 marks this as the filter options request, whose result fills the popup
		// lists.
		getAsyncHttpControl().send(1,"http://api.example/index.php/typelist",HttpMethod.POST,params);
		gridView = (PullToRefreshGridView) findViewById(R.id.play_tv_gridview);
		gridView.setOnRefreshListener(new VideoCategoryRefreshListener(this));
		gridView.setOnLastItemVisibleListener(new VideoCategoryLoadMoreListener(this));
		gridView.setOnItemClickListener(new VideoCategoryItemClickListener(this));
		// The dialog is cancelled by the page's success or failure callback, or in onDestroy.
		showLoadingDialog();
		requestVideos();
		
		filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
		// From here on, the local name videoType means this TextView, not the int field that
		// requestVideos uses.
		TextView videoType = (TextView) findViewById(R.id.video_type_filter);
		TextView videoSpace = (TextView) findViewById(R.id.video_space_filter);
		TextView videoYear = (TextView) findViewById(R.id.video_year_filter);
		TextView videoSquence = (TextView) findViewById(R.id.video_sequence_filter);
		videoType.setOnClickListener(this);
		videoSpace.setOnClickListener(this);
		videoYear.setOnClickListener(this);
		videoSquence.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each filter tab is a quarter of the screen, so on a 1080 px wide screen columnWidth is
		// 270 and the popup offsets are 0, 270, 540 and 810.
		columnWidth = (int) (dm.widthPixels / 4.0);
		filterPopup = new ActionWidget(this, R.layout.action_view_videocategory_filter);
		filterContentView = filterPopup.getContentView();
		filterListView = (ListView) filterContentView.findViewById(R.id.filter_video_listview);
		ViewGroup.LayoutParams layoutParams = filterListView.getLayoutParams();
		// The popup list is as wide as one tab.
		layoutParams.width = columnWidth;
		filterListView.setLayoutParams(layoutParams);
		// The listener gets all four tab views, so it can work with the labels of any of them.
		filterListView.setOnItemClickListener(new VideoFilterItemClickListener(this,videoType,videoSpace,videoYear,videoSquence));
	}

	@Override
	public final void onSearchClick() {
		super.onSearchClick();
		startActivityOf(SearchUi.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_type_filter:{
			dropDownOffset = 0;
			filterIndex = 1;
			filterAdapter = new VideoCategoryFilterAdapter(this,typeFilters);
			filterListView.setAdapter(filterAdapter);
			// Every tab reuses the one popup and list view, changing only the adapter's data and
			// the x offset.
			filterPopup.showAsDropDown(filterLayout,dropDownOffset,  0);
			break;
		}
		case R.id.video_space_filter:{
			dropDownOffset = columnWidth;
			filterIndex = 2;
			filterAdapter = new VideoCategoryFilterAdapter(this,areaFilters);
			 filterListView.setAdapter(filterAdapter);
			filterPopup.showAsDropDown(filterLayout,dropDownOffset,  0);
			break;
		}
		case R.id.video_year_filter:{
			dropDownOffset = columnWidth * 2;
			filterIndex = 3;
			filterAdapter = new VideoCategoryFilterAdapter(this,yearFilters);
			 filterListView.setAdapter(filterAdapter);
			filterPopup.showAsDropDown(filterLayout,dropDownOffset,  0);
			break;
		}
		case R.id.video_sequence_filter:{
			dropDownOffset = columnWidth * 3;
			filterIndex = 4;
			filterAdapter = new VideoCategoryFilterAdapter(this,sequenceFilters);
			 filterListView.setAdapter(filterAdapter);
			filterPopup.showAsDropDown(filterLayout,dropDownOffset,  0);
			break;
		}
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled here so the static dialog is not left open after the activity is gone.
		ProgressDialog.cancle(false);
	}
	@Override
	public void onRequestFailure(int handlerWhat, int statusCode,Header[] headers, String responseText) {
		ProgressDialog.cancle(false);
		// Only the list request uses pull to refresh, so a failed filter request just drops the
		// dialog.
		if(handlerWhat == 0){
			//刷新完毕
			gridView.onRefreshComplete();
		}
	}

	@Override
	public void onRequestSuccess(int handlerWhat, int statusCode,Header[] headers, String responseText) {
		// Any successful response, page or filter options, closes an open filter popup.
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
		Logger.log(LogLevel.INFO, responseText);
		
		// Responses with any status other than 200 are ignored here.
		if (statusCode == HttpStatus.SC_OK) {
			if(handlerWhat == 0){
				
				ProgressDialog.cancle(false);
				//刷新完毕
				gridView.onRefreshComplete();
				//解析数据填充到适配器
				videoDetailList = JsonHelper.parseArray(JsonHelper.getString(responseText, "items"), VideoDetail.class);
				
				// A null or empty page ends paging; a non-empty page moves pageState to the next
				// page.
				if(videoDetailList != null && !videoDetailList.isEmpty()){
					pageState.nextValid();
					// The first page creates the adapter and clears the refresh flag.
					if(adapter == null){
						Logger.error("videoCategoryAdapter=NULL====="+videoDetailList.size());
						pageState.setRefresh(false);
						adapter = new VideoCategoryAdapter(this,videoDetailList);
						gridView.setAdapter(adapter);
					}else{
						Logger.error("videoCategoryAdapter=isRefresh====="+videoDetailList.size());
						// Adds the page for load more, or replaces the whole list after a refresh.
						if(!pageState.isRefresh()){
							adapter.getVideoDetailList().addAll(videoDetailList);
						}else{
							pageState.setRefresh(false);
							adapter.setVideoDetailList(videoDetailList);
						}
						adapter.notifyDataSetChanged();
					}
				}else{
					pageState.setHasNextPage(false);
				}
			}else if(handlerWhat == 1){
				typeFilters.clear();
				areaFilters.clear();
				yearFilters.clear();
				// The old lists are cleared and then replaced by the parsed lists, so the filter
				// adapters built later in onClick use the new ones.
				typeFilters = JsonHelper.parseArray(JsonHelper.getString(responseText, "typeList"), VideoFilter.class);
				areaFilters = JsonHelper.parseArray(JsonHelper.getString(responseText, "areaList"), VideoFilter.class);
				yearFilters = JsonHelper.parseArray(JsonHelper.getString(responseText, "yearList"), VideoFilter.class);
				Logger.error("筛选下加载======"+typeFilters.size());
				sequenceFilters.clear();
				// The order options are not fetched: 最新 (id 1, selected) and 最热 (id 2) are built
				// here each time the filter options arrive.
				VideoFilter vf1 = new VideoFilter();
				vf1.setId("1");
				vf1.setName("最新");
				vf1.setSelect(true);
				sequenceFilters.add(vf1);
				VideoFilter vf2 = new VideoFilter();
				vf2.setId("2");
				vf2.setName("最热");
				vf2.setSelect(false);
				sequenceFilters.add(vf2);
			}
			
		}
	}
}
