/*
 * Serves the start screen with two presenters. StudyPresenterImpl loads the subjects, live flag
 * and banner and opens a tapped subject, while StudyPresenter loads the study ad, shares it and
 * records study time. Both are created and given their loads in initNetData, and their replies
 * fill the views found in initViews. The subjects field mirrors the adapter's order so that a
 * tapped position maps to a subject ID. The study ad kept from onStudyAdLoaded is what the share
 * button sends. Time on screen is measured from onCreate and carried across recreation in the
 * saved state.
 */
package cn.miteren.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.miteren.bean.NewSubjectGetBean;
import cn.miteren.bean.StudyADBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.presenter.StudyContracts;
import cn.miteren.retrofit.presenter.StudyPresenter;
import cn.miteren.retrofit.study.StudyContract;
import cn.miteren.retrofit.study.StudyPresenterImpl;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.PreferenceUtils;

/**
 * Study home, the app's start screen: subjects, upgrade tip, ad, live flag, banner, study ad and
 * its live share. Tapping a subject opens it through StudyPresenterImpl.openChapter.
 */
public class StudyActivity extends BaseActivity implements StudyContract.StudyView, StudyContracts.StudyView {

    private StudyPresenterImpl presenter;
    private StudyPresenter studyPresenter;
    private ListView subjectList;
    private TextView upgradeTip;
    private ProgressBar upgradeProgress;
    private TextView adView;
    private TextView liveView;
    private TextView studyAdView;
    private View shareLiveButton;
    private View loadingPanel;
    /**
     * Kept in the same order as the adapter's names, so a click position picks the matching
     * subject.
     */
    private final List<NewSubjectGetBean.Data> subjects = new ArrayList<>();
    /**
     * Null until onStudyAdLoaded; the share button only becomes visible there, so its click finds
     * this set.
     */
    private StudyADBean.StudyADData studyAd;
    /**
     * Read before super.onCreate, so the measured time includes the setup done in there.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        // Time spent here before a recreation travels in the saved state; only then is it sent.
        long time = savedInstanceState == null ? 0 : savedInstanceState.getLong("studyTime");
        // A fresh start passes 0 together with the null state.
        studyPresenter.recordSubmitTime(savedInstanceState, AppUtils.getUserId(), time);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Seconds, as the lesson screen and the server count watch time.
        outState.putLong("studyTime", (SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study;
    }

    @Override
    protected void initViews() {
        subjectList = findViewById(R.id.study_subjects);
        upgradeTip = findViewById(R.id.study_upgrade_tip);
        upgradeProgress = findViewById(R.id.study_upgrade_progress);
        adView = findViewById(R.id.study_ad);
        liveView = findViewById(R.id.study_live);
        studyAdView = findViewById(R.id.study_study_ad);
        shareLiveButton = findViewById(R.id.study_share_live);
        loadingPanel = findViewById(R.id.study_loading_panel);
    }

    @Override
    public void initEvents() {
        subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A visitor account has no authority and sees the handout.
                boolean isVisitor = (boolean) PreferenceUtils.get(AppUtils.getContext(), "IsVisitor", false);
                // The second argument is true for non-visitors, and the subject's ID comes from
                // the list kept in showSubjects.
                presenter.openChapter(StudyActivity.this, !isVisitor, subjects.get(position).ID);
            }
        });
        shareLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the study ad's title and ID, with an empty middle argument.
                studyPresenter.shareLive(StudyActivity.this, studyAd.Title, "", studyAd.ID);
                // Sharing earns the share points.
                presenter.loadShareScore();
            }
        });
    }

    @Override
    protected void initNetData() {
        presenter = new StudyPresenterImpl();
        presenter.attachView(this);
        studyPresenter = new StudyPresenter();
        studyPresenter.attachView(this);
        presenter.loadSubjects();
        presenter.loadShowLiveState();
        presenter.loadBanner();
        studyPresenter.loadStudyAd();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        studyPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showSubjects(NewSubjectGetBean subjectGetBean) {
        // Clearing first keeps the list and the adapter aligned when subjects arrive again.
        subjects.clear();
        subjects.addAll(subjectGetBean.Data);
        List<String> names = new ArrayList<>();
        for (NewSubjectGetBean.Data subject : subjects) {
            names.add(subject.Name);
        }
        // A new adapter is built each time, so the previous names are replaced outright.
        subjectList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void showShowLive(boolean isShow) {
        liveView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUpgradeInfo(boolean hasTips, String tips, int progress) {
        // Text and progress are set even when they are hidden, so the current values are already
        // there when the tip is shown.
        upgradeTip.setText(tips);
        upgradeProgress.setProgress(progress);
        upgradeTip.setVisibility(hasTips ? View.VISIBLE : View.GONE);
        upgradeProgress.setVisibility(hasTips ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAdInfo(boolean hasAd, String imgUrl, StudyADBean adBean) {
        // The ad and the banner both arrive here. No image loader here: each ad shown adds its
        // title; the area stays hidden while it holds none.
        if (hasAd) {
            // Only the first ad of each reply is used. No newline is added while the area is
            // empty, so two ads show their titles on two lines.
            adView.append((adView.length() > 0 ? "\n" : "") + adBean.Data.get(0).Title);
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingPanel() {
        loadingPanel.setVisibility(View.GONE);
    }

    @Override
    public View getPopupAnchor() {
        return findViewById(R.id.study_root);
    }

    @Override
    public void onStudyAdLoaded(StudyADBean data) {
        // Only the first entry is kept, and that is what the share button later sends.
        studyAd = data.Data.get(0);
        studyAdView.setText(studyAd.Title);
        studyAdView.setVisibility(View.VISIBLE);
        shareLiveButton.setVisibility(View.VISIBLE);
    }
}
