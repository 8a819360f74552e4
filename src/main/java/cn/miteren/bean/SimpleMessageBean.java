/*
 * Minimal response with only a message string and an int result code.
 */
package cn.miteren.bean;

public class SimpleMessageBean{

    public String Message;
    public int ResultCode;

}
