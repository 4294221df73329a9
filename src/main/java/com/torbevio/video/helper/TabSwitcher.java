/*
 * Drives fragment tabs from a RadioGroup. Each RadioButton child, in layout order, is a tab index,
 * and addTab calls must register tabs in that same order. Checking a button, by touch or through
 * selectFirstTab/selectLastTab, runs onCheckedChanged. That method hides the old tab's fragment,
 * then adds, re-attaches or shows the new one in one transaction, executes it at once, and
 * notifies the listener. Tabs must be added before selecting, because the lookup needs both the
 * button map and the tab list.
 */
package com.torbevio.video.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fentara.video.R;

import java.util.ArrayList;

public final class TabSwitcher implements RadioGroup.OnCheckedChangeListener {
	public void setOnTabChangeListener(TabChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Interface definition for a callback to be invoked when tab changed
	 */
	private TabChangeListener listener;
	private final ArrayList mSavedState = new ArrayList();
	private boolean checkedChangeEnabled = false;
	private TabInfo currentTab;

	private final SparseArray tabs = new SparseArray();
	private final SparseIntArray tabIndexMap = new SparseIntArray();

	private RadioGroup radioGroup;

	private final FragmentActivity mActivity;

	private FragmentManager fragmentManager;
	private int mContainerId;

	/**
	 * Only RadioButtons are counted: for children [button a, divider, button b] the map is a→0,
	 * b→1. The map is built once, in the constructor, so buttons added later are not mapped.
	 */
	private void buildTabIndexMap() {
		tabIndexMap.clear();
		int index = 0;
		final int childCount = radioGroup.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			final View child = radioGroup.getChildAt(i);
			if (child instanceof RadioButton) {
				tabIndexMap.put(child.getId(), index);
				++index;
			}
		}
	}

	/**
	 * Reverse lookup from tab index to button id. RadioGroup.check then fires onCheckedChanged,
	 * except when that button is already checked.
	 */
	private void checkTab(int index) {
		int id = tabIndexMap.keyAt(tabIndexMap.indexOfValue(index));
		radioGroup.check(id);
	}

	/**
	 * Uses R.id.container as the fragment container and the activity's support FragmentManager.
	 */
	public TabSwitcher(FragmentActivity activity, RadioGroup radioGroup) {
		this(activity, radioGroup, R.id.container, null);
	}

	private TabSwitcher(FragmentActivity activity, RadioGroup radioGroup,
			int containerId, FragmentManager fragmentManager) {
		mActivity = activity;
		this.radioGroup = radioGroup;
		mContainerId = containerId;
		this.fragmentManager = fragmentManager;
		this.radioGroup.setOnCheckedChangeListener(this);
		if (this.fragmentManager == null) {
			this.fragmentManager = this.mActivity.getSupportFragmentManager();
		}
		buildTabIndexMap();
	}

	public Fragment getTabFragment(int index) {
		TabInfo tabInfo = (TabInfo) tabs.get(index);
		return tabInfo == null ? null : tabInfo.fragment;
	}

	/**
	 * Indices follow call order, since each new tab takes the current size. A fragment already in
	 * the manager under this tag, for example one restored after recreation, is detached. The
	 * supplied fragment is added on first selection.
	 */
	public void addTab(String tag, Fragment fragment) {
		final int index = tabs.size();
		TabInfo info = new TabInfo(tag, fragment);
		if (tag != null) {
			Fragment existing = fragmentManager.findFragmentByTag(tag);
			if (existing != null && !existing.isDetached()) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.detach(existing);
				ft.commit();
			}
		}
		tabs.put(index, info);
	}

	/**
	 * Reuses a fragment found by tag instead of building a new one. It is detached so that only
	 * the selected tab is visible.
	 */
	public void addTab(String tag, Class clss) {
		final int index = tabs.size();
		TabInfo info = new TabInfo(tag, clss);
		if (tag != null) {
			info.fragment = fragmentManager.findFragmentByTag(tag);
			// A fragment found by its tag is already added; selecting the tab attaches it again.
			info.attached = info.fragment != null;
			if (info.fragment != null && !info.fragment.isDetached()) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.detach(info.fragment);
				ft.commit();
			}
		}
		tabs.put(index, info);
	}

	public void selectFirstTab() {
		if (tabs.size() > 0)
			checkTab(0);
	}

	public void selectLastTab() {
		if (tabs.size() > 0)
			checkTab(tabs.size() - 1);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// SparseIntArray.get returns 0 for an unmapped id, so such a button selects tab 0.
		final int newIndex = tabIndexMap.get(checkedId);
		// Grow the saved-state list up to the new index
		while (mSavedState.size() <= newIndex) {
			mSavedState.add(null);
		}
		TabInfo newTab = (TabInfo) tabs.get(newIndex);
		// Re-selecting the current tab does nothing and does not notify the listener.
		if (currentTab != newTab) {
			FragmentTransaction ft = fragmentManager.beginTransaction();

			boolean prevEnabled = checkedChangeEnabled;
			if (currentTab != null) {
				if (currentTab.fragment != null) {
					ft.hide(currentTab.fragment);
				}
			}
			if (newTab != null) {
				// First selection: the fragment is created from tabClass or taken as supplied. It
				// is added under its tag so findFragmentByTag can find it later.
				if (!newTab.attached) {
					if (newTab.fragment == null) {
						newTab.fragment = Fragment.instantiate(mActivity,
								newTab.tabClass.getName(), newTab.args);
					} else {
						newTab.fragment.setArguments(newTab.args);
					}
					ft.add(mContainerId, newTab.fragment, newTab.tag);
					newTab.attached = true;
				} else if (newTab.fragment.getView() == null) {
					ft.detach(newTab.fragment);
					ft.attach(newTab.fragment);
				} else {
					// Otherwise the fragment is just shown, keeping its view and state.
					ft.show(newTab.fragment);
				}
			}
			currentTab = newTab;

			// commitAllowingStateLoss allows committing after state is saved, but the change may
			// be lost on restore. executePendingTransactions runs it now, so the fragment is in
			// place before the listener runs.
			ft.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();

			Fragment currentFragment = currentTab == null ? null : currentTab.fragment;

			if (listener != null) {
				listener.onTabChanged(newIndex, currentFragment);
			}
		}
	}
}
