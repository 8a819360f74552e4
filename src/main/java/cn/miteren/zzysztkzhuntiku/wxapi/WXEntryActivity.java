/*
 * Empty subclass that takes all of its behaviour unchanged from the social library's
 * WXCallbackActivity.
 */
package cn.miteren.zzysztkzhuntiku.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
