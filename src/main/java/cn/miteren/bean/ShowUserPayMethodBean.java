/*
 * Holds a message, a result code, a boolean flag and an int array Data that stays null until
 * assigned.
 */
package cn.miteren.bean;

public class ShowUserPayMethodBean {

    public String Message;
    public int ResultCode;
    public boolean IsEnableHuweiPay;
    public int[] Data;
}
