/*
 * Declares the Retrofit endpoints the app calls for exams, question and paper history,
 * collections, follows, courses, users, ads, orders and app configuration. Each method returns an
 * RxJava Observable of Result<String>, which wraps either the HTTP response or the failure.
 * Callers get the raw body as a String and parse it themselves. Input arrives in one of three
 * shapes: a String body that is already serialized, a map of form fields, or a map of query
 * parameters.
 */
package cn.miteren.retrofit.api;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * No path starts with a slash, so Retrofit resolves each one against the path of the base URL
 * rather than against the host root.
 */
public interface AppApi {


    @POST("Approve/Approve")
    Observable<Result<String>> approve(@Body String params);

    @POST("PaperHistory/Submit")
    Observable<Result<String>> submitPaperHistory(@Body String params);

    @POST("PaperHistory/Update")
    Observable<Result<String>> updatePaperHistory(@Body String params);

    @POST("QuestionHistory/UpdateUserQuestionHistory")
    Observable<Result<String>> updateQuestionHistory(@Body String params);

    @POST("TestPaper/GetPage")
    Observable<Result<String>> getTestPage(@Body String params);

    @FormUrlEncoded // 需要添加修饰
    @POST("Course/Detail")
    Observable<Result<String>> getCourseDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded // 需要添加修饰
    @POST("BKCode/GetBKProductsList")
    Observable<Result<String>> getBkProductsList(@FieldMap Map<String, String> params);

    @POST("Concern/Get")
    Observable<Result<String>> getConcern(@Body String params);

    @POST("Concern/Insert")
    Observable<Result<String>> insertConcern(@Body String params);

    @POST("Concern/Delete")
    Observable<Result<String>> deleteConcern(@Body String params);

    @POST("UserError/GetCategoryGroupCount")
    Observable<Result<String>> getErrorCategoryCount(@Body String params);

    @POST("UserError/GetPageQuestion")
    Observable<Result<String>> getErrorPageQuestions(@Body String params);

    @POST("UserCollect/GetCategoryGroupCount")
    Observable<Result<String>> getCollectCategoryCount(@Body String params);

    @POST("UserCollect/GetPageQuestion")
    Observable<Result<String>> getCollectPageQuestions(@Body String params);

    @POST("Question/GetOne")
    Observable<Result<String>> getQuestion(@Body String params);

    @GET("Category/GetSubjects")
    Observable<Result<String>> getSubjects(@QueryMap Map<String, String> params);

    @POST("UserCollect/Get")
    Observable<Result<String>> getUserCollect(@Body String params);

    @POST("UserCollect/Insert")
    Observable<Result<String>> insertUserCollect(@Body String params);

    @POST("UserCollect/Delete")
    Observable<Result<String>> deleteUserCollect(@Body String params);

    @POST("app/JPushTags.ashx")
    @FormUrlEncoded
    Observable<Result<String>> updatePushTags(@FieldMap Map<String, String> params);

    @GET("ZhangJieKeService/GetClassHours")
    Observable<Result<String>> getClassHours(@QueryMap Map<String, String> params);

    @GET("ZhangJieKeService/GetClassHoursCart")
    Observable<Result<String>> getClassHoursCart(@QueryMap Map<String, String> params);

    @POST("BKCodeReceive.ashx")
    @FormUrlEncoded
    Observable<Result<String>> receiveBkCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Course/GetDownloadClassHours")
    Observable<Result<String>> getDownloadClassHours(@FieldMap Map<String, String> params);


    /**
     * Several POST and GET methods below target user.ashx with the same signature. Path and verb
     * do not tell them apart, so the server can only distinguish these operations by the entries
     * the caller puts in the map.
     */
    @FormUrlEncoded // 需要添加修饰
    @POST("user.ashx")
    Observable<Result<String>> updateUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded // 需要添加修饰
    @POST("ad.ashx")
    Observable<Result<String>> getAdvertisement(@FieldMap Map<String, String> params);

    @FormUrlEncoded // 需要添加修饰
    @POST("Course/GetAPPRelatedConfiguration")
    Observable<Result<String>> getAppRelatedConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<String>> getUserProfile(@FieldMap Map<String, String> params);

    @FormUrlEncoded // 需要添加修饰
    @POST("third.ashx")
    Observable<Result<String>> thirdPartyLogin(@FieldMap Map<String, String> params);

    /**
     * The four GET user.ashx methods that follow send identical request shapes. Which data comes
     * back depends only on the contents of params.
     */
    @GET("user.ashx")
    Observable<Result<String>> getUserInfo(@QueryMap Map<String, String> params);

    @GET("user.ashx")
    Observable<Result<String>> getUserStatus(@QueryMap Map<String, String> params);

    @GET("user.ashx")
    Observable<Result<String>> getUserCenter(@QueryMap Map<String, String> params);

    @GET("user.ashx")
    Observable<Result<String>> getUserAccount(@QueryMap Map<String, String> params);


    /**
     * getLiveActivity and getLiveActivityList hit the same path with the same verb and differ only
     * in the parameters the caller supplies.
     */
    @GET("LiveActivity.ashx")
    Observable<Result<String>> getLiveActivity(@QueryMap Map<String, String> params);

    @GET("LiveActivity.ashx")
    Observable<Result<String>> getLiveActivityList(@QueryMap Map<String, String> params);

    @GET("GetAppVersion")
    Observable<Result<String>> getAppVersion(@QueryMap Map<String, String> params);

