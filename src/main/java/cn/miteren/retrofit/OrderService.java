/*
 * Sends the paged order-list request through ApiService.sys(). Unlike ApiClient, the caller
 * supplies SysClassId and username, and all paging values go as strings.
 */
package cn.miteren.retrofit;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;

/**
 * Static facade over SysApi for orders, on the Retrofit of ApiService.
 */
public class OrderService {

    /**
     * One page of the user's orders (pageIndex counts from 1).
     */
    public static Observable<Result<String>> getMyOrders(String sysClassId, String pageIndex, String pageSize, String userId) {
        return ApiService.sys().getOrderList(ApiService.params("SysClassId", sysClassId, "pageIndex", pageIndex,
                "pageSize", pageSize, "username", userId));
    }
}
