/*
 * Lesson screen that ties two presenters to one view. VideoPlayPresenterImpl loads the lesson, its
 * concern state, its points and the download ids, and StudyPresenterImpl routes class-hour taps
 * and opens the download page. The lesson reply fills the video, the title and the class-hour
 * list. rows and the adapter are refilled together, so a tapped position maps to the same class
 * hour. Watch time runs from onResume to onPause and is uploaded only once a lesson reply has
 * arrived. Both presenters are attached in initViews and detached in onDestroy.
 */
package cn.miteren.activity;

import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.miteren.bean.ClassHoursList;
import cn.miteren.bean.NewSubjectGetBean;
import cn.miteren.bean.StudyADBean;
import cn.miteren.bean.VideoPlayBean;
import cn.miteren.bean.VideoPlayingBean;
import cn.miteren.bean.VideoPointBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.presenter.VideoPlayContract;
import cn.miteren.retrofit.presenter.VideoPlayPresenterImpl;
import cn.miteren.retrofit.study.StudyContract;
import cn.miteren.retrofit.study.StudyPresenterImpl;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.ChildNode;
import cn.miteren.utils.ClassHourNode;
import cn.miteren.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lesson screen (extras "id" = class-hour or subject id, "title", "lockType" = 2 when the lesson
 * was unlocked by sharing). Plays and shows the lesson loaded by VideoPlayPresenterImpl and lists
 * its class hours as buildTree flattens them; taps and the chapter download go through
 * StudyPresenterImpl.
 */
