/*
 * Drives the search screen: it builds request parameters from AccountPrefs and the view, calls the
 * search model or ApiClient, and writes results into two public maps that the view reads after a
 * callback. Both hot-product queries replace hotProductMap and then call onHotLoaded, while both
 * trend queries merge into weekTrendMap and call onTrendLoaded. Every entry point returns at once
 * when the view or model is missing, and every subscription is added to mRxManager.
 * updOptionalProd edits the watchlist from AppDataManager locally, refreshes the view, then sends
 * the whole symbol list to the server.
 */
package cn.com.obmerel.trade.presenter;

import android.text.TextUtils;

import cn.com.obmerel.data.BaseBean;
import cn.com.obmerel.data.init.ShareProductData;
import cn.com.obmerel.data.trade.ProductHotBean;
import cn.com.obmerel.data.trade.StProductHotBean;
import cn.com.obmerel.data.trade.StTrendBean;
import cn.com.obmerel.data.trade.TrendBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.AccountPrefs;
import unnamed.ApiClient;
import unnamed.AppDataManager;
import unnamed.BaseObserver;
import unnamed.Disposable;
import unnamed.RxHelper;
import unnamed.SearchView;
import unnamed.ToastUtils;
import unnamed.ZoneConfig;

public class SearchPresenter extends SearchContract$Presenter {

    /**
     * Filled by whichever hot query succeeded last; each success clears it first, so the two
     * sources are never mixed.
     */
    public HashMap<String, List<String>> hotProductMap = new HashMap<>();
    /**
     * Merged into by both trend queries and never cleared here, so series for symbols from earlier
     * searches remain, and a repeated key is overwritten by the newer series.
     */
    public HashMap<String, ArrayList<Float>> weekTrendMap = new HashMap<>();

