/*
 * View contract for the account wallet screen, with one callback for account record data and one
 * for wallet user data.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.AccountRecordBean;
import cn.miteren.bean.WalletUserBean;
import cn.miteren.retrofit.base.MvpView;

public class AccountWalletContract {
    public interface AccountWalletView extends MvpView {
        void showAccountRecord(AccountRecordBean accountRecordBean);

        void showWalletUser(WalletUserBean walletUserBean);
    }
}
