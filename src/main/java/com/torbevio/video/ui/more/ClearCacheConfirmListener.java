/*
 * Handles the confirm button of the clear-cache dialog. It reads the collect, search-history and
 * play-history stores through their DAO singletons, using the settings screen as context. It then
 * either reports there is nothing to clear, or clears search and play history, and in both cases
 * closes the dialog and shows a toast.
 */
package com.torbevio.video.ui.more;

import android.view.View;

import com.fentara.video.R;
import com.torbevio.video.db.CollectDao;
import com.torbevio.video.db.PlayHistoryDao;
import com.torbevio.video.db.SearchHistoryDao;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

final class ClearCacheConfirmListener implements View.OnClickListener {
	final SettingUi settingUi;
	final CommonDialog dialog;

	ClearCacheConfirmListener(SettingUi settingUi, CommonDialog dialogClear) {
		this.settingUi = settingUi;
		this.dialog = dialogClear;
	}

	@Override
	public final void onClick(View v) {
		// Only all three lists being empty leads to the no-cache branch; any non-empty one,
		// collects included, leads to the clearing branch.
		if (CollectDao.getInstance(settingUi).getAllCollects().size() == 0
				&& SearchHistoryDao.getInstance(settingUi).loadAll().size() == 0
				&& PlayHistoryDao.getInstance(settingUi).loadAll().size() == 0) {
			dialog.cancelDialog();
			ToastUtil.showToast(R.string.no_cache, ToastType.OK);
		} else {
			// 清除搜索历史、播放历史信息
			SearchHistoryDao.getInstance(settingUi).clearAll();
			PlayHistoryDao.getInstance(settingUi).clearAll();

			// The dialog is closed in both branches, before the toast.
			dialog.cancelDialog();
			ToastUtil.showToast(R.string.cache_already_clear, ToastType.OK);
		}
	}
}