    @Override
    public void querySTProductHot() {
        if (mView == null || mModel == null) {
            return;
        }
        ((SearchView) mView).showLoading();
        ((SearchContract$Model) mModel).querySTProductHot(new BaseObserver<StProductHotBean>() {
            @Override
            public void handleResult(StProductHotBean result) {
                // mView is checked again because this callback runs after the request, and the
                // view may have been detached by then.
                if (mView != null) {
                    ((SearchView) mView).hideLoading();
                }
                // Only code "200" counts as success; any other code leaves the map and view
                // untouched apart from hiding the loading state.
                if (result.getCode().equals("200")) {
                    // Cleared before putAll so that keys from a previous response do not linger.
                    hotProductMap.clear();
                    hotProductMap.putAll(result.getData());
                    if (mView != null) {
                        ((SearchView) mView).onHotLoaded();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the disposable lets the presenter's shared mRxManager track this
                // request together with the others.
                mRxManager.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
                // Loading is hidden on the error path too, so the indicator is dismissed whether
                // the request succeeds or fails.
                super.onError(e);
                if (mView != null) {
                    ((SearchView) mView).hideLoading();
                }
            }
        });
    }



    @Override
    public void querySearchHot() {
        if (mView == null || mModel == null) {
            return;
        }
        ((SearchView) mView).showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // Regular account credentials are added only when logged in and the server type is not
        // "4"; otherwise the map can be sent empty.
        if (AccountPrefs.isLoggedIn()) {
            if (!"4".equals(AccountPrefs.getServerType())) {
                map.put("login", AccountPrefs.getLogin());
                map.put("serverId", AccountPrefs.getServerId());
                map.put("token", AccountPrefs.getToken());
            }
        }
        // This check runs after the block above, so for an ST account the ST login and token
        // replace any regular ones, while serverId keeps the same value.
        if (AccountPrefs.isStAccount()){
            map.put("login",AccountPrefs.getStLogin());
            map.put("serverId", AccountPrefs.getServerId());
            map.put("token",AccountPrefs.getStToken());
        }
        ((SearchContract$Model) mModel).querySearchHot(map, new BaseObserver<ProductHotBean>() {
            @Override
            public void handleResult(ProductHotBean result) {
                if (mView != null) {
                    ((SearchView) mView).hideLoading();
                }
                // This service signals success with "V00000", unlike the "200" used by the ST hot
                // endpoint.
                if (result.getResultCode().equals("V00000")) {
                    hotProductMap.clear();
                    if (result.getData().getObj() != null) {
                        // The response holds a list of maps merged in order, so a key present in
                        // two maps keeps the later value; for example, [{A:x},{A:y,B:z}] yields
                        // A→y and B→z.
                        for (int i = 0; i < result.getData().getObj().size(); i++) {
                            hotProductMap.putAll(result.getData().getObj().get(i));
                        }
                    }
                    if (mView != null) {
                        ((SearchView) mView).onHotLoaded();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    ((SearchView) mView).hideLoading();
                }
            }
        });
    }

    @Override
    public void queryWeekTrend() {
        if (mView == null || mModel == null) {
            return;
        }
        HashMap<String, Object> symbolsMap = new HashMap<>();
        Gson gson = new Gson();
        long sTime = (System.currentTimeMillis() / 1000);
        ZoneConfig zoneConfig = ZoneConfig.DEFAULT;
        ArrayList<String> symbolsList = ((SearchView) mView).getSymbols();
        // With no symbols from the view, no request is sent and no callback fires.
        if (symbolsList.isEmpty()) {
            return;
        }
        symbolsMap.put("symbols", symbolsList);
        // The user's serverId is used only when a login is stored, the server type is not "4" and
        // a serverId exists; every other case falls back to "5".
        if (!TextUtils.isEmpty(AccountPrefs.getLogin()) && !"4".equals(AccountPrefs.getServerType()) && !TextUtils.isEmpty(AccountPrefs.getServerId())){
            symbolsMap.put("serverId", AccountPrefs.getServerId());
        }else {
            symbolsMap.put("serverId", "5");
        }
        // When nobody is logged in, login is sent as an empty string rather than left out.
        if (AccountPrefs.isLoggedIn()) {
            symbolsMap.put("login", AccountPrefs.getLogin());
        } else {
            symbolsMap.put("login", "");
        }
        HashMap<String, Object> dataMap = new HashMap<>();
        // The parameters are serialised to a JSON string, and that string becomes the value of
        // "data", so the body is double encoded, e.g. {"data":"{\"symbols\":[\"EURUSD\"],...}"}.
        dataMap.put("data", gson.toJson(symbolsMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(dataMap));
        ((SearchContract$Model) mModel).queryWeekTrend(requestBody, new BaseObserver<TrendBean>() {
            @Override
            public void handleResult(TrendBean result) {
                // Responses with any code other than "200" are dropped without notifying the view.
                if (!result.getCode().equals("200")) {
                    return;
                }
                // A null obj also skips onTrendLoaded, so the view refreshes only when new data
                // arrived.
                if (result.getObj() != null) {
                    weekTrendMap.putAll(result.getObj());
                    if (mView != null) {
                        ((SearchView) mView).onTrendLoaded();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void querySTHistoryGetRunChart() {
        if (mView == null || mModel == null) {
            return;
        }
        HashMap<String, Object> symbolsMap = new HashMap<>();
        Gson gson = new Gson();
        // This endpoint takes a plain JSON object with a fixed "server" of "MT5" and the symbol
        // list, without the "data" wrapper used by queryWeekTrend.
        symbolsMap.put("server", "MT5");
        ArrayList<String> symbolsList = ((SearchView) mView).getSymbols();
        if (symbolsList.isEmpty()) {
            return;
        }
        symbolsMap.put("symbols", symbolsList);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(symbolsMap));

        ((SearchContract$Model) mModel).querySTHistoryGetRunChart(requestBody, new BaseObserver<StTrendBean>() {
            @Override
            public void handleResult(StTrendBean result) {
                if (!result.getCode().equals("200")) {
                    return;
                }
                // Unwraps three nested data layers to reach a list of symbol maps, each merged
                // into weekTrendMap in order.
                List<Map<String, ArrayList<Float>>> trendList = result.getData().getData().getData();
                for (Map<String, ArrayList<Float>> trendMap : trendList) {
                    weekTrendMap.putAll(trendMap);
                }
                if (mView != null) {
                    ((SearchView) mView).onTrendLoaded();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void addSearchRecord(String login, String code, String extra) {

        if (mView == null || mModel == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The login argument is sent under the "token" key, and only when it is not the empty
        // string; code is always sent.
        if (!"".equals(login)){
            map.put("token", login);
        }
        map.put("code", code);
        ((SearchContract$Model) mModel).addSearchRecord(map, new BaseObserver<BaseBean>() {
            // The response is not used; errors go to BaseObserver's default handling, since
            // onError is not overridden here.
            @Override
            public void handleResult(BaseBean result) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }
        });
    }

    @Override
    public void updOptionalProd(String symbol, boolean isDelete) {
        if (mView == null || mModel == null) {
            return;
        }
        // The list returned by AppDataManager is edited directly, and the whole edited list is
        // what gets sent to the server below.
        ArrayList<ShareProductData> optionalList = AppDataManager.getInstance().getOptionalProducts();
        if (isDelete) {
            // Removes only the first entry whose symbol matches; if none matches, the list is
            // unchanged but the update is still sent.
            for (int i = 0; i < optionalList.size(); i++) {
                if (optionalList.get(i).getSymbol().equals(symbol)) {
                    optionalList.remove(i);
                    break;
                }
            }
        } else {
            // Adding looks the symbol up in all products and appends the first match; an unknown
            // symbol adds nothing.
            CopyOnWriteArrayList<ShareProductData> allPorducts = AppDataManager.getInstance().getAllProducts();
            for (int i = 0; i < allPorducts.size(); i++) {
                ShareProductData data = allPorducts.get(i);
                if (data.getSymbol().equals(symbol)) {
                    optionalList.add(data);
                    break;
                }
            }
        }
        ((SearchView) mView).refreshList();
        // Joins every symbol with a trailing comma, e.g. EURUSD and XAUUSD give "EURUSD,XAUUSD,",
        // and an empty list gives an empty string; the view has already been refreshed with the
        // local change before this request.
        StringBuilder symbolsBuilder = new StringBuilder();
        for (int i = 0; i < optionalList.size(); i++) {
            symbolsBuilder.append(optionalList.get(i).getSymbol());
            symbolsBuilder.append(",");
        }
        // ST accounts post JSON with accountId taken from getLogin, while others send a map with
        // login and token; each branch checks its own success code, "200" or "00000000".
        if (AccountPrefs.isStAccount()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("accountId",AccountPrefs.getLogin());
            jsonObject.addProperty("symbols", symbolsBuilder.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RxHelper.subscribe(ApiClient.tradingApi().updOptionalProdSt(requestBody), new BaseObserver<BaseBean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    mRxManager.add(disposable);
                }

                @Override
                public void handleResult(BaseBean result) {
                    // A failure only shows a toast with the server message; the local list edit
                    // made above is not undone.
                    if (!"200".equals(result.getCode())) {
                        ToastUtils.show(result.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        } else {
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("login", AccountPrefs.getLogin());
            requestMap.put("token", AccountPrefs.getToken());
            requestMap.put("symbols", symbolsBuilder.toString());
            RxHelper.subscribe(ApiClient.appApiService().updOptionalProd(requestMap), new BaseObserver<BaseBean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    mRxManager.add(disposable);
                }

                @Override
                public void handleResult(BaseBean result) {
                    // Same as the ST branch, but this service reports success as "00000000" and
                    // its text in msgInfo.
                    if (!"00000000".equals(result.getResultCode())) {
                        ToastUtils.show(result.getMsgInfo());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }
}
