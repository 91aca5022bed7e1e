/*
 * Actions for the video screen: load a page of videos by date cursor, and record a view.
 */
package cn.com.obmerel.webtv.activity;

import unnamed.BasePresenter;

public abstract class VideoDetailsContract$Presenter extends BasePresenter {

    public abstract void queryWebTVList(String date);

    public abstract void addWebTVRecord(String videoId);
}
