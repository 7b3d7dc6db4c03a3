/*
 * Base for API classes that call an HTTP endpoint through OkGo and turn the JSON reply into a bean
 * or an ErrorMsgException. On subscription, the Observable built by rxPost sends a blocking GET or
 * POST and reads the status from "code" or "status". It emits the parsed bean when the status is 1
 * or 200, and otherwise an error carrying that status; transport and parse failures become code
 * -234. A transformer then calls the onTokenError hook for codes 101 and 700. post subscribes on
 * the io scheduler and hands the result to a Callback on the Android main thread; the isGet field
 * is instance state that rxPost captures when it builds the Observable.
 */
package cn.ralvefen.commonlibrary.http.protocol;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.ralvefen.commonlibrary.http.exception.DefaultErrorTranslator;
import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.exception.ErrorTranslator;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 协议基类
 * <br>
 * 定义了获取返回码的字段名
 * 定义了将JSON转化为指定Bean
 */
public class HttpProtocol {
    public static final SimpleDateFormat API_DATE = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Shared parser that maps a whole success body onto the caller's bean class in rxPost.
     */
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    // 打印请求体
    private static final boolean LOG_REQUEST = true;
    // 打印返回体
    private static final boolean LOG_RESPONSE = true;
    /**
     * Shared converter that reads an OkHttp response body into a String for syncPostText.
     */
    private static final StringConvert CONVERT = new StringConvert();

    private boolean isGet = false;// 是否使用GET
    public static boolean IS_GET = true;

    /**
     * Used for an error whenever rxPost receives a null translator; the constructor sets it to
     * DefaultErrorTranslator.
     */
    private ErrorTranslator mErrorTranslator;

    public HttpProtocol() {
        mErrorTranslator = new DefaultErrorTranslator();
    }

    /**
     * isGet is the value the request's own call read when it was made.
     */
    private Response syncPost(String url, HttpHeaders headers, HttpParams params, boolean isGet) throws IOException {
        // Both branches attach the same headers and params, and execute() blocks the calling
        // thread until the response arrives.
        return isGet ?
                OkGo.get(url)
                        .headers(headers)
                        .params(params)
                        .execute()
                :
                OkGo.post(url)
                        .headers(headers)
                        .params(params)
                        .execute();
    }

    private String syncPostText(String url, HttpHeaders headers, HttpParams params, boolean isGet) throws Throwable {
        Response response = syncPost(url, headers, params, isGet);
        // The body is read into text before the response is closed, because it cannot be read
        // after closing.
        String text = CONVERT.convertResponse(response);
        response.close();
        return text;
    }

    private <T> T syncPostBean(String url, HttpHeaders headers, HttpParams params, Class<T> cls) throws Throwable {
        String text = syncPostText(url, headers, params, isGet);
        return GSON.fromJson(text, cls);
    }

