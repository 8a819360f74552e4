/*
 * Serializable detail response: a result code, a message and a RecordDetailData that nests a
 * current class hour, a subject tree, gifts, subject types with priced sub-entries and a
 * recommended-course list whose element type is nested in CourseAllBean. The tree runs from
 * RecordDetailData.Subjects to Courses to two lists of RecentClassHours. Every nested class here
 * is an inner, non-static class, so creating one with new needs an enclosing instance.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class RecordDetailBean implements Serializable{

    public String Message;

    public RecordDetailData Data;
    public int ResultCode;

    public class RecordDetailData implements  Serializable {

        public String Title;
        public String VideoUnique;
        public String UserUnique;
        public Boolean IsBuyProducts;
        public Boolean IsBuyClassHours;
        public double Price;
        public CoursePlayClassHours CoursePlayClassHours;
        public int Count;
        public int BuyType;
        public String ProductIntro;
        public int pBuy;
        public int pHit;
        /**
         * This Subjects is RecordDetailData.Subjects, the tree node declared below, not
         * CoursePlaySubjectType.Subjects.
         */
        public List<Subjects> Subjects;
        public List<Gifts> Gifts;// 该课程赠送的礼品
        public List<CoursePlaySubjectType> CoursePlaySubjectType;//科目列表
        public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> RecommendCourse;// 推荐课程
        public Boolean LiveActivityId;//直播课程文字
        public Boolean IsHasLive;//直播直播是否开启（验证看原生直播）



        public class CoursePlaySubjectType implements Serializable{

            public String Name;
            public Boolean IsSelected;
            public String Description;
            /**
             * Inside CoursePlaySubjectType the name Subjects resolves to its own nested class,
             * which carries prices and a selected flag instead of courses.
             */
            public List<Subjects> Subjects;

            public class Subjects implements Serializable{

                public String SubjectId;
                public int SubjectCount;
                public String Name;
                public int SubjectType;
                public double Price;
                public double CurrentPrice;
                public String ProductsId;
                public Boolean IsSelected;
            }
        }

        public class Subjects implements Serializable{

            public String Name;
            public String ParentId;
            public Boolean IsSpread;
            public String Id;
            public List<Courses> Courses;
            public int sort;

            public class Courses implements Serializable {

                public String ExpireTime;//到期时间
                public String Title;
                public String ParentId;
                public String Id;
                public List<RecentClassHours> OldClassHours;
                public List<RecentClassHours> RecentClassHours;

                /**
                 * Plain booleans start false, so a new Courses reads as not requested, not
                 * expanded and not expired; IsSpread is boxed and starts null.
                 */
                public boolean isRequestData;
                public boolean isShowOldClass = false;//标识老版本是否是展开状态 ，是否需要展示
                public Boolean IsSpread;
                //课程是否到期
                public boolean IsExpired;
            }
        }

        public class Gifts {

            public String Img;
            public String Title;
        }

        public class CoursePlayClassHours {

            public String Id;
            public String Title;
            public String JiangYi;
            public String VideoUnique;
            public String UserUnique;
            public boolean IsBuyClassHours;
            public boolean IsSupportSingleBuy;
            public String LiveActivityId;
            public String LiveStartTime;
            public String MP4Url;
            public long Times;
            public double ClassHoursPrice;
            public int ClassHoursStatus;
        }
    }
}
