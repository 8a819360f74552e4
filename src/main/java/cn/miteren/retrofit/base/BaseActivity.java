/*
 * Base for the app's screens that fixes the order of setup in onCreate. The activity is registered
 * with SysApplication and the screen is set up. Then the pre-content hook and the layout run, and
 * the loading and error-dialog helpers are built. Only after that do the subclass hooks for views,
 * events and network data run. onDestroy removes the activity from SysApplication again. It also
 * offers the message, loading and navigation calls that view contracts ask for, plus status bar
 * styling and a restart without animation.
 */
package cn.miteren.retrofit.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import cn.miteren.application.SysApplication;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.ErrorDialogHelper;
import cn.miteren.utils.LoadingHelper;
import cn.miteren.utils.ScreenUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both helpers stay null until onCreate has run, and showMessage, showLoading and hideLoading
     * use them directly.
     */
    public LoadingHelper loadingHelper;
    public ErrorDialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);//将当前activity保存到集合里面.
        ScreenUtils.setupScreen(this);
        // Runs before setContentView, so work that must come before content, such as window
        // features, belongs in the override.
        onBeforeSetContent();//内容显示之前执行操作
        setContentView(getLayoutId());//获取布局
        // Built before initViews and initNetData so subclasses can already show loading or
        // messages from those hooks.
        loadingHelper = new LoadingHelper(this);
        dialogHelper=new ErrorDialogHelper(this);//初始化弹出窗
        initViews();//初始化布局
        initEvents();//点击响应事件.
        initNetData();//将网络获取到的数据赋值给组件
    }
    //内容显示之前的操作，自己实现
    protected void onBeforeSetContent() {
    }
    //获取布局ID，自己传递
    public abstract int getLayoutId();
    //初始化组件,找控件ID
    protected abstract void initViews();
    //设置监听（点击事件，等）
    public abstract void initEvents();
    //初始化数据，网络请求
    protected abstract void initNetData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);//集合中将当前Activity移除
    }

    /**
     * 重新开启Activity
     */
    public void restartActivity() {
        // Reuses the launching intent, so the same extras reach the new instance; transitions are
        // zeroed around finish so neither the close nor the reopen animates.
        Intent intent=getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//禁止动画效果
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);//再启动当前Activity
    }
    /**
     * 设置透明状态栏
     * @param translucent
     */
    protected void setTranslucentStatus(boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (translucent) {
                winParams.flags |= bits;
            }else {
                // Clears only the translucent-status bit and keeps every other window flag as it
                // was.
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    /**
     * 设置状态栏颜色
     * @param colorId 状态栏颜色值
     */
    @TargetApi(19)
    public void setStatusBarColor(int colorId) {
        // Makes the status bar translucent first so the tint view that SystemBarTintManager places
        // under it is visible; colorId is a color resource id, not a color value.
        setTranslucentStatus(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorId);
        }
    }

    // The MvpView calls of the screens that implement a view contract.
    public void onNavigate(int startType) {
    }

    public void showMessage(String msg) {
        dialogHelper.show(msg);
    }

    public void showLoading() {
        loadingHelper.show();
    }

    public void hideLoading() {
        AppUtils.hideLoading(loadingHelper);
    }

}