public class ZhangJieDetailActivity extends BaseActivity
        implements VideoPlayContract.VideoView, StudyContract.StudyView {

    /** ConcernType sent with the concern requests for a lesson. */
    static final String CONCERN_TYPE = "1";
    /** The lesson screen is a paid study context (studyType 1). */
    static final int STUDY_TYPE = 1;

    private final VideoPlayPresenterImpl videoPresenter = new VideoPlayPresenterImpl();
    private final StudyPresenterImpl studyPresenter = new StudyPresenterImpl();

    private String id;
    /**
     * Last lesson reply, null until showVideoPlaying runs; it gates the watch-time upload and
     * supplies the download id.
     */
    private VideoPlayingBean playing;
    /**
     * Concern state from the latest showConcernState, sent with the toggle so the presenter knows
     * which way to switch.
     */
    private boolean concerned;
    /**
     * elapsedRealtime at the last onResume, in milliseconds; changes to the wall clock do not
     * affect it.
     */
    private long shownAt;
    /** The class hours of the rows, in list order. */
    private final ArrayList<ClassHoursList> rows = new ArrayList<>();

    private TextView titleView;
    private TextView pointsView;
    private TextView concernView;
    private ListView listView;
    private VideoView videoView;
    /**
     * Holds the titles of rows at the same indices, so one list position indexes both.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhangjie_detail;
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        titleView = findViewById(R.id.zhangjie_title);
        titleView.setText(getIntent().getStringExtra("title"));
        pointsView = findViewById(R.id.zhangjie_points);
        concernView = findViewById(R.id.zhangjie_concern);
        listView = findViewById(R.id.zhangjie_classhour_list);
        videoView = findViewById(R.id.zhangjie_video);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // Attached here so the replies to the loads in initNetData have a view to reach; onDestroy
        // detaches both.
        videoPresenter.attachView(this);
        studyPresenter.attachView(this);
    }

    @Override
    public void initEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long itemId) {
                // As on the study screen, a visitor account has no authority.
                boolean isVisitor = (boolean) PreferenceUtils.get(AppUtils.getContext(), "IsVisitor", false);
                // position indexes rows directly; this holds because showVideoPlaying fills rows
                // and the adapter in one pass.
                studyPresenter.onClassHourClick(!isVisitor, rows.get(position), ZhangJieDetailActivity.this, STUDY_TYPE);
            }
        });
        concernView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state shown now; the label changes only when showConcernState reports
                // the new state.
                videoPresenter.changeConcern(concerned, id, CONCERN_TYPE);
            }
        });
        findViewById(R.id.zhangjie_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPresenter.shareVideo(ZhangJieDetailActivity.this, titleView.getText().toString(), id);
            }
        });
        findViewById(R.id.zhangjie_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loaded lesson's class-hour id; none before the lesson has loaded.
                videoPresenter.loadVideoPlay(playing == null || playing.Data == null || playing.Data.ClassHours == null
                        ? null : playing.Data.ClassHours.Id);
            }
        });
        findViewById(R.id.zhangjie_download_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // positionOf gives -1 when the screen's id is not a class hour among the rows, for
                // example a subject id, and Math.max turns that into the first row.
                studyPresenter.openDownloadPage(ZhangJieDetailActivity.this, rows, Math.max(0, positionOf(id)));
            }
        });
    }

    @Override
    protected void initNetData() {
        // Four independent requests; each reply comes back through its own view callback, in
        // whatever order they finish.
        videoPresenter.loadData();
        videoPresenter.checkConcern(id, CONCERN_TYPE);
        videoPresenter.loadVideoPoints(id);
        videoPresenter.loadVideoPlayUrl(id, "", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        shownAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Seconds the lesson was on screen since it was last resumed.
        if (playing != null) {
            // Integer division drops the fraction: resumed at 10,000 ms and paused at 75,500 ms
            // uploads 65 seconds.
            videoPresenter.uploadWatchTime(id, (SystemClock.elapsedRealtime() - shownAt) / 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the attachView calls in initViews and runs before the base class tears the
        // screen down.
        videoPresenter.detachView();
        studyPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Linear search for the row whose class hour Id equals classHourId; rows with a null Id are
     * skipped, and -1 means no match.
     */
    private int positionOf(String classHourId) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).Id != null && rows.get(i).Id.equals(classHourId)) {
                return i;
            }
        }
        return -1;
    }

    // VideoPlayContract.VideoView

    @Override
    public void showVideoPlaying(VideoPlayingBean bean, int currentPosition) {
        // Kept even when Data is null, so a reply without Data still turns on the watch-time
        // upload.
        playing = bean;
        if (bean.Data == null) {
            return;
        }
        // Without ClassHours the title and video stay as they were, but the list below is still
        // rebuilt.
        if (bean.Data.ClassHours != null) {
            titleView.setText(bean.Data.ClassHours.Title);
            if (bean.Data.ClassHours.MP4Url != null) {
                videoView.setVideoURI(Uri.parse(bean.Data.ClassHours.MP4Url));
                // seekTo takes milliseconds and resumes at the position the presenter passed
                // before start begins playback.
                videoView.seekTo(currentPosition);
                videoView.start();
            }
        }
        // Both are cleared before refilling so their indices stay aligned; a reply without
        // ClassHoursList leaves the list empty.
        rows.clear();
        adapter.clear();
        if (bean.Data.ClassHoursList != null) {
            for (ChildNode node : studyPresenter.buildTree(bean.Data.ClassHoursList)) {
                // Every node buildTree returns must be a ClassHourNode, or the cast throws
                // ClassCastException.
                ClassHoursList hour = ((ClassHourNode) node).data;
                rows.add(hour);
                adapter.add(hour.Title);
            }
        }
    }

    @Override
    public void showVideoPlay(VideoPlayBean bean) {
        showDownload(this, videoPresenter, bean);
    }

    /**
     * Hands a class hour's LeCloud ids to DownloadCenter, or shows why not; the download page does
     * the same.
     */
    static void showDownload(BaseActivity screen, VideoPlayPresenterImpl presenter, VideoPlayBean bean) {
        // A download starts only with State 1 and Data present; anything else shows a message
        // instead.
        if (bean != null && bean.State == 1 && bean.Data != null) {
            presenter.downloadVideo(bean.Data.UserUnique, bean.Data.VideoUnique);
        } else {
            // A null bean means no reply at all, shown as the network-check text; otherwise the
            // reply's Message is shown.
            screen.showMessage(bean == null ? AppUtils.getString(R.string.check_net) : "" + bean.Message);
        }
    }

    @Override
    public void showConcernState(boolean isConcern) {
        // Stored so the next concern tap sends the state the user currently sees.
        concerned = isConcern;
        concernView.setText(isConcern ? R.string.zhangjie_concerned : R.string.zhangjie_concern);
    }

    @Override
    public void showVideoPoints(String vID, List<VideoPointBean.Data> points) {
        StringBuilder names = new StringBuilder();
        for (VideoPointBean.Data point : points) {
            names.append(point.Name).append('\n');
        }
        // trim removes the newline after the last name: points "A" and "B" show as "A\nB", and an
        // empty list shows nothing.
        pointsView.setText(names.toString().trim());
    }

    // StudyContract.StudyView: only the routing part of the study presenter is used here.

    @Override
    public void showSubjects(NewSubjectGetBean subjectGetBean) {
    }

    @Override
    public void showShowLive(boolean isShow) {
    }

    @Override
    public void showUpgradeInfo(boolean hasTips, String tips, int progress) {
    }

    @Override
    public void showAdInfo(boolean hasAd, String imgUrl, StudyADBean adBean) {
    }

    @Override
    public void hideLoadingPanel() {
        // Passes the study presenter's request to hide the loading panel on to the base screen's
        // hideLoading.
        hideLoading();
    }

    @Override
    public View getPopupAnchor() {
        // Popups the study presenter shows are anchored to the title view.
        return titleView;
    }
}
