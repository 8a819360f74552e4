/*
 * Declares the view and presenter contracts of the account-password login screen. The presenter
 * fills and refreshes the view through showLoginData and refreshContent, which the view adds to
 * MvpView's loading and message calls.
 */
package cn.miteren.retrofit.login;

import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;

/**
 * 账号密码登录
 */
public interface LoginContracts {

    interface LoginViewContract extends MvpView {

        /**
         * 显示登录表单数据
         */
        void showLoginData(String userName, String pwd, String loginText);

        /**
         * 刷新页面内容
         */
        void refreshContent();
    }

    /**
     * login picks its route by loginText: text containing "登录" is account login, any other text
     * binds the third-party account (openId, nickName, icon).
     */
    interface LoginPresenterContract extends MvpPresenter {

        void login(String userName, String pwd, String loginText, String openId,
                   String nickName, String icon);

        void showLoginData(String userName, String pwd, String loginText);

        void refreshContent();
    }
}
