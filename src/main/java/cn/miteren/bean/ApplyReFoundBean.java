package cn.miteren.bean;

/**
 * 申请退款返回的解析实体类
 */

public class ApplyReFoundBean {
    /**
     * ResultCode : 1
     * Message : ok
     */
    public String Message;
    /**
     * Boxed Integer, unlike the other beans, so it is null when the key is absent.
     */
    public Integer ResultCode;
}
