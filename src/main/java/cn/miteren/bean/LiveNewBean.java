/*
 * Models the live-class schedule response: Data holds recent and same-day lives, both as lists of
 * day groups, and each group pairs a date with its live sessions.
 */
package cn.miteren.bean;

import java.util.List;

public class LiveNewBean {

    public String Message;
    public int ResultCode;
    public Data Data;

    public class Data {

        public List<RcentLive> RcentLive; //近期直播
        public List<RcentLive> ToDayLive; //当日直播

        public class RcentLive {
            public String LiveDate; //日期
            /**
             * The field is named List while its type is java.util.List; Java keeps field names and
             * type names apart, so both resolve.
             */
            public List<RcentLiveList> List; //直播列表

            public class RcentLiveList {
                public String LiveAcitivityId;
                public String ActivityTitle;
                public String ProductsId;
                public Boolean IsBuy;
                public String LiveTime;
                public String TeacherPortrait;
                public String TeacherName;
                public int ClassHoursStatus;
                public int AppointmentCount;
                public boolean IsFree; //true表示免费，false表示收费

            }
        }

    }
}
