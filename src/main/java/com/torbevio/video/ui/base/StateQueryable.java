package com.torbevio.video.ui.base;

/**
 基本状态信息查询接口，当前是否连接，是否已经登录 等
 */
public interface StateQueryable {
    /**
     查看返回键是否可用
     @return true往前返回
     false 不返回
     */
    boolean isBackEnabled();

    /**
     是否可以下载
     @return true可以下载 false不可以下载
     */
    boolean canDownload();
    /**
     用户是否已经登录
     @return true用户已经登录
     false用户没有登录
     */
    boolean isLoggedIn();

    /**
     当前网络是否可用
     @return true网络可用
     false网络不可用
     */
    boolean isNetworkAvailable();
}
