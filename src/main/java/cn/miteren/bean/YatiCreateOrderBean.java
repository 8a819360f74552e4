/*
 * Carries an order request with a username, class id, sign, product ids and order source flags.
 */
package cn.miteren.bean;

public class YatiCreateOrderBean {
    public String username;
    // 班级id
    public String AppSysClassID ;
    public String AppSign;
    public String[] ProductsIdList;

    public String OrderFromType;
    public int IsFromVAUpgrade;
}
