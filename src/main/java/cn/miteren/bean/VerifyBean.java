/*
 * Holds a state, message and a Boolean registration flag that stays null if unset.
 */
package cn.miteren.bean;

public class VerifyBean {
    // 状态
    public int State;
    // 消息
    public String Message;
    // 是否已注册
    public Boolean IsRegister;
}
