package cn.miteren.bean;

/**
 * Reply of saving the cart's receipt address (cart.ashx): the screen shows its Message.
 */
public class CartMessBean {

    /**
     * Message :
     */

    public String Message;
}
