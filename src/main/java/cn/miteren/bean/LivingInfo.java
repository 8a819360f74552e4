/*
 * Models the live-activity detail response: State and Message report the outcome, and Data
 * describes one live session with its teacher, schedule, price, purchase flags, video streams, QR
 * contacts and push settings. Several lists reuse nested types from RecordDetailBean and
 * CourseAllBean, so changing those classes also changes the shape of this response.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class LivingInfo implements Serializable {

    /**
     * The outcome is read from State here, not from a ResultCode field as in the other responses.
     */
    public int State;
    public String Message;
    public Data Data;


    public class Data implements Serializable{


        public String ID;
        public String TeacherId;
        public String TeacherName;
        public String TeacherPortrait;
        public String BeginTime;
        public String EndTime;
        public String TemplateId;
        public String ActivityTitle;
        public String ActivityDescription;
        public int Status;
        public int BuyType;
        public int Count;
        public String CreateTime;
        public int Sort;

        public String ProductsId;
        public int UseStatus;

        public int MemberCount; //直播人数
        public double Price; //直播价格

        public QRCodeInfo QRCodeInfo;
        public String ActivityCover;

        public boolean IsBuyProducts;
        public int BuyLiveCourseStatus; //是否已购直播课程：1已购，0没有

        /**
         * VideoInfo lists stream and playback addresses per video, with Status held as text rather
         * than as a number.
         */
        public List<VideoInfo> VideoInfo; //视频数据

        public class VideoInfo implements Serializable{

            public String VideoUnique;
            public String UserUnique;
            public String Activityid;
            public String AliyunLiveUrl;
            public String AliyunLivePlayBackUrl;
            public String PushUrl;
            public String PlayPageUrl;
            public String VideoId;
            public String Status;
            public String CreateTime;
            public String LastUpdateTime;
            public String Machine;
            public int VideoSourse;
            public int ActivityStatus;
            public String LiveActivityId;
            public String StreamId;
            public String activityName;

        }

        public int IsRecord; //是否录播：1是，0不是

        public String LiveCourseID;

        public long CanPlaySeconds;

        /**
         * Boxed Boolean, so a missing appointment state stays null and must be checked before
         * unboxing.
         */
        public Boolean IsAppointment;



        public List<RecordDetailBean.RecordDetailData.CoursePlaySubjectType> CoursePlaySubjectType; //试听课程列表
        public List<RecordDetailBean.RecordDetailData.Subjects> Subjects; //辅导科目
        public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> RecommendCourse; //推荐课程
        public PushInfo PushInfo; //推送信息
        public String HandOut; //讲义链接
        public boolean IsTrySee;

        /**
         * PushInfo wraps a PushAction with Type and TypeAction codes and a PushData payload, plus
         * a Times count.
         */
        public class PushInfo implements Serializable {

            public PushAction PushAction;
            public int Times;

            public class PushAction implements Serializable{

                public int Type;
                public int TypeAction;
                public PushData Data;

            }

        }

        public class QRCodeInfo implements Serializable {

            public String QQ;
            public String WeiXin;
            public String WeiXinImgUrl;
            public String QRCodeUrl;
            /**
             * IsShow is a primitive boolean, so it reads false when absent.
             */
            public boolean IsShow;

        }

    }
}
