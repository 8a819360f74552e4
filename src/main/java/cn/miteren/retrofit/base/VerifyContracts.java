package cn.miteren.retrofit.base;

import cn.miteren.bean.VerifyBean;

/**
 * 验证码
 */
public interface VerifyContracts {

    /**
     * Callbacks for image and SMS verification. requestVerifyCode takes the mobile number as the
     * first vararg, and DynamicLoginPresenter reads the image code from the second.
     */
    interface VerifyCodeViewContract extends MvpView {
        /**
         * 显示 验证码
         */
        void showVerifyCode(VerifyBean data);

        /**
         * 验证结果
         */
        void onVerifyResult(String public_key, String password);

        /**
         * 显示 图片验证码
         */
        void showImageUrl(String imageUrl);

        /**
         * 验证码已发送
         */
        void onVerifyCodeSent();
    }

    /**
     * 验证码相关操作
     */
    interface VerifyCodePresenterContract extends MvpPresenter {

        /**
         * 请求验证码
         *
         * @param verifyId 图片验证码id
         * @param args     手机号, 图片验证码
         */
        void requestVerifyCode(String verifyId,String... args);

        /**
         * 加载验证码图片
         */
        void loadVerifyImage();
    }

}
