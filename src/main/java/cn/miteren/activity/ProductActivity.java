/*
 * Runs a two-step lookup through ProductPresenter. initNetData asks for the code of the id extra,
 * onClassCodeLoaded shows it and, on success, asks for that code's products, and onProductsLoaded
 * lists their titles. When the reply says an address is needed, the titles and the user's saved
 * address are passed on to CartAddressActivity.
 */
package cn.miteren.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.miteren.bean.BKProductsList;
import cn.miteren.bean.ClassCodeBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.purchase.ProductPresenter;
import cn.miteren.retrofit.purchase.PurchaseContracts;

/**
 * Activation-code products: receives the code for the intent's "id" (blackFrameID), shows the
 * reply, then lists the products of that code. When they need an address it opens
 * CartAddressActivity with their titles ("products", comma-separated) and the user's "address".
 */
public class ProductActivity extends BaseActivity implements PurchaseContracts.ProductView {

    private ProductPresenter presenter;
    private TextView codeView;
    private TextView productsView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product;
    }

    @Override
    protected void initViews() {
        codeView = findViewById(R.id.product_code);
        productsView = findViewById(R.id.product_list);
        presenter = new ProductPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initEvents() {
    }

    @Override
    protected void initNetData() {
        presenter.loadClassCode(getIntent().getStringExtra("id"));
    }

    @Override
    public void onClassCodeLoaded(ClassCodeBean data) {
        // A null reply leaves both views as they were.
        if (data == null) {
            return;
        }
        // Only State 1 with a non-empty code goes on to the product load; any other reply shows
        // the server's message and stops there.
        if (data.State == 1 && !TextUtils.isEmpty(data.Data)) {
            codeView.setText(getString(R.string.product_code, data.Data));
            presenter.loadProducts(data.Data);
        } else {
            codeView.setText(data.Message);
        }
    }

    @Override
    public void onProductsLoaded(BKProductsList data) {
        if (data == null || data.Data == null || data.Data.ProductsList == null) {
            // A missing list shows the reply's message, or clears the view when there is no reply
            // at all.
            productsView.setText(data == null ? null : data.Message);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (BKProductsList.Data.ProductsList product : data.Data.ProductsList) {
            text.append(product.Title).append('\n');
        }
        // The titles are one per line, and the same text with commas becomes the products extra,
        // so titles A and B on two lines are sent as A,B.
        String titles = text.toString().trim();
        productsView.setText(titles);
        // A missing IsNeedAddress counts as not needed. UserAddress may be null, in which case
        // CartAddressActivity leaves its fields empty.
        if (Boolean.TRUE.equals(data.Data.IsNeedAddress)) {
            startActivity(new Intent(this, CartAddressActivity.class).putExtra("address", data.Data.UserAddress)
                    .putExtra("products", titles.replace('\n', ',')));
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
