/*
 * Shows one page of the user's protocol list, either unsigned or already signed, chosen by a
 * SignStatus argument, and loads it lazily when its ViewPager page becomes visible. A request
 * flags the status, 0 for unsigned or 1 for signed, fills the adapter and switches between the
 * list and a no-data view. On the unsigned page, tapping a row or the one-key button sends a sign
 * request. The result then leads to another screen, a list reload or an error dialog. The unsigned
 * page also reloads when a refresh event arrives on RxBus or when a launched screen returns result
 * code 100. Every request and the bus subscription are collected in one CompositeSubscription,
 * which is cleared in onDestroy.
 */
package cn.miteren.retrofit.signprotocol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import cn.miteren.activity.UserSignProtocolActivity;
import cn.miteren.activity.YaTiProtocolActivity;
import cn.miteren.activity.YatiLookDetailActivity;
import cn.miteren.adapter.UserProtocolAdapter;
import cn.miteren.bean.UserProtocolListBean;
import cn.miteren.bean.UserSignProtocolSubmitBean;
import cn.miteren.bean.UserSignResultBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.interf.OnRecyclerViewItemClickListener;
import cn.miteren.retrofit.ApiService;
import cn.miteren.retrofit.base.BaseFragment;
import cn.miteren.utils.AppConstants;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;
import cn.miteren.utils.RxBus;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

public class SignProtocolDetailFragment extends BaseFragment {

    @BindView(R.id.sign_protocol_detail_recycleview)
    RecyclerView sign_protocol_detail_recycleview;
    @BindView(R.id.onekey_sign_detail)
    TextView onekey_sign_detail;
    UserProtocolAdapter adapter;
    private SignStatus status;
    /**
     * Combined with visibleToUser, this keeps initData from requesting the list again after a
     * reply has been read.
     */
    private boolean dataLoaded = false;
    private boolean prepared;

    @BindView(R.id.sign_detail_nodata)
    TextView sign_detail_nodata;

    @BindView(R.id.sign_detail_ll)
    LinearLayout sign_detail_ll;

