package cn.miteren.retrofit.base;

/**
 * The base MVP View interface
 */
public interface MvpView {

    /**
     * 页面跳转
     *
     * @param startType - 启动类型
     */
    void onNavigate(int startType);


    /**
     * 显示提示信息
     */
    void showMessage(String msg);

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();
}
