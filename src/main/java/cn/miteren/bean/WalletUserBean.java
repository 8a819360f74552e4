package cn.miteren.bean;

/**
 * Wallet part of the user.ashx user reply.
 */
public class WalletUserBean {
    public int State;
    public String Message;
    public Data Data;

    public static class Data {
        public String Username;
        public double TotalMoney;
        public double CardMoney;
        public double FS_Money;
    }
}
