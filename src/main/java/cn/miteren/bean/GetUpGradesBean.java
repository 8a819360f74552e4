/*
 * Holds the subject, username and exam ids under a single data field for the upgrade-state notice.
 */
package cn.miteren.bean;

/**
 * 通知后台升级套卷状态
 */
public class GetUpGradesBean {
    public GetUpGradesData data;

    public static class GetUpGradesData {

        public String SubjectID;
        public String Username;
        public String ExamID;

    }
}
