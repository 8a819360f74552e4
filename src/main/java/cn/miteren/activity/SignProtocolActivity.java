/*
 * Sets the title and puts the protocol list fragment into its container; the fragment does the
 * loading, so the activity has no events or network work of its own.
 */
package cn.miteren.activity;

import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.signprotocol.SignProtocolListFragment;

/**
 * The sign-protocol screen: hosts SignProtocolListFragment (tabs 未签署 / 已签署).
 */
public class SignProtocolActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_protocol;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.sign_protocol_title);
        // A recreated activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.sign_protocol_container) == null) {
            // commit is asynchronous, so the fragment is attached shortly after initViews returns
            // rather than during it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sign_protocol_container, new SignProtocolListFragment()).commit();
        }
    }

    @Override
    public void initEvents() {
    }

    @Override
    protected void initNetData() {
    }
}
