/*
 * Reuses the lesson play presenter only for its handout. initViews shows the title and attaches
 * the presenter, initNetData asks for the play info of the id extra, and showVideoPlaying replaces
 * the title with the title plus the rendered handout. The other view callbacks stay empty because
 * this page uses nothing else from the reply.
 */
package cn.miteren.activity;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import cn.miteren.bean.VideoPlayBean;
import cn.miteren.bean.VideoPlayingBean;
import cn.miteren.bean.VideoPointBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.presenter.VideoPlayContract;
import cn.miteren.retrofit.presenter.VideoPlayPresenterImpl;

import java.util.List;

/**
 * Handout (讲义) page (extras "id" = class-hour or subject id, "title"): loads that lesson's play
 * info through VideoPlayPresenterImpl, as the lesson screen does, and shows its handout under the
 * title.
 */
public class HandOutActivity extends BaseActivity implements VideoPlayContract.VideoView {

    /**
     * Unlike the other screens' presenters, this one is created together with the activity, so it
     * already exists when initViews attaches it.
     */
    private final VideoPlayPresenterImpl presenter = new VideoPlayPresenterImpl();
    private TextView text;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hand_out;
    }

    @Override
    protected void initViews() {
        text = findViewById(R.id.handout_text);
        text.setText(getIntent().getStringExtra("title"));
        presenter.attachView(this);
    }

    @Override
    public void initEvents() {
    }

    @Override
    protected void initNetData() {
        // The second argument is empty and the position is 0; only the handout text of the reply
        // is used.
        presenter.loadVideoPlayUrl(getIntent().getStringExtra("id"), "", 0);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showVideoPlaying(VideoPlayingBean bean, int currentPosition) {
        // Without Data or a handout, the title set in initViews stays on its own.
        if (bean.Data != null && bean.Data.JiangyiHtml != null) {
            // TextUtils.concat keeps the spans from Html.fromHtml, which joining plain strings
            // would drop.
            text.setText(TextUtils.concat(getIntent().getStringExtra("title"), "\n", Html.fromHtml(bean.Data.JiangyiHtml)));
        }
    }

    @Override
    public void showVideoPlay(VideoPlayBean bean) {
    }

    @Override
    public void showConcernState(boolean isConcern) {
    }

    @Override
    public void showVideoPoints(String vID, List<VideoPointBean.Data> points) {
    }
}
