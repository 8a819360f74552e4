/*
 * Wraps the app's HTTP endpoints as static methods that return Observable<Result<String>>.
 * retrofit() lazily builds one Retrofit and creates AppApi and SysApi from it, and app() and sys()
 * run that step before handing out a proxy. Each endpoint method packs its fields through params,
 * or through a Gson-built JSON body. It adds the username, SysClassId and sign that AppUtils reads
 * from preferences at call time. setBaseUrl drops the cached Retrofit, so the next app() or sys()
 * call rebuilds it and both proxies.
 */
package cn.miteren.retrofit;

import cn.miteren.bean.ConCern;
import cn.miteren.bean.GetUpGradesBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.api.AppApi;
import cn.miteren.retrofit.api.SysApi;
import cn.miteren.utils.AppUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.Result;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Static facade over AppApi. Every call runs on Schedulers.io() and emits one Result, so an I/O
 * failure arrives as a Result whose response() is null. The Retrofit here is shared with
 * ApiClient, OrderService and AccountHelper; its base URL is the string resource api_base_url
 * unless setBaseUrl points it elsewhere.
 */
public class ApiService {

    /**
     * Sent as the "from" field by login and thirdPartyLogin.
     */
    private static final String FROM = "zhuntiku_android";
    /**
     * Null means the api_base_url resource is used; it is read only when retrofit() builds.
     */
    private static String baseUrl;
    /**
     * Null until the first app() or sys() call, and again after setBaseUrl; appApi and sysApi
     * always come from the same build as this instance.
     */
    private static Retrofit retrofit;
    private static AppApi appApi;
    private static SysApi sysApi;

    /**
     * Points every facade at another server (tests pass their MockWebServer's URL; null goes back
     * to api_base_url). The URL must end in "/".
     */
    public static synchronized void setBaseUrl(String url) {
        // Clearing retrofit is what makes the new URL take effect: the next retrofit() call
        // rebuilds it and both proxies, while Observables obtained earlier were built on the old
        // one.
        baseUrl = url;
        retrofit = null;
    }

    /**
     * Synchronized together with app(), sys() and setBaseUrl, so a rebuild never interleaves with
     * a read of appApi or sysApi; Retrofit.Builder.baseUrl rejects a URL whose path does not end
     * in "/".
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            // ScalarsConverterFactory is why every return type is Result<String>: bodies come back
            // as raw text, and callers such as BasePresenter parse them with Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl != null ? baseUrl : AppUtils.getContext().getString(R.string.api_base_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
            // Created inside the null check, so the proxies are rebuilt whenever Retrofit is and
            // always match the current base URL.
            appApi = retrofit.create(AppApi.class);
            sysApi = retrofit.create(SysApi.class);
        }
        return retrofit;
    }

    /**
     * Take the proxy per call rather than keeping it, or a later setBaseUrl is missed.
     */
    public static synchronized AppApi app() {
        retrofit();
        return appApi;
    }

    /**
     * Package-private, so it is reachable only from this package, such as ApiClient and
     * OrderService.
     */
    static synchronized SysApi sys() {
        retrofit();
        return sysApi;
    }

    /**
     * Builds a @FieldMap/@QueryMap from key, value pairs. Retrofit rejects null values, so a null
     * is sent as "".
     */
    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Stepping by two with i + 1 < length drops a trailing key that has no value:
        // ("a","1","b") gives {a=1}. Empty input gives an empty map, and a repeated key keeps its
        // last value because HashMap.put overwrites.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- login (user.ashx: the operation is told apart by "t")

    public static Observable<Result<String>> login(String userName, String pwd) {
        // The same submitUserRequest endpoint also serves mobileLogin; the "t" value selects the
        // operation.
        return app().submitUserRequest(params("t", "login", "username", userName, "password", pwd,
                "SysClassId", AppUtils.getSysClassId(), "sign", AppUtils.getSign(), "from", FROM));
    }

    /** third.ashx: type 1 binds the third-party account to userName/pwd. */
    public static Observable<Result<String>> thirdPartyLogin(int type, String userName, String pwd, String openId,
                                                            String nickName, String icon) {
        // type goes as its decimal text, and a null openId, nickName or icon goes as "" through
        // params.
        return app().thirdPartyLogin(params("type", String.valueOf(type), "username", userName, "password", pwd,
                "openid", openId, "nickname", nickName, "icon", icon,
                "SysClassId", AppUtils.getSysClassId(), "sign", AppUtils.getSign(), "from", FROM));
    }

    /**
     * The caller builds the map (t=mobilelogin, ...); with a third-party account in it the same
     * request also binds that account.
     */
    public static Observable<Result<String>> mobileLogin(Map<String, String> params) {
        // Copied into a new map, so nulls become "" as in params without changing the caller's
        // map.
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            map.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // The key alone picks the endpoint: when "ThAccount" is present, even with an empty value,
        // the map goes to bindUserAccount; when it is absent, it goes to submitUserRequest.
        return map.containsKey("ThAccount") ? app().bindUserAccount(map) : app().submitUserRequest(map);
    }

    public static Observable<Result<String>> getRegisterProtocol() {
        return app().getProtocolHtml(params("SysClassId", AppUtils.getSysClassId(), "type", "register"));
    }

    // ---- protocols (bodies are JSON of UserSignProtocolSubmitBean)

    public static Observable<Result<String>> getUserProtocolList(String json) {
        // The JSON is passed on unchanged as the request body; this method does no validation.
        return app().getUserProtocol(json);
    }