    /**
     * The status is stored under "signEnum", the same key handleArguments reads back.
     */
    public static SignProtocolDetailFragment newInstance(SignStatus signStatus) {
        Bundle bundle = new Bundle();
        SignProtocolDetailFragment fragment = new SignProtocolDetailFragment();
        bundle.putSerializable("signEnum", signStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the latest value from setUserVisibleHint, and initData only loads while it is true.
     */
    private boolean visibleToUser;

    /**
     * fragment在ViewPager中进行切换时会调用
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // If the views are not bound yet, nothing loads here, and the first load has to wait for
        // initData to run with visibleToUser already set.
        if (isVisibleToUser && sign_protocol_detail_recycleview != null) {
            //如果视图已完成初始化
            initData();
        }
    }

    @Override
    protected View createContentView() {
        return AppUtils.inflate(R.layout.fragment_sign_protocol_detail);
    }

    @Override
    protected void handleArguments(Bundle argsBundle) {
        if (argsBundle != null) {
            status = (SignStatus) argsBundle.get("signEnum");
        }
        // A missing bundle or missing key falls back to the unsigned page.
        if (status == null) {
            status = SignStatus.UNSIGN;
        }
    }

    @Override
    protected void initViews(View rootView) {
        adapter = new UserProtocolAdapter();
        sign_protocol_detail_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        sign_protocol_detail_recycleview.setAdapter(adapter);
        // Rows on the unsigned page sign that protocol by its Id. Rows on the signed page open the
        // protocol document instead.
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // Click payloads of any other type are ignored.
                if (data instanceof UserProtocolListBean.UserProtocolListData) {
                    UserProtocolListBean.UserProtocolListData protocolData = (UserProtocolListBean.UserProtocolListData) data;
                    if (status == SignStatus.UNSIGN) {
                        signProtocol(protocolData.Id);
                    } else {
                        openProtocolDetail(protocolData);
                    }

                }
            }
        });
        // Only the unsigned page listens for refresh events, and onDestroy unregisters under the
        // same condition.
        if (status == SignStatus.UNSIGN) {
            //注册更新数据事件
            refreshEvents = RxBus.get().register(AppConstants.SIGN_PROTOCOL_REFRESH,
                    Object.class);
            // This joins the requests' subscriptions, which onDestroy unsubscribes together.
            subscriptions.add(refreshEvents.subscribe(new Action1<Object>() {
                @Override
                public void call(Object event) {
                    loadProtocolList();
                }
            }));
        }
    }

    private void loadProtocolList() {
        loadingHelper.show();
        UserSignProtocolSubmitBean bean = new UserSignProtocolSubmitBean();
        // Status 0 requests unsigned protocols and shows the one-key sign button. Status 1
        // requests signed ones and hides the button.
        if (status == SignStatus.UNSIGN) {
            bean.status = 0;
            onekey_sign_detail.setVisibility(View.VISIBLE);
        } else {
            bean.status = 1;
            onekey_sign_detail.setVisibility(View.GONE);
        }
        LogUtils.log("获取用户协议:" + new Gson().toJson(bean));
        // The bean is sent as a JSON string, and the reply is handled on the main thread.
        subscriptions.add(ApiService.getUserProtocolList(new Gson().toJson(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        onProtocolListLoaded((Result<String>) result);
                    }

                    public void onProtocolListLoaded(Result<String> res) {
                        AppUtils.hideLoading(loadingHelper);
                        UserProtocolListBean bean = new Gson().fromJson(res.response().body(), UserProtocolListBean.class);
                        // This is set once a reply is read but before ResultCode is checked, so a
                        // server-side error still counts as loaded and is not retried on the next
                        // tab switch; a network error leaves it unset.
                        dataLoaded = true;
                        // A non-zero ResultCode shows the server Message in a dialog. The "" +
                        // concatenation turns a null Message into the text "null".
                        if (bean.ResultCode == 0) {
                            adapter.setData(bean.Data);
                            adapter.notifyDataSetChanged();
                        } else {
                            dialogHelper.show("" + bean.Message);
                        }
                        // The list or the no-data view is picked from Data alone, whatever the
                        // ResultCode, so a null or empty Data shows the no-data view.
                        if(bean.Data != null && bean.Data.size() > 0){
                            sign_detail_nodata.setVisibility(View.GONE);
                            sign_detail_ll.setVisibility(View.VISIBLE);
                        }else{
                            sign_detail_nodata.setVisibility(View.VISIBLE);
                            sign_detail_ll.setVisibility(View.GONE);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object error) {
                        onProtocolListError((Throwable) error);
                    }

                    public void onProtocolListError(Throwable responseThrowable) {
                        responseThrowable.printStackTrace();
                        dialogHelper.show(AppUtils.getString(R.string.check_net));
                        // On a network error the no-data view replaces the list, whether or not
                        // data was shown before.
                        sign_detail_nodata.setVisibility(View.VISIBLE);
                        sign_detail_ll.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    protected void initData() {
        // For example, returning to this page after a successful load skips the request, because
        // dataLoaded is already true.
        if (visibleToUser && !dataLoaded) {
            loadProtocolList();
        }
    }

    @OnClick(R.id.onekey_sign_detail)
    public void oneKeySign(View view) {
        // A null Id sends the one-key form of the request and leads navigateAfterSign to
        // UserSignProtocolActivity.
        signProtocol(null);
    }

    private void signProtocol(String protocolId) {
        loadingHelper.show();
        UserSignProtocolSubmitBean bean = new UserSignProtocolSubmitBean();
        // Id is the only field set on this request bean, and status keeps its default.
        bean.Id = protocolId;
        LogUtils.log("未签署协议json:" + new Gson().toJson(bean));
        subscriptions.add(ApiService.signUserProtocol(new Gson().toJson(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        onSignResult((Result<String>) result);
                    }

                    public void onSignResult(Result<String> res) {
                        AppUtils.hideLoading(loadingHelper);
                        UserSignResultBean signResultBean = new Gson().fromJson(res.response().body(), UserSignResultBean.class);
                        // ResultCode 0 moves on to the next screen, 9 reloads the list, and any
                        // other code shows the server Message.
                        if (signResultBean.ResultCode == 0) {
                            navigateAfterSign(signResultBean,protocolId,bean);
                        } else if (signResultBean.ResultCode == 9) {
                            loadProtocolList();
                        } else {
                            dialogHelper.show("" + signResultBean.Message);
                        }
                    }
                }, errorAction));
    }

    /**
     * 签署协议后的界面跳转
     */
    private void navigateAfterSign(UserSignResultBean signResultBean,String protocolId,UserSignProtocolSubmitBean bean){
        // TextUtils.isEmpty is true for both null and "", so either value takes the one-key
        // branch.
        if (!TextUtils.isEmpty(protocolId)) {
            YaTiProtocolActivity.start(this, signResultBean, bean,"查看协议");
        } else {
            UserSignProtocolActivity.start(null, SignProtocolDetailFragment.this, signResultBean, bean, 1);
        }
    }
    /**
     * Shared error handler for sign requests: it prints the trace and shows the network-check
     * dialog.
     */
    private Action1<Throwable> errorAction = new Action1() {
        @Override
        public void call(Object error) {
            onLoadError((Throwable) error);
        }

        public void onLoadError(Throwable responseThrowable) {
            responseThrowable.printStackTrace();
            dialogHelper.show(AppUtils.getString(R.string.check_net));
        }
    };
    private Observable refreshEvents;
    /**
     * Final, so the same container collects every subscription for the fragment's whole life.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("SignProtocolDetailFragment requestCode:" + requestCode + ";resultCode:" + resultCode);
        // Only result code 100 from a launched screen triggers a reload, and the request code is
        // ignored.
        if (resultCode == 100) {
            loadProtocolList();
        }
    }
    private void openProtocolDetail(UserProtocolListBean.UserProtocolListData data) {
        Intent downloadIntent = new Intent(AppUtils.getContext(), YatiLookDetailActivity.class);
        // The row's Url is passed as the "downloadUrl" extra, with a fixed title.
        downloadIntent.putExtra("downloadUrl", data.Url);
        downloadIntent.putExtra("title", "查看协议");
        startActivity(downloadIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same observable that initViews stored, matching the UNSIGN-only
        // registration.
        if (status == SignStatus.UNSIGN) {
            RxBus.get().unregister(AppConstants.SIGN_PROTOCOL_REFRESH, refreshEvents);
        }
        // clear() unsubscribes every request still pending, so none of their callbacks reach the
        // destroyed views.
        subscriptions.clear();
    }

    /**
     * Selects the page's list and behaviour: UNSIGN signs on click, and ALREADYSIGN opens the
     * document.
     */
    public enum SignStatus {
        ALREADYSIGN, UNSIGN
    }
}
