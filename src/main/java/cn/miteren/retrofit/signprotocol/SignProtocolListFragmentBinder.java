/*
 * Butter Knife binder for SignProtocolListFragment. It assigns the required TabLayout and
 * ViewPager into the fragment's fields. unbind nulls both fields and the target, and calling it
 * twice throws IllegalStateException.
 */
package cn.miteren.retrofit.signprotocol;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.cjtjszhuntiku.R;

public class SignProtocolListFragmentBinder<T extends SignProtocolListFragment> implements Unbinder {
    protected T target;

    public SignProtocolListFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.signprotocol_tablayout = finder.findRequiredViewAsType(source, R.id.signprotocol_tablayout, "field 'signprotocol_tablayout'", TabLayout.class);
        target.signprotocol_viewpager = finder.findRequiredViewAsType(source, R.id.signprotocol_viewpager, "field 'signprotocol_viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.signprotocol_tablayout = null;
        target.signprotocol_viewpager = null;

        this.target = null;
    }
}
