/*
 * Wraps one static TestDetailID record of id, subject, class, tag, user name and exam strings;
 * data stays null until set.
 */
package cn.miteren.bean;

/**
 * 模拟或历年 试卷详情参数
 */
public class TestDetailInfoBean {


    public TestDetailID data;

    public static class TestDetailID {

        public String id;
        public String SubjectID;
        public String SysClassId;
        public String TagID;

        public String username;
        public String ExamID;
    }
}
