package cn.miteren.utils;

/**
 * Addresses the app links to.
 */
public class ApiConstants {

    /** Share page; callers append ?subjectID=..&sign=.. */
    public static final String SHARE_URL = "http://wap.example/Share/Index";
}
