/*
 * Login result: username, token, state code, message, first-login code and a nullable visitor
 * flag.
 */
package cn.miteren.bean;

public class DynamicLoginBean {
    public String username;
    public String Token;
    public int State;
    public String Message;
    public int IsFirst;
    public Boolean IsVisitor;
}