    /**
     * Signs the protocol whose Id the body carries, or every unsigned one when Id is null.
     */
    public static Observable<Result<String>> signUserProtocol(String json) {
        // Same pass-through as getUserProtocolList, sent to a different endpoint.
        return app().getProtocol(json);
    }

    // ---- study home

    public static Observable<Result<String>> getSubjects() {
        return app().getSubjects(params("SysClassId", AppUtils.getSysClassId(), "username", AppUtils.getUsername()));
    }

    public static Observable<Result<String>> getUpgradeInfo() {
        // The body is JSON that Gson builds from this bean, with subject, user and exam read from
        // preferences at call time.
        GetUpGradesBean bean = new GetUpGradesBean();
        bean.data = new GetUpGradesBean.GetUpGradesData();
        bean.data.SubjectID = AppUtils.getSubjectId();
        bean.data.Username = AppUtils.getUsername();
        bean.data.ExamID = AppUtils.getExamId();
        return app().getUpGrades(new Gson().toJson(bean));
    }

    public static Observable<Result<String>> getAdInfo(String adId) {
        // getAdInfo and getStudyAd send the same two fields; only the endpoint differs (getAd
        // versus getAdvertisement).
        return app().getAd(params("id", adId, "SysClassId", AppUtils.getSysClassId()));
    }

    public static Observable<Result<String>> getStudyAd(String adId) {
        return app().getAdvertisement(params("id", adId, "SysClassId", AppUtils.getSysClassId()));
    }

    public static Observable<Result<String>> getShowLiveState() {
        return app().getAppRelatedConfig(params("SysClassId", AppUtils.getSysClassId()));
    }

    /**
     * Reports the share-points (积分) task as done.
     */
    public static Observable<Result<String>> getShareScore() {
        // "TaskType" set to "share" tells the endpoint which task is reported.
        return app().getJFTaskFinish(params("username", AppUtils.getUsername(), "SysClassId", AppUtils.getSysClassId(),
                "TaskType", "share"));
    }

    /**
     * Live-lesson watch time: the class-hour history without a class hour.
     */
    public static Observable<Result<String>> saveWatchTime(String userId, long time) {
        // Unlike submitWatchTime, no ClassHoursId is sent, and the user id comes from the caller
        // rather than from preferences.
        return app().updateClassHoursHistory(params("username", userId, "Times", String.valueOf(time)));
    }

    // ---- lesson screen

    public static Observable<Result<String>> getVideoPlaying(String videoId, String letvId) {
        return app().getClassHours(params("ClassHoursId", videoId, "VideoUnique", letvId,
                "username", AppUtils.getUsername(), "SysClassId", AppUtils.getSysClassId()));
    }

    public static Observable<Result<String>> submitWatchTime(String VideoID, long viewTime) {
        // viewTime is sent as the decimal text of the long; its unit is whatever the caller
        // measures.
        return app().updateClassHoursHistory(params("ClassHoursId", VideoID, "Times", String.valueOf(viewTime),
                "username", AppUtils.getUsername()));
    }

    /**
     * The LeCloud ids (user unique, video unique) of a class hour, for the download.
     */
    public static Observable<Result<String>> getVideoPlay(String videoId) {
        return app().getLetvInfo(params("ClassHoursId", videoId, "username", AppUtils.getUsername()));
    }

    public static Observable<Result<String>> checkConcern(String vID, String Type) {
        // checkConcern, addConcern and cancelConcern send the identical JSON body from concern();
        // only the endpoint differs.
        return app().getConcern(concern(vID, Type));
    }

    public static Observable<Result<String>> addConcern(String vID, String Type) {
        return app().insertConcern(concern(vID, Type));
    }

    public static Observable<Result<String>> cancelConcern(String vID, String Type) {
        return app().deleteConcern(concern(vID, Type));
    }

    private static String concern(String vID, String Type) {
        ConCern.ConCernData data = new ConCern.ConCernData();
        data.FKID = vID;
        // Type must be decimal integer text: Integer.parseInt throws NumberFormatException for
        // null or for text such as "a", before any request is built.
        data.ConcernType = Integer.parseInt(Type);
        data.username = AppUtils.getUsername();
        return new Gson().toJson(new ConCern(data));
    }

    public static Observable<Result<String>> getVideoPoints(String vID) {
        // Unlike the other calls, the video id and username go as two separate arguments rather
        // than as a map.
        return app().getTimeNodes(vID, AppUtils.getUsername());
    }

    // ---- activation-code products and cart

    /**
     * Receives the activation code of an ad frame; its products are then loaded by getProducts.
     */
    public static Observable<Result<String>> getClassCode(String blackFrameID) {
        return app().receiveBkCode(params("BlackFrameID", blackFrameID, "username", AppUtils.getUsername(),
                "SysClassId", AppUtils.getSysClassId()));
    }

    public static Observable<Result<String>> getProducts(String classCode) {
        return app().getBkProductsList(params("Code", classCode, "username", AppUtils.getUsername(),
                "SysClassId", AppUtils.getSysClassId()));
    }

    public static Observable<Result<String>> saveAddress(String receiptName, String receiptAddress, String receiptMobile,
                                                         String receiptPostCode, String products) {
        // Goes to the cart endpoint with t=saveaddress; products is passed as one string field in
        // whatever form the caller gives it.
        return app().getCart(params("t", "saveaddress", "Consignee", receiptName, "Address", receiptAddress,
                "Mobile", receiptMobile, "Postcode", receiptPostCode, "Products", products,
                "username", AppUtils.getUsername(), "SysClassId", AppUtils.getSysClassId()));
    }
}
