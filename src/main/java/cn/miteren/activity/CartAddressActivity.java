/*
 * Collects a receipt address and submits it through CartPresenter. initViews fills the four fields
 * from the serialized address extra when one is present and attaches the presenter. The save
 * button sends the current field text together with the intent's products string, and onCartLoaded
 * writes the reply's message under the form. Nothing is loaded when the screen opens.
 */
package cn.miteren.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miteren.bean.BKProductsList;
import cn.miteren.bean.CartMessBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.purchase.CartPresenter;
import cn.miteren.retrofit.purchase.PurchaseContracts;

/**
 * Cart receipt address: the fields start from the intent's "address" (a BKProductsList UserAddress)
 * when given; the typed name, address, mobile and post code are saved with the intent's "products"
 * and the reply's message is shown.
 */
public class CartAddressActivity extends BaseActivity implements PurchaseContracts.CartView {

    /**
     * This presenter is attached in initViews rather than initNetData, and detached in onDestroy.
     */
    private CartPresenter presenter;
    private EditText nameView;
    private EditText addressView;
    private EditText mobileView;
    private EditText postCodeView;
    private TextView replyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart_address;
    }

    @Override
    protected void initViews() {
        nameView = findViewById(R.id.cart_name);
        addressView = findViewById(R.id.cart_address);
        mobileView = findViewById(R.id.cart_mobile);
        postCodeView = findViewById(R.id.cart_postcode);
        replyView = findViewById(R.id.cart_reply);
        // The cast needs the extra to be of that serialized type; without the extra the result is
        // null and the fields start empty.
        BKProductsList.Data.UserAddress address = (BKProductsList.Data.UserAddress) getIntent().getSerializableExtra("address");
        if (address != null) {
            nameView.setText(address.Consignee);
            addressView.setText(address.Address);
            mobileView.setText(address.Mobile);
            postCodeView.setText(address.Postcode);
        }
        presenter = new CartPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.cart_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are sent as typed, without trimming; products is null when the intent
                // carries no such extra.
                presenter.saveAddress(nameView.getText().toString(), addressView.getText().toString(),
                        mobileView.getText().toString(), postCodeView.getText().toString(),
                        getIntent().getStringExtra("products"));
            }
        });
    }

    @Override
    protected void initNetData() {
    }

    @Override
    public void onCartLoaded(CartMessBean data) {
        // A null reply leaves the previous text in place.
        if (data != null) {
            replyView.setText(data.Message);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
