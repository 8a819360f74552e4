/*
 * Download page for the class hours passed in the "classHour" extra. It shows their titles, starts
 * at the position given under "previousYear", and turns a tap into loadVideoPlay for that hour's
 * Id. The reply comes back to showVideoPlay, which reuses the lesson screen's showDownload, so
 * downloads and error messages behave the same on both screens. The other view callbacks stay
 * empty because this page makes no other request.
 */
package cn.miteren.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.miteren.bean.ClassHoursList;
import cn.miteren.bean.VideoPlayBean;
import cn.miteren.bean.VideoPlayingBean;
import cn.miteren.bean.VideoPointBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.presenter.VideoPlayContract;
import cn.miteren.retrofit.presenter.VideoPlayPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter-course download page: lists the titles of the class hours it was given (extra
 * "classHour"), scrolls to the position under "previousYear", and a tap on a row downloads that
 * class hour as the lesson screen's download button does.
 */
public class ZhangjieKeDownLoadActivity extends BaseActivity implements VideoPlayContract.VideoView {

    private final VideoPlayPresenterImpl presenter = new VideoPlayPresenterImpl();
    private List<ClassHoursList> hours;
    private ListView list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhangjie_download;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        // A missing extra leaves hours null and the list empty.
        hours = (List<ClassHoursList>) getIntent().getSerializableExtra("classHour");
        List<String> titles = new ArrayList<>();
        if (hours != null) {
            for (ClassHoursList hour : hours) {
                titles.add(hour.Title);
            }
        }
        list = findViewById(R.id.zhangjie_download_hours);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // Defaults to the first row when the extra is absent.
        list.setSelection(getIntent().getIntExtra("previousYear", 0));
        presenter.attachView(this);
    }

    @Override
    public void initEvents() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long itemId) {
                // position indexes hours because titles were built from hours in the same order;
                // when hours is null the list has no rows, so no tap reaches this line.
                presenter.loadVideoPlay(hours.get(position).Id);
            }
        });
    }

    @Override
    protected void initNetData() {
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initViews.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showVideoPlay(VideoPlayBean bean) {
        ZhangJieDetailActivity.showDownload(this, presenter, bean);
    }

    @Override
    public void showVideoPlaying(VideoPlayingBean bean, int currentPosition) {
    }

    @Override
    public void showConcernState(boolean isConcern) {
    }

    @Override
    public void showVideoPoints(String vID, List<VideoPointBean.Data> points) {
    }
}
