/*
 * Response to joining an exam's prep list: Data echoes the exam id, a status text and a Status
 * code, which is 1 in the sample.
 */
package cn.miteren.bean;

public class ExamConcernBean {

    /**
     * ResultCode : 1
     * Data : {"ExamId":"6cdd2b7f20c44f3099d3006a09136b29","ConcernExamInfo":"已加入备考","Status":1}
     * Message :
     */

    public int ResultCode;
    public ExamConcernData Data;
    public String Message;

    /**
     * A non-static inner class, so each Data instance belongs to an ExamConcernBean.
     */
    public class ExamConcernData {
        /**
         * ExamId : 6cdd2b7f20c44f3099d3006a09136b29
         * ConcernExamInfo : 已加入备考
         * Status : 1
         */

        public String ExamId;
        public String ConcernExamInfo;
        public int Status;
    }
}
