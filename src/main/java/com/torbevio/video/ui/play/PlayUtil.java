/*
 * Helpers for the player. One pulls a playable URL out of a resolver response, choosing the JSON
 * format by request code. The other turns the current VideoDetail and playback position into a
 * history row and stores it through PlayHistoryDao.
 */
package com.torbevio.video.ui.play;

import com.alibaba.fastjson.JSONArray;
import com.torbevio.video.db.PlayHistoryDao;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.util.CommonUtil;

public final class PlayUtil {

	// 解析不到时依次尝试后面分支的格式
	public static String extractPlayUrl(int requestCode, String jsonData) {
		String playUrl = null;
		// Each of the first three branches breaks only when its own field is present. Otherwise
		// control falls into the next case, so code 1 can end up reading the "playlist" or bracket
		// format. Codes not listed, or an answer matching none of the formats, give null.
		switch (requestCode) {
		case 1:
		case 3:
		case 4:
		case 5:
		case 10:
		case 6:
			// "V" is a JSON array whose first element holds the URL under "U". For example,
			// {"V":[{"U":"u"}]} yields u.
			String V = JsonHelper.getString(jsonData, "V");
			if (!CommonUtil.isEmpty(V)) {
				JSONArray parseArray = JSONArray.parseArray(V);
				String first = parseArray.get(0).toString();
				playUrl = JsonHelper.getString(first, "U");
				break;
			}
		case 2:
			// Takes the first element of the "playlist" array, then the first entry of its "urls"
			// array. For example, {"playlist":[{"urls":["u"]}]} yields u.
			String playlist = JsonHelper.getString(jsonData, "playlist");
			if (!CommonUtil.isEmpty(playlist)) {
				JSONArray parseArray = JSONArray.parseArray(playlist);
				String first = parseArray.get(0).toString();
				String urls = JsonHelper.getString(first, "urls");
				JSONArray urlArray = JSONArray.parseArray(urls);
				playUrl = urlArray.get(0).toString();
				break;
			}
		case 7:
			// Reads "path" from the text between the last '[' and the last ']'. For example,
			// {"d":[{"path":"u"}]} gives {"path":"u"} and so u, which only works when those
			// brackets hold a single object.
			if (jsonData.contains("[")) {
				int open = jsonData.lastIndexOf("[");
				int close = jsonData.lastIndexOf("]");
				String json = jsonData.substring(open + 1, close);
				playUrl = JsonHelper.getString(json, "path");
				break;
			}
		default:
			break;
		}
		return playUrl;
	}

	public static void saveHistory(VideoDetail videoDetail, long current, long total) {
		PlayVideoHistroy playVideoHistroy = new PlayVideoHistroy();
		playVideoHistroy.setVid(videoDetail.getVid() + "");
		playVideoHistroy.setCover_url(videoDetail.getCover_url());
		playVideoHistroy.setVideoName(videoDetail.getName());
		playVideoHistroy.setVType(videoDetail.getVType());
		// The play date is stored as epoch milliseconds in string form.
		playVideoHistroy.setPlayDate(System.currentTimeMillis()+"");
		// Minutes played are floored and raised to at least 1. For example, 150000 ms gives 2, and
		// 30000 ms gives 0 and then 1.
		int timeSpan = (int) (current / 1000 / 60);
		if (timeSpan <=0){
			timeSpan = 1;
		}
		// The total is floored with no minimum, so a 50-second video shows 0 minutes in total.
		playVideoHistroy.setPlayDesc("已播放" + timeSpan + "分钟/共"
				+ (int) (total / 1000 / 60) + "分钟");
		playVideoHistroy.setCurrent(current + "");
		playVideoHistroy.setLastNum(videoDetail.getLastNum());

		// These fields come from the current episode and the ones below from the current video
		// source, so both must be non-null.
		playVideoHistroy.setPname(videoDetail.getCurrentSource().getPname());
		playVideoHistroy.setPvideourl(videoDetail.getCurrentSource().getPvideourl());
		playVideoHistroy.setPdataurl(videoDetail.getCurrentSource().getPdataurl());
		playVideoHistroy.setPapiurl(videoDetail.getCurrentSource().getPapiurl());
		playVideoHistroy.setOrderid(videoDetail.getCurrentSource().getOrderid());

		playVideoHistroy.setEid(videoDetail.getCurrentVideoSource().getEid());
		playVideoHistroy.setHost(videoDetail.getCurrentVideoSource().getHost());
		playVideoHistroy.setRType(videoDetail.getCurrentVideoSource().getRType());
		playVideoHistroy.setTitle(videoDetail.getCurrentVideoSource().getTitle());
		playVideoHistroy.setDownloadFlag(videoDetail.getCurrentVideoSource().getDownloadFlag());
		playVideoHistroy.setWebType(videoDetail.getCurrentVideoSource().getWebType());
		// The row is written through the DAO singleton built on the application instance.
		PlayHistoryDao dao = PlayHistoryDao.getInstance(YtvideoApplication.getInstance());
		dao.saveHistory(playVideoHistroy);
	}
}