    /**
     * 使用RxJava
     */
    protected <T> Observable<T> rxPost(final String url, final HttpHeaders headers, @Nullable final HttpParams params, final Class<T> cls, final ErrorTranslator translator) {
        // Read on the caller's thread, so that the io thread and later calls cannot change it.
        final boolean isGet = this.isGet;
        // Nothing is sent until subscription, and the request then runs on the subscribing thread;
        // with post, that is an io thread.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
                // Stays 0 when the body has neither key, which falls into the error branch, for
                // example with the message "api=login,code=0".
                int status = 0;
                String api = getApiName(headers, params);
                logRequest(url, api, params);

                String backjson = "客户端初始化数据值";
                // Tells the catch block whether the body has already been logged, so the response
                // log holds either the body or the exception, never both.
                boolean parsed = false;


                try {
                    backjson = syncPostText(url, headers, params, isGet);
                    JSONObject jsonObject = new JSONObject(backjson);


                    // "code" wins over "status": {"code":200,"status":5} gives 200. A non-integer
                    // value throws and ends up as -234.
                    if (jsonObject.has("code")) {
                        status = jsonObject.getInt("code");
                    } else if (jsonObject.has("status")) {
                        status = jsonObject.getInt("status");
                    }

                    // A response without "msg" reads it as empty.
                    String msg = jsonObject.optString("msg");
                    parsed = true;

                    logResponse(url, api, backjson);

                    // 处理返回结果
                    if (status == 1 || status == 200) {
                        Log.i("33333333333333   ", backjson);
                        // The whole body, not an inner field, is mapped onto cls, so cls has to
                        // model the full envelope; a Gson failure here is caught below as -234.
                        T result = GSON.fromJson(backjson, cls);


                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {// 此处为正常的返回error
                        ErrorMsgException exception;
                        // With an empty msg, the raw message is built from the api name and
                        // status, for example api=login and code 5 give "api=login,code=5".
                        if (TextUtils.isEmpty(msg)) {
                            exception = new ErrorMsgException("api=" + api + ",code=" + status, status);
                        } else {
                            exception = new ErrorMsgException(msg, status);
                        }
                        // getMessage() on the emitted exception then returns the translated text,
                        // and the raw message stays in the exception.
                        exception.setTranslator(translator == null ? mErrorTranslator : translator);

                        // Calling onError on a disposed emitter would send the error to RxJava's
                        // global error handler; completion on a disposed emitter is dropped.
                        if (!emitter.isDisposed()) {
                            emitter.onError(exception);
                        } else {
                            emitter.onComplete();
                        }
                    }

                } catch (Throwable throwable) {
                    // Request, JSON, integer-field and Gson failures all land here and become code
                    // -234.
                    Log.i("throwable", throwable.toString() + " \n  " + throwable.getLocalizedMessage() + " \n "
                            + throwable.getMessage());

                    // 请求或解析失败时返回体尚未打印, 打印异常代替
                    if (!parsed) logResponse(url, api, throwable.toString());
                    // If the request failed, backjson still holds its initial text; if parsing
                    // failed, it holds the body. In either case DefaultErrorTranslator turns -234
                    // into the network-error text.
                    ErrorMsgException exception = new ErrorMsgException(-234, "api=" + api + "," + backjson + " , " + throwable.getMessage(), throwable);
                    exception.setTranslator(translator == null ? mErrorTranslator : translator);

                    if (!emitter.isDisposed()) {
                        emitter.onError(exception);
                    } else {
                        emitter.onComplete();
                    }
                }


            }
        }).compose(this.<T>onTokenError(cls));
    }

    /**
     * 默认使用的是OkGo请求方式, 即不传头
     */
    protected <T> Observable<T> rxPost(String url, @Nullable HttpParams params, Class<T> cls, ErrorTranslator translator) {
        // Headers are passed as null; a null translator falls back to mErrorTranslator inside
        // rxPost.
        return rxPost(url, null, params, cls, translator);
    }

    /**
     * 默认使用的是OkGo请求方式, 即不传头, 使用默认异常翻译器
     */
    protected <T> Observable<T> rxPost(String url, @Nullable HttpParams params, Class<T> cls) {
        return this.rxPost(url, params, cls, null);
    }


    /**
     * doOnError only observes the error, and the same error still reaches the subscriber after the
     * hook has run.
     */
    private <T> ObservableTransformer<T, T> onTokenError(final Class<T> cls) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                return upstream.doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ErrorMsgException) {
                            ErrorMsgException error = (ErrorMsgException) throwable;
                            if (error.getCode() == 101 || error.getCode() == 700) {
                                LogPlus.e("token错误");
                                onTokenError(error);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Empty by default so subclasses can react to codes 101 and 700. In post, observeOn comes
     * after this transformer, so the hook runs on the io thread before the Callback's onFailed.
     */
    protected void onTokenError(ErrorMsgException errorMsgException) {

    }

    /**
     * @param params 请求参数
     */
    protected <T> void post(String url, @Nullable HttpParams params, Class<T> cls, @androidx.annotation.NonNull final Callback<T> callback, ErrorTranslator translator) {
        // The request runs on an io thread, and onNext and onError run on the main thread, so the
        // Callback can touch the UI.
        rxPost(url, params, cls, translator)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull T t) {
                        try {
                            // An exception thrown by the callback is printed and never turned into
                            // an onFailed call.
                            callback.onSuccess(t);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();

                        // The code passed to onFailed is the one set in rxPost: the server status,
                        // or -234 for failures.
                        ErrorMsgException throwable = (ErrorMsgException) e;
                        try {
                            callback.onFailed(throwable.getCode(), throwable);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets the isGet flag for this one request; rxPost reads it at once, and later requests from
     * this instance use POST again.
     */
    protected <T> void post(String url, @Nullable HttpParams params, Class<T> cls, @androidx.annotation.NonNull final Callback<T> callback, boolean isGet) {
        this.isGet = isGet;
        post(url, params, cls, callback, null);
        // The Observable has already captured the flag, so the reset only affects later requests.
        this.isGet = false;
    }

    /**
     * 获取api名字
     */
    protected String getApiName(HttpHeaders headers, HttpParams params) {
        String api = null;
        try {
            // Takes the first value of the "api_name" URL parameter; null params, a missing key or
            // an empty list throw and leave api null.
            api = params.urlParamsMap.get("api_name").get(0);
        } catch (Exception e) {
        }
        return api;
    }

    private void logResponse(String url, String api, String s) {
        // Logging depends only on the constant flags; rxPost also calls this with the exception
        // text when no body was parsed.
        if (!LOG_RESPONSE) return;
        LogPlus.i("【RESPONSE】url=" + url + "\n【RESPONSE】api=" + api + "\n【RESPONSE】response=" + StringUtil.decode(s));
    }

    private void logRequest(String url, String api, HttpParams params) {
        if (!LOG_REQUEST) return;
        LogPlus.i("【REQUEST】url=" + url + "\n【REQUEST】api=" + api + "\n【REQUEST】request=" + StringUtil.decode(String.valueOf(params)));
    }

    public interface Callback<T> {
        /**
         * The code matches throwable.getCode(), and throwable.getMessage() gives the translated
         * text.
         */
        void onFailed(int code, ErrorMsgException throwable);

        void onSuccess(T t);
    }

}
