/*
 * Holds a result code, message, remaining test count and upgrade flags, defaulting to null, 0 or
 * false when unset.
 */
package cn.miteren.bean;

public class UserCanTestCountBean {
    public String Message;
    public int ResultCode;
    // 可测次数
    public int TestCount;
    // 是否升级
    public boolean IsStartUpGrades;
    // 升级类型
    public int UpGradesType;
    // 升级用户标识
    public int UpGradesUserType;
}
