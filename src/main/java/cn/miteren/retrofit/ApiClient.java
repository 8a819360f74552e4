/*
 * Builds the crowdfunding requests on SysApi. Each method packs its form fields with
 * ApiService.params and adds the stored username and SysClassId. It returns the Observable from
 * ApiService.sys(), so the shared Retrofit, its io scheduler and its Result wrapping apply here
 * too.
 */
package cn.miteren.retrofit;

import cn.miteren.utils.AppUtils;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;

/**
 * Static facade over SysApi for crowdfunding, on the Retrofit of ApiService.
 */
public class ApiClient {

    /**
     * 获取众筹项目详情 (remark, explanation, durations and the agreement to show before launching).
     */
    public static Observable<Result<String>> getZhongChouPay() {
        // Nothing is sent until the caller subscribes, and the reply body stays raw text for the
        // caller to parse.
        return ApiService.sys().getCreateCrowdfundingInfo(ApiService.params("username", AppUtils.getUsername(),
                "SysClassId", AppUtils.getSysClassId()));
    }

    /**
     * 发起众筹: creates the project; the reply carries its ProjectId.
     */
    public static Observable<Result<String>> launchZhongChou(String proId, String schoolId, String requireTitle,
                                                             String requireContent, String phone) {
        return ApiService.sys().createCrowdfundingProject(ApiService.params("ProductsId", proId, "SchoolId", schoolId,
                "Title", requireTitle, "Content", requireContent, "Mobile", phone,
                "username", AppUtils.getUsername(), "SysClassId", AppUtils.getSysClassId()));
    }
}
