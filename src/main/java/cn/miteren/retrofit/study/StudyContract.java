/*
 * Declares the study screen's view and presenter. The presenter fetches subjects, upgrade tips,
 * ads, the live-schedule flag, a banner and a share score, and it opens chapter, download and
 * class-hour screens. The view receives each result through its own show method, and it exposes an
 * anchor view for popups. The presenter methods take the caller's Context because they start
 * activities.
 */
package cn.miteren.retrofit.study;

import android.content.Context;
import android.view.View;

import cn.miteren.bean.ClassHoursList;
import cn.miteren.bean.NewSubjectGetBean;
import cn.miteren.bean.StudyADBean;
import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;

import java.util.List;

public interface StudyContract {

    interface StudyView extends MvpView {

        // 显示科目信息
        void showSubjects(NewSubjectGetBean subjectGetBean);

        // 显示直播课表
        void showShowLive(boolean isShow);

        // 显示升班提示信息
        void showUpgradeInfo(boolean hasTips, String tips, int progress);

        // 显示广告信息
        void showAdInfo(boolean hasAd, String imgUrl, StudyADBean adBean);

        // 隐藏加载面板
        void hideLoadingPanel();

        /**
         * StudyPresenterImpl shows its full-screen buy popup as a drop-down below this view, so
         * the view must be laid out when the popup opens.
         */
        View getPopupAnchor();

    }

    interface StudyPresenter extends MvpPresenter {

        // 改变权限
        void onStudyChanged(String subjectName, int studyState, boolean state);

        // 加载科目信息
        void loadSubjects();

        // 加载提示信息
        void loadUpgradeInfo();

        // 加载广告信息
        void loadAdInfo();

        // 展示直播状态
        void loadShowLiveState();

        // 加载广告位
        void loadBanner();

        // 加载积分信息
        void loadShareScore();

        // 打开章节列表
        void openChapter(Context context, boolean hasAuthority, String subjectId);

        // 打开下载列表
        void openDownloadPage(Context context, List<ClassHoursList> currentChapters, int viewPosition);

        // 讲义项被点击
        void onClassHourClick(boolean hasAuthority, Object object, Context context, int studyType);

    }

}
