package cn.miteren.bean;

/**
 * Wallet part of the user.ashx user reply (AccountWalletContract names the type only; no field is
 * read).
 */
public class WalletUserBean {
}
