/*
 * Crowdfunding screen. initNetData loads the project terms, and showZhongChouPay renders them as
 * one block of text. The launch button sends the intent's "proId" and "schoolId" with the typed
 * title, content and phone to launchZhongChou. The launch reply goes to showZhongChouFaQiPay,
 * which shows the new project's id or the reply's message. The presenter is created and attached
 * in initViews and detached in onDestroy.
 */
package cn.miteren.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miteren.bean.ZhongChouZHifuBean;
import cn.miteren.bean.ZhongChouZHifuFaQiBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseActivity;
import cn.miteren.retrofit.presenter2.ZhongChouPresenter;
import cn.miteren.retrofit.view.ZhongChouPayContract;

/**
 * Crowdfunding: shows the project terms, then launches a project for the intent's "proId" and
 * "schoolId" with the typed title, content and phone, and shows the new project's id. Payment is
 * the outside billing service's; nothing here pays.
 */
public class ZhongChouPayActivity extends BaseActivity implements ZhongChouPayContract.ZhongChouPayView {

    private ZhongChouPresenter presenter;
    private TextView termsView;
    private EditText titleView;
    private EditText contentView;
    private EditText phoneView;
    private TextView projectView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhongchou_pay;
    }

    @Override
    protected void initViews() {
        termsView = findViewById(R.id.zhongchou_terms);
        titleView = findViewById(R.id.zhongchou_title);
        contentView = findViewById(R.id.zhongchou_content);
        phoneView = findViewById(R.id.zhongchou_phone);
        projectView = findViewById(R.id.zhongchou_project);
        presenter = new ZhongChouPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.zhongchou_launch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras and field texts are read at click time, so each tap sends what is typed
                // then; no field is checked before sending.
                presenter.launchZhongChou(getIntent().getStringExtra("proId"), getIntent().getStringExtra("schoolId"),
                        titleView.getText().toString(), contentView.getText().toString(), phoneView.getText().toString());
            }
        });
    }

    @Override
    protected void initNetData() {
        presenter.loadZhongChou();
    }

    @Override
    public void showZhongChouPay(ZhongChouZHifuBean bean) {
        if (bean == null || bean.Data == null) {
            // With no reply the text is cleared; with a reply but no Data, its Message is shown.
            termsView.setText(bean == null ? null : bean.Message);
            return;
        }
        StringBuilder text = new StringBuilder();
        if (bean.Data.Deal != null) {
            text.append(bean.Data.Deal.Title).append('\n');
        }
        // Lines go Deal title, Remark, Explain, then one line per expire time: Deal "A", Remark
        // "R", Explain "E" and times "30" and "60" give "A\nR\nE\n30\n60".
        text.append(bean.Data.Remark).append('\n').append(bean.Data.Explain);
        if (bean.Data.ExpireTime != null) {
            for (ZhongChouZHifuBean.Data.ExpireTime time : bean.Data.ExpireTime) {
                text.append('\n').append(time.Value);
            }
        }
        termsView.setText(text.toString());
    }

    @Override
    public void showZhongChouFaQiPay(ZhongChouZHifuFaQiBean bean) {
        if (bean == null || bean.Data == null) {
            projectView.setText(bean == null ? null : bean.Message);
            return;
        }
        // The project id fills the format argument of the zhongchou_project string.
        projectView.setText(getString(R.string.zhongchou_project, bean.Data.ProjectId));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
