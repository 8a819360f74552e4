// Stand-in for the Umeng share SDK's WXCallbackActivity (WeChat's reply entry): a plain Activity
// that finishes, as there is no WeChat reply to handle here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once in this stub; the Umeng activity first hands WeChat's reply intent to
        // the share SDK.
        finish();
    }
}
