/*
 * Holds the data for a playing video: the current class hour with lengths, progress and purchase
 * flags, plus notes HTML, unlock info, recommended courses and the list of class hours.
 */
package cn.miteren.bean;

import java.util.List;

public class VideoPlayingBean {
    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {

        public ClassHours ClassHours;
        public String UserUnique;
        public String MyClassId;
        public String JiangyiHtml;
        public UnlockWeiXinBean UnlockWeiXin;
        public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> RecommendCourse;
        public List<ClassHoursList> ClassHoursList;

        public class ClassHours {
            public String VideoUnique;
            public String Title;
            public int TotalGraspCount;
            public int pBuy;
            public String Id;
            public int ClassHoursType;
            public int TotalHasGraspCount;
            public int VideoLength;
            public int FreePlayLength;
            public String MP4Url;
            public Boolean HasBuy;
            /**
             * Declared long while the other lengths are int, so it holds values beyond the int
             * range.
             */
            public long ClassHoursHistoryTimes;
            public int HasStudyLength;
        }
    }
}
