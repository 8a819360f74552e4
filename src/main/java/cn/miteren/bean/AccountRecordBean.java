package cn.miteren.bean;

/**
 * Reply of AccountRecord.ashx: the user's account records (AccountWalletContract names the type
 * only; no field is read).
 */
public class AccountRecordBean {
}
