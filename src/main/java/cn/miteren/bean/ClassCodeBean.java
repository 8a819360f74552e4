/*
 * Reply holder for receiving an activation code: State and Message report the outcome, and Data
 * holds the code string.
 */
package cn.miteren.bean;

/**
 * 领取激活码 (BKCodeReceive.ashx): .ashx replies carry State (1 = success) and Message.
 * Data is the received activation code, the argument of ProductPresenter.loadProducts.
 */
public class ClassCodeBean {

    /**
     * State : 1
     * Message :
     * Data : 激活码
     */

    public int State;
    public String Message;
    public String Data;
}
