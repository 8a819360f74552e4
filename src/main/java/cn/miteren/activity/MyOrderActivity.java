/*
 * Loads one page of orders for the current class id and user through MyOrderPresenter and prints
 * them as plain text. The page values come from the intent, with fallbacks when they are missing.
 * onMyOrderLoaded then shows either the empty-list message or one block per order.
 */
package cn.miteren.activity;

import android.widget.TextView;

import cn.miteren.bean.MyOrderZikaoBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.purchase.MyOrderPresenter;
import cn.miteren.retrofit.purchase.PurchaseContracts;
import cn.miteren.utils.AppUtils;

/**
 * My orders: one page (intent "pageIndex", default "1"; "pageSize", default "10") of the logged-in
 * user's orders. The presenter also hands null after a failure.
 */
public class MyOrderActivity extends BaseActivity implements PurchaseContracts.MyOrderView {

    private MyOrderPresenter presenter;
    private TextView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        listView = findViewById(R.id.my_order_list);
        presenter = new MyOrderPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initEvents() {
    }

    @Override
    protected void initNetData() {
        String pageIndex = getIntent().getStringExtra("pageIndex");
        String pageSize = getIntent().getStringExtra("pageSize");
        // The page values stay strings, as the presenter takes them. For example, an intent with
        // only pageIndex "3" asks for page 3 with a size of 10.
        presenter.loadMyOrders(AppUtils.getSysClassId(), pageIndex == null ? "1" : pageIndex,
                pageSize == null ? "10" : pageSize, AppUtils.getUserId());
    }

    @Override
    public void onMyOrderLoaded(MyOrderZikaoBean data) {
        // A null reply, missing Data and an empty list all end in the same empty message, so a
        // failed load looks the same as having no orders.
        if (data == null || data.Data == null || data.Data.isEmpty()) {
            listView.setText(R.string.my_order_empty);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MyOrderZikaoBean.Data order : data.Data) {
            // Each order gives one line with its number and creation time, then one indented line
            // per product title; a null Products list leaves only the order line.
            text.append(order.OrderNumber).append("  ").append(order.CreateTime).append('\n');
            if (order.Products != null) {
                for (MyOrderZikaoBean.Data.Products product : order.Products) {
                    text.append("  ").append(product.Title).append('\n');
                }
            }
        }
        // trim removes the newline left after the last line.
        listView.setText(text.toString().trim());
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
