/*
 * Hosts a two-tab pager of SignProtocolDetailFragment pages, unsigned first and already signed
 * second, linked to a TabLayout. It needs no arguments and loads no data itself, because each page
 * loads its own list when it becomes visible. The pages are managed by the child fragment manager,
 * so they belong to this fragment's lifecycle.
 */
package cn.miteren.retrofit.signprotocol;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.miteren.adapter.TabPagerAdapter;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.base.BaseFragment;
import cn.miteren.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SignProtocolListFragment extends BaseFragment {

    @BindView(R.id.signprotocol_tablayout)
    TabLayout signprotocol_tablayout;
    @BindView(R.id.signprotocol_viewpager)
    ViewPager signprotocol_viewpager;
    TabPagerAdapter pagerAdapter;

    @Override
    protected View createContentView() {
        return AppUtils.inflate(R.layout.fragment_sign_protocol_list);
    }

    @Override
    protected void handleArguments(Bundle argsBundle) {

    }

    @Override
    protected void initViews(View rootView) {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(SignProtocolDetailFragment.newInstance(SignProtocolDetailFragment.SignStatus.UNSIGN));
        fragmentList.add(SignProtocolDetailFragment.newInstance(SignProtocolDetailFragment.SignStatus.ALREADYSIGN));
        // The titles array is matched to fragmentList by position, so both must keep the same
        // order.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, new String[]{"未签署", "已签署"});
        signprotocol_viewpager.setAdapter(pagerAdapter);
        // Tabs are built from the pager adapter's page titles, and selecting a tab switches the
        // page.
        signprotocol_tablayout.setupWithViewPager(signprotocol_viewpager);
    }

    @Override
    protected void initData() {

    }
}
