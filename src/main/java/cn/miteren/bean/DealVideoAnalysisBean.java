/*
 * Request body for a question's video analysis. The constructor takes question, subject and exam
 * IDs and builds Data. Data also reads the current class id and username from AppUtils when it is
 * constructed.
 */
package cn.miteren.bean;

import cn.miteren.utils.AppUtils;

public class DealVideoAnalysisBean {

    /**
     * Data : {"SubjectId":"","QuestionID":"","ExamId":"","UserName":"","SysClassId":""}
     */

    public DealVideoAnalysisData Data;


    /**
     * Parameters come in the order questionID, subjectId, examId; swapping the first two still
     * compiles but puts each ID in the wrong field.
     */
    public DealVideoAnalysisBean(String questionID, String subjectId, String examId) {
        Data = new DealVideoAnalysisData(questionID, subjectId, examId);
    }

    /**
     * A non-static inner class, created here through the enclosing instance inside the outer
     * constructor.
     */
    public class DealVideoAnalysisData {
        /**
         * SubjectId :
         * QuestionID :
         * ExamId :
         * UserName :
         * SysClassId :
         */

        public String SubjectId;
        /**
         * The field names QuestionId and username differ in case from the sample keys QuestionID
         * and UserName.
         */
        public String QuestionId;
        public String ExamId;
        public String username;
        public String SysClassId;

        public DealVideoAnalysisData(String questionID, String subjectId, String examId) {
            QuestionId = questionID;
            SubjectId = subjectId;
            ExamId = examId;
            // Both values are read once, at construction; later changes in AppUtils are not
            // reflected in an instance already built.
            SysClassId = AppUtils.getSysClassId();
            username = AppUtils.getUsername();
        }
    }
}
