/*
 * Carries a protocol-signing submission whose username, key and class id are filled from AppUtils
 * when the object is created.
 */
package cn.miteren.bean;

import cn.miteren.utils.AppUtils;

import java.io.Serializable;

public class UserSignProtocolSubmitBean implements Serializable {
    // 用户姓名
    public String RealName;
    // 用户签名
    public String UserSign;
    // 用户id
    public String username = AppUtils.getUsername();
    /**
     * Read once per instance, so a bean built before AppUtils returns different values keeps the
     * old ones.
     */
    public String key = AppUtils.getKey();
    // 是否全部签名
    public boolean IsSignAll;
    // 产品类型
    public Integer ProductsType;
    // 产品id
    public String[] ProductsId;
    public String SysClassId = AppUtils.getSysClassId();
    public String Id;
    public Integer UnlockType;
    public Integer IsByOther;
    public Integer TagID;
    // 解锁按钮的状态
    public Integer status;
}
