/*
 * Builds request maps for the video screen, sends them through the model and routes the results
 * back to the view. A date of "0" means a fresh first page and selects showRefreshedList; any
 * other date is sent as a cursor and selects showMoreList. A successful view record triggers
 * onViewsUpdated. A failure code from either call shows the server's message as a toast.
 */
package cn.com.obmerel.webtv.activity;

import cn.com.obmerel.data.BaseBean;
import cn.com.obmerel.data.discover.WebTVBean;

import j$.util.Objects;

import java.util.HashMap;

import unnamed.BaseObserver;
import unnamed.Disposable;
import unnamed.TimeZoneUtils;
import unnamed.ToastUtils;
import unnamed.VideoDetailsView;

public class VideoDetailsPresenter extends VideoDetailsContract$Presenter {

    @Override
    public void queryWebTVList(String date) {
        if (mView == null || mModel == null) {
            return;
        }
        ((VideoDetailsView) mView).showLoading();
        HashMap<String,Object> map = new HashMap<>();
        // "0" is only a marker and is never sent; the time zone is added to every request.
        if (!Objects.equals(date, "0")){
            map.put("date", date);
        }
        map.put("timeZone", TimeZoneUtils.getTimeZone());
        ((VideoDetailsContract$Model) mModel).queryWebTVList(map, new BaseObserver<WebTVBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }

            @Override
            public void handleResult(WebTVBean result) {
                ((VideoDetailsView) mView).hideLoading();
                // Success is "00000000"; the callback reads the date passed to this call to decide
                // whether to append or replace.
                if (Objects.equals(result.getResultCode(), "00000000")) {
                        if (!Objects.equals(date, "0")) {
                            ((VideoDetailsView) mView).showMoreList(result.getData().getObj());
                        } else {
                            ((VideoDetailsView) mView).showRefreshedList(result.getData().getObj());
                        }
                    } else {
                        ToastUtils.show(result.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Loading is hidden on errors too, not only on results.
                super.onError(e);
                ((VideoDetailsView) mView).hideLoading();
            }
        });
    }

    @Override
    public void addWebTVRecord(String videoId) {
        if (mView == null || mModel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The map carries only the video id.
        map.put("videoId", videoId);
        ((VideoDetailsContract$Model) mModel).addWebTVRecord(map, new BaseObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }

            @Override
            public void handleResult(BaseBean result) {
                // Only the success code makes the view bump its local view count; any other code
                // shows the server message.
                if (Objects.equals(result.getResultCode(), "00000000")) {
                    ((VideoDetailsView) mView).onViewsUpdated();
                } else {
                    ToastUtils.show(result.getMsgInfo());
                }
            }
        });
    }
}
