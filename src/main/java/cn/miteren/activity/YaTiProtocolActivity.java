/*
 * Reuses the sign form for a single protocol. start adds a title extra and uses the fixed request
 * code 1, prepare is left empty so IsSignAll keeps the value it came with, and onSigned skips the
 * RxBus refresh.
 */
package cn.miteren.activity;

import android.support.v4.app.Fragment;

import cn.miteren.bean.UserSignProtocolSubmitBean;
import cn.miteren.bean.UserSignResultBean;

/**
 * Signs one protocol (the submit bean carries its Id): shows it, takes the real name and signature,
 * submits them and finishes with result 100 on ResultCode 0.
 */
public class YaTiProtocolActivity extends UserSignProtocolActivity {

    public static void start(Fragment caller, UserSignResultBean signResult, UserSignProtocolSubmitBean submitBean, String title) {
        caller.startActivityForResult(intent(caller.getActivity(), YaTiProtocolActivity.class, signResult, submitBean)
                .putExtra("title", title), 1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This runs after the base class has set its one-key title, so the intent's title wins.
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void prepare(UserSignProtocolSubmitBean bean) {
    }

    @Override
    protected void onSigned() {
        setResult(100);
        finish();
    }
}
