package cn.miteren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.miteren.retrofit.base.MvpView;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void mobileNumber() {
        assertTrue(AppUtils.isMobileNumber("13812345678"));
        assertFalse(AppUtils.isMobileNumber("1381234"));
        assertFalse(AppUtils.isMobileNumber(""));
    }

    @Test
    public void requestErrorHidesLoadingAndShowsNetworkMessage() {
        final List<String> calls = new ArrayList<>();
        AppUtils.handleRequestError(new MvpView() {
            public void onNavigate(int startType) { }
            public void showMessage(String msg) { calls.add("message " + msg); }
            public void showLoading() { }
            public void hideLoading() { calls.add("hide"); }
        });
        AppUtils.handleRequestError(null);
        assertEquals("[hide, message 请检查网络设置]", calls.toString());
    }
}
