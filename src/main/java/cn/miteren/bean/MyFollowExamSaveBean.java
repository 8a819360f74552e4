/*
 * Response to saving followed exams, carrying only Message and ResultCode.
 */
package cn.miteren.bean;

public class MyFollowExamSaveBean {

    public String Message;
    public int ResultCode;
}
