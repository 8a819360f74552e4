/*
 * Detects horizontal flings on a view: onTouch passes every event to a GestureDetector that calls
 * back into this class. onFling calls left() or right() when the horizontal travel is larger than
 * the vertical, exceeds 100 px, and the horizontal speed exceeds 200. Subclasses override left()
 * and right(), which do nothing by default.
 */
package cn.miteren.interf;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.miteren.utils.LogUtils;

/**
 * 手势监听器
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * 滑动的最小距离
     */
    private int distance = 100;
    /**
     * 滑动的最小速度
     */
    private int velocity = 200;

    /**
     * 手势探测器关联到手势监听器
     */
    private GestureDetector gestureDetector;

    /**
     * 构造器
     *
     * @param context
     */
    public GestureListener(Context context) {
        this.gestureDetector = new GestureDetector(context, this);
    }


    /**
     * 向左滑
     */
    public boolean left() {
        return false;
    }

    /**
     * 向右滑
     */
    public boolean right() {
        return false;
    }

    /**
     * 如果返回true,表示你的这个手势被使用 否则 继续接受系统的手势
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtils.log("X距离:" + (e1.getX()-e2.getX()) + ";速度距离:" + Math.abs(velocityX));
        boolean result = true;
        // Example: start x 400, end x 250, vertical change 30 and velocityX -500 give a travel of
        // 150 > 100 and a speed of 500 > 200, so left() runs and true is returned whatever left()
        // returns.
        if (Math.abs(e1.getY()-e2.getY()) < Math.abs(e1.getX()-e2.getX())) {// 水平方向的变化距离大于竖直方向
            if ((e1.getX()-e2.getX()) > distance && Math.abs(velocityX) > velocity) {
                left();
                return result;
            }
            if ((e2.getX()-e1.getX()) > distance && Math.abs(velocityX) > velocity) {
                right();
                return result;
            }
        }
        // Vertical or short or slow flings fall back to the superclass result.
        result = super.onFling(e1, e2, velocityX, velocityY);
        return result;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);// 把轻拂的动作传递给gestureDetector
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
