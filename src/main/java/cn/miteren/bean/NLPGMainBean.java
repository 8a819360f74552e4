/*
 * Wraps one static nested record of two strings, which can be built without an outer instance.
 */
package cn.miteren.bean;

public class NLPGMainBean {

    public NLPGDate Data;

    public static class NLPGDate {

        public String ExamID;
        public String Username;

    }
}
