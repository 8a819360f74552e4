/*
 * Wraps a username, class id and subject id in one Data field.
 */
package cn.miteren.bean;

public class UserCanTestQuestionBean {

    public CanTestQuestionData Data;

    /**
     * Static nested class, so it can be created without an enclosing UserCanTestQuestionBean.
     */
    public static class CanTestQuestionData {
        // 用户名
        public String username;
        // 班级ID
        public String SysClassId;
        // 学科ID
        public String SubjectId;
    }
}
