/*
 * Reply holder for password login, carrying the outcome, the user name, the token and whether the
 * account is a visitor.
 */
package cn.miteren.bean;

/**
 * Reply of password login (user.ashx): State 1 = success, Data = user name, Token = login token.
 */
public class LoginDataBean {
    public int State;
    public String Message;
    public String Data;
    public String Token;
    public boolean IsVisitor;
}