    @GET("GetAppConfigs")
    Observable<Result<String>> getAppConfigs(@QueryMap Map<String, String> params);

    /**
     * 解析视频播放接口
     */
    @POST("QuestionHistory/DealVideoAnalysis")
    Observable<Result<String>> dealVideoAnalysis(@Body String params);

    /**
     * Unlike the other paths, this one begins with api/, so it resolves one segment deeper under
     * the base URL.
     */
    @POST("api/UserSubjectStatistics/GetUserSubjectStatistics")
    Observable<Result<String>> getUserSubjectStatistics(@Body String params);

    /**
     * The two arguments become separate ClassHoursId and username query parameters. Retrofit
     * leaves out any parameter whose value is null.
     */
    @GET("TimeNode/GetTimeNodes")
    Observable<Result<String>> getTimeNodes(@Query("ClassHoursId") String ClassHoursId, @Query("username") String username);

    @GET("ZhangJieKeService/UpdateClassHoursHistory")
    Observable<Result<String>> updateClassHoursHistory(@QueryMap Map<String, String> params);

    @POST("letv.ashx")
    @FormUrlEncoded
    Observable<Result<String>> getLetvInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<String>> bindUserAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<String>> submitUserRequest(@FieldMap Map<String, String> params);

    @GET("cart.ashx")
    Observable<Result<String>> getCart(@QueryMap Map<String, String> params);

    @POST("UserCollect/GetRecently")
    Observable<Result<String>> getRecentCollects(@Body String params);


    @POST("QuestionAnalysis/GetList")
    Observable<Result<String>> getQuestionList(@Body String params);


    @POST("QuestionAnalysis/GetCategoryGroupCount")
    Observable<Result<String>> getQuestionCategoryCount(@Body String params);

    /**
     * Same path, verb and argument shape as getAdvertisement above, so the two produce identical
     * requests for the same map.
     */
    @FormUrlEncoded
    @POST("ad.ashx")
    Observable<Result<String>> getAd(@FieldMap Map<String, String> params);

    @POST("SysClassEstimate/GetUpGrades")
    Observable<Result<String>> getUpGrades(@Body String params);

    @POST("AppUserState/GetAppUserState")
    Observable<Result<String>> getAppUserState(@Body String params);

    @POST(" ")
    Observable<Result<String>> postDefault(@Body String params);

    @POST("QuestionCorrectChapterSection/Get")
    Observable<Result<String>> getCorrectChapterSection(@Body String params);

    @GET("GetShareConfig")
    Observable<Result<String>> getShareConfig(@QueryMap Map<String, String> params);

    @POST("Protocol/GetProtocol")
    Observable<Result<String>> getProtocol(@Body String params);

    @POST("Protocol/UserProtocol")
    Observable<Result<String>> getUserProtocol(@Body String params);

    @GET("STExams/GetProtocolHTML")
    Observable<Result<String>> getProtocolHtml(@QueryMap Map<String, String> params);

    @POST("Protocol/GetProductsProtocol")
    Observable<Result<String>> getProductsProtocol(@Body String params);

    @POST("Course/ProductsCarts")
    Observable<Result<String>> getProductsCarts(@Body String params);

    @POST("SysClassEstimate/GetUserCanTestQuestion")
    Observable<Result<String>> getUserCanTestQuestion(@Body String params);


    @POST("STExams/GetOrderPayFunc")
    @FormUrlEncoded
    Observable<Result<String>> getOrderPayFunc(@FieldMap Map<String, String> params);

    @POST("CreateOrder.ashx")
    @FormUrlEncoded
    Observable<Result<String>> createOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Course/BuyProducts")
    Observable<Result<String>> buyProducts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Course/BuyClassHours")
    Observable<Result<String>> buyClassHours(@FieldMap Map<String, String> params);

    @POST("QuestionAnalysis/GetRecently")
    Observable<Result<String>> getAnalysisQuestion(@Body String params);

    @POST("UnlockHistory/Insert")
    Observable<Result<String>> insertUnlockHistory(@Body String params);


    @FormUrlEncoded // 需要添加修饰
    @POST("SysClass/CheckIsConcernExam")
    Observable<Result<String>> getCheckIsConcernExam(@FieldMap Map<String, String> params);

    @POST("STExams/GetKnowledgeCatalog")
    @FormUrlEncoded
    Observable<Result<String>> getKnowledgeCatalog(@FieldMap Map<String, String> params);

    @POST("SysClass/ConcernExam")
    @FormUrlEncoded // 需要添加修饰
    Observable<Result<String>> getConcernExam(@FieldMap Map<String, String> params);

    @POST("SysClass/GetUserConcernExam")
    @FormUrlEncoded // 需要添加修饰
    Observable<Result<String>> getUserConcernExam(@FieldMap Map<String, String> params);

    @POST("STExams/GetKnowledgeChidrenCatalog")
    @FormUrlEncoded // 需要添加修饰
    Observable<Result<String>> getKnowledgeChildCatalog(@FieldMap Map<String, String> params);

    @GET("JF/JFTaskFinish")
    Observable<Result<String>> getJFTaskFinish(@QueryMap Map<String, String> params);

    /**
     * Takes no arguments, so the request is a plain GET of the path with no query string.
     */
    @GET("User/GetDegreeList")
    Observable<Result<String>> getDegreeList();

    @FormUrlEncoded // 需要添加修饰
    @POST("user.ashx")
    Observable<Result<String>> resetUserPassword(@FieldMap Map<String, String> params);


}
