/*
 * Pairs the lesson screen's view with its presenter: each load call on VideoPresenter answers
 * through a matching show method on VideoView. loadVideoPlayUrl answers with showVideoPlaying and
 * hands back its currentPosition, loadVideoPlay answers with showVideoPlay, and checkConcern or
 * changeConcern answer with showConcernState. Video points arrive tagged with their vID.
 */
package cn.miteren.retrofit.presenter;

import android.app.Activity;

import cn.miteren.bean.VideoPlayBean;
import cn.miteren.bean.VideoPlayingBean;
import cn.miteren.bean.VideoPointBean;
import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;

import java.util.List;

/**
 * Contract between the lesson (video play) screen and VideoPlayPresenterImpl.
 */
public interface VideoPlayContract {

    /**
     * Besides these, the view inherits MvpView's hideLoading, showMessage and onNavigate.
     */
    interface VideoView extends MvpView {

        // 显示课时播放信息, currentPosition as handed to loadVideoPlayUrl
        void showVideoPlaying(VideoPlayingBean bean, int currentPosition);

        // 显示下载所需的视频信息
        void showVideoPlay(VideoPlayBean bean);

        // 显示关注状态
        void showConcernState(boolean isConcern);

        // 显示视频打点, vID tells which video they belong to
        void showVideoPoints(String vID, List<VideoPointBean.Data> points);
    }

    interface VideoPresenter extends MvpPresenter {

        // 获取课时播放信息
        void loadVideoPlayUrl(String videoId, String letvId, int currentPosition);

        // 提交观看时长
        void uploadWatchTime(String VideoID, long viewTime);

        // 获取下载所需的视频信息
        void loadVideoPlay(String videoId);

        // 分享视频
        void shareVideo(Activity activity, String VideoName, String vID);

        // 获取起始数据
        void loadData();

        // 下载视频
        void downloadVideo(String userUnique, String videoUnique);

        // 关注 / 取消关注
        void changeConcern(boolean cancel, String vID, String Type);

        // 查询关注状态
        void checkConcern(String vID, String Type);
    }
}
