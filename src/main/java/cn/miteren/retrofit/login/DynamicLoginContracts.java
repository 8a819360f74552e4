/*
 * Contracts for login by mobile number and code. The view adds protocol display to the
 * verification-code view. The presenter adds protocol loading and the login call to the code
 * request and image loading.
 */
package cn.miteren.retrofit.login;

import cn.miteren.retrofit.base.VerifyContracts;

/**
 * 动态登录
 */

public interface DynamicLoginContracts {
    interface DynamicLoginViewContract extends VerifyContracts.VerifyCodeViewContract {

        /**
         * 显示注册协议
         */
        void showProtocolHtml(String html);
    }

    interface DynamicLoginPresenterContract extends VerifyContracts.VerifyCodePresenterContract {


        /**
         * 加载用户注册协议
         */
        void loadProtocol();

        /**
         * 动态登录
         *
         * @param thAccount 第三方账号
         * @param thirdSign 第三方签名
         */
        void dynamicLogin(String mobile, String regCode, String password,
                          boolean hasRegCode, boolean hasThAccount, String thAccount,
                          String thirdSign);
    }


}
