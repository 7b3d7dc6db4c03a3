/*
 * Single shared client whose public methods each build fresh form parameters for one endpoint and
 * hand them to request, which adds api_name and posts to BASE_URL plus "api" through
 * HttpProtocol.post. Results arrive as the given bean class through the caller's Callback. Signed
 * methods take a sign computed by the caller; getCollect and getBanner send none.
 */
package com.minenia.cookbookmaster.network;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;

import com.lzy.okgo.model.HttpParams;
import com.minenia.cookbookmaster.base.BaseBean;
import com.minenia.cookbookmaster.network.bean.BannerBean;
import com.minenia.cookbookmaster.network.bean.CaipuDetailBean;
import com.minenia.cookbookmaster.network.bean.CombinationListBean;
import com.minenia.cookbookmaster.network.bean.DeliciousBean;
import com.minenia.cookbookmaster.network.bean.MainListBean;
import com.minenia.cookbookmaster.network.bean.MenuBean;

/**
 * 菜谱接口, 所有请求都以表单POST到 BASE_URL + "api", 由 api_name 区分
 */
public class NetWorkHttp extends HttpProtocol {
    /**
     * 服务器地址, 指向本机; 可用系统属性 cookbook.server 或直接赋值修改
     */
    public static String BASE_URL = System.getProperty("cookbook.server", "http://127.0.0.1:8080/");

    /**
     * Built once when the class loads; get returns this same instance every time.
     */
    private static final NetWorkHttp INSTANCE = new NetWorkHttp();

    public static NetWorkHttp get() {
        return INSTANCE;
    }

    /**
     * BASE_URL is read on each call, so changing it affects only later requests; it must end with
     * a slash for the "api" path to join correctly.
     */
    private <T> void request(String apiName, HttpParams params, Class<T> cls, Callback<T> callback) {
        params.put("api_name", apiName);
        post(BASE_URL + "api", params, cls, callback, null);
    }

    public void getCaipuDetail(Callback<CaipuDetailBean> callback, int id, String sign) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("sign", sign);
        request("caipu_detail", params, CaipuDetailBean.class, callback);
    }

    public void getCollect(Callback<BaseBean> callback, int id, int type) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("type", type);
        request("collect", params, BaseBean.class, callback);
    }

    public void getDeliciousList(Callback<DeliciousBean> callback, int type, String sign) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("sign", sign);
        request("delicious_list", params, DeliciousBean.class, callback);
    }

    /**
     * names is sent as a single string; its format is left to the caller.
     */
    public void getZuhe(Callback<CombinationListBean> callback, String names, int page, String sign) {
        HttpParams params = new HttpParams();
        params.put("names", names);
        params.put("page", page);
        params.put("sign", sign);
        request("zuhe", params, CombinationListBean.class, callback);
    }

    /**
     * E.g. catId 3, page 2 posts cat_id=3, page=2, sign and api_name=menu_list; MenuActivity signs
     * the same two values in this order.
     */
    public void getMenuList(Callback<MenuBean> callback, int catId, int page, String sign) {
        HttpParams params = new HttpParams();
        params.put("cat_id", catId);
        params.put("page", page);
        params.put("sign", sign);
        request("menu_list", params, MenuBean.class, callback);
    }

    public void getMainList(Callback<MainListBean> callback, int page, String sign) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("sign", sign);
        request("main_list", params, MainListBean.class, callback);
    }

    public void getBanner(Callback<BannerBean> callback) {
        // Sends no parameters besides api_name.
        request("banner", new HttpParams(), BannerBean.class, callback);
    }
}
