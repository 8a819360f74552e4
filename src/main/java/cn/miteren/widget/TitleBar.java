/*
 * Looks up the back button and the title text in the activity's content once, at construction. It
 * must therefore be built after setContentView; otherwise both lookups return null and setTitle
 * throws.
 */
package cn.miteren.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.miteren.cjtjszhuntiku.R;

/**
 * The title bar of an activity whose layout includes layout/title_bar: back button
 * imageview_title_back and title text textview_title.
 */
public class TitleBar {

    private final View backButton;
    private final TextView titleView;

    public TitleBar(Activity activity) {
        backButton = activity.findViewById(R.id.imageview_title_back);
        titleView = (TextView) activity.findViewById(R.id.textview_title);
    }

    public View getBackButton() {
        return backButton;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
