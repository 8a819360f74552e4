/*
 * Response that carries a single IsShowLive flag inside Data, next to a message and a result code.
 */
package cn.miteren.bean;

public class ChangeShowLiveBean {

    /**
     * Data : {"IsShowLive":true}
     * Message :
     * ResultCode : 1
     */
    /**
     * IsShowLive : true
     */

    public ChangeShowLiveData Data;
    public String Message;
    public int ResultCode;

    public class ChangeShowLiveData {
        /**
         * A primitive boolean, so it reads false when no value was set.
         */
        public boolean IsShowLive;
    }
}
