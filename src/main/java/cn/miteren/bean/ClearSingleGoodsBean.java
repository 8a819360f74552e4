/*
 * Response after clearing a cart item: state, message, remaining count and a nullable total price.
 */
package cn.miteren.bean;

public class ClearSingleGoodsBean {
    /**
     * State : 1
     * Message :
     * Count : 0
     * TotalPrice : 0
     */

    public int State;
    public String Message;
    public int Count;
    public Double TotalPrice;
}
