/*
 * Serializable holder for one Weixin string, also embedded in VideoPlayingBean's data.
 */
package cn.miteren.bean;

import java.io.Serializable;

public class UnlockWeiXinBean implements Serializable {
    public String Weixin;
}
