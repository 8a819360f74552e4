/*
 * Query for daily practice questions: a single data block with day, class, subject, exam and user
 * ids, a count to fetch and a subject name.
 */
package cn.miteren.bean;

public class EveryGetQuestion {


    /**
     * data : {"Day":1,"SysClassId":"","SubjectID":"","ExamID":"","Username":"","DoCount":2,"SubjectName":"公考科目"}
     */

    public EveryGetQuestionData data;

    /**
     * Static, so the data block can be built without an EveryGetQuestion.
     */
    public static class EveryGetQuestionData {
        /**
         * Day : 1
         * SysClassId :
         * SubjectID :
         * ExamID :
         * Username :
         * DoCount : 2
         * SubjectName : 公考科目
         */

        public Integer Day;
        public String SysClassId;
        public String SubjectID;
        public String ExamID;
        public String Username;
        public Integer DoCount;
        public String SubjectName;
        /**
         * Not among the sample keys; it stays null unless set.
         */
        public String QuestionsID;
    }
}
