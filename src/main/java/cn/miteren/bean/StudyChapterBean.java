/*
 * Serializable response whose Data gives progress figures, last-studied and last-grasped ids and
 * titles, an UnlockWeiXin record and a ClassHoursList list.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class StudyChapterBean implements Serializable{

    public int ResultCode;
    public Data Data;
    public String Message;

    public class Data implements Serializable {

        public String LastStudyClassHoursId;
        public int StudyProgress;
        public int GraspProgress;
        public int PreviousYear;
        public int TotalHasGraspCount;
        public int TotalGraspCount;
        public String LastGraspClassHoursId;
        /**
         * Both hour totals are Strings, unlike the int progress and grasp counts, so numeric use
         * needs parsing.
         */
        public String TotalHoursCount;
        public String TotalHasHoursCount;
        public String LastGraspClassHoursTitle;
        public String LastStudyClassHoursTitle;
        public UnlockWeiXinBean UnlockWeiXin;
        public List<ClassHoursList> ClassHoursList;
    }
}
