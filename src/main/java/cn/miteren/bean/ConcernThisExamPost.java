/*
 * Post body with a status string, an array of exam IDs typed as Object[], and a username.
 */
package cn.miteren.bean;

public class ConcernThisExamPost {
    public String Status;
    public Object[] ExamIds;
    public String Username;
}
