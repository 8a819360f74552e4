package cn.miteren.bean;

/**
 * Reply of saving the cart's receipt address (cart.ashx): State (1 = success) and Message.
 */
public class CartMessBean {

    /**
     * State : 1
     * Message :
     */

    public int State;
    public String Message;
}
