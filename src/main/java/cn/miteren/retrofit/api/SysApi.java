/*
 * Declares a second set of Retrofit endpoints, mostly centred on the user: courses, orders,
 * account records, followed exam classes, messages, crowdfunding projects, teacher and distributor
 * details, and paper history. Like the other API interface, each method returns an Observable of
 * Result<String> holding the raw body. Each takes a form field map, a query map or a String body
 * that is already serialized.
 */
package cn.miteren.retrofit.api;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface SysApi {

    /**
     * Map values are typed Object here. Retrofit turns each one into query text through its String
     * converter, which by default calls toString().
     */
    @GET("GetAppConfigs")
    Observable<Result<String>> getAppConfigs(@QueryMap Map<String, Object> params);

    @POST("Course/GetUserCourse")
    @FormUrlEncoded
    Observable<Result<String>> getUserCourse(@FieldMap Map<String, String> params);

    @POST("STExams/GetOrderList")
    @FormUrlEncoded
    Observable<Result<String>> getOrderList(@FieldMap Map<String, String> params);

    /**
     * This posts form fields to user.ashx, whereas AppApi's getUserInfo sends a GET with a query
     * map to the same path.
     */
    @POST("user.ashx")
    @FormUrlEncoded
    Observable<Result<String>> getUserInfo(@FieldMap Map<String, String> params);

    @POST("AccountRecord.ashx")
    @FormUrlEncoded
    Observable<Result<String>> getAccountRecord(@FieldMap Map<String, String> params);

    @POST("SysClass/GetConcernSysClass")
    @FormUrlEncoded
    Observable<Result<String>> getConcernSysClass(@FieldMap Map<String, String> params);


    @POST("AppUserMessage/GetDetail")
    @FormUrlEncoded
    Observable<Result<String>> getAppUserMessageDetail(@FieldMap Map<String, String> params);

    @POST("Crowdfunding/CreateCFProject")
    @FormUrlEncoded
    Observable<Result<String>> createCrowdfundingProject(@FieldMap Map<String, String> params);

    /**
     * <p>
     * 获取众筹项目详情
     */
    @POST("Crowdfunding/GetCreateCFProjectInfo")
    @FormUrlEncoded
    Observable<Result<String>> getCreateCrowdfundingInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded // 需要添加修饰
    @POST("User/GetUserTeacher")
    Observable<Result<String>> getUserTeacher(@FieldMap Map<String, String> params);

    @FormUrlEncoded // 需要添加修饰
    @POST("User/GetDistributeMaster")
    Observable<Result<String>> getDistributeMaster(@FieldMap Map<String, String> params);

    @FormUrlEncoded // 需要添加修饰
    @POST("User/GetUserShowWchat")
    Observable<Result<String>> getUserShowWechat(@FieldMap Map<String, String> params);

    @GET("STExams/GetSTExamsSysClass")
    Observable<Result<String>> getSysClass(@QueryMap Map<String, String> params);

    /**
     * AppApi posts form fields to this same SysClass/ConcernExam path, while this method sends a
     * raw String body, so the two produce different request formats.
     */
    @POST("SysClass/ConcernExam")
    Observable<Result<String>> concernExam(@Body String params);

    @POST("PaperHistory/GetPaperHistory")
    Observable<Result<String>> getPaperHistory(@Body String params);

    @POST("PaperHistory/GetDetail")
    Observable<Result<String>> getPaperDetail(@Body String params);

    @POST("TestPaper/GetPaperRuleQuestions")
    Observable<Result<String>> getPaperRuleQuestions(@Body String params);
}
