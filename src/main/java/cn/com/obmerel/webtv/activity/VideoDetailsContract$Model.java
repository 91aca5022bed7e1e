/*
 * Network calls for the video screen: fetch a page of web TV entries from a parameter map, and
 * record a view for one video.
 */
package cn.com.obmerel.webtv.activity;

import java.util.HashMap;

import unnamed.BaseModel;
import unnamed.BaseObserver;

public interface VideoDetailsContract$Model extends BaseModel{

    void queryWebTVList(HashMap<String, Object> map, BaseObserver observer);

    void addWebTVRecord(HashMap<String, String> map, BaseObserver observer);
}
