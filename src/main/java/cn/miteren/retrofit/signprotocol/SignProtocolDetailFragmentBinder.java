/*
 * Butter Knife binder for SignProtocolDetailFragment. It assigns four required views into the
 * fragment's fields and routes clicks on the one-key button to oneKeySign through a debouncing
 * listener. unbind nulls those fields, removes the listener and clears the target. A second unbind
 * throws IllegalStateException.
 */
package cn.miteren.retrofit.signprotocol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.cjtjszhuntiku.R;

public class SignProtocolDetailFragmentBinder<T extends SignProtocolDetailFragment> implements Unbinder {
    protected T target;

    private View oneKeyView;

    public SignProtocolDetailFragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.sign_protocol_detail_recycleview = finder.findRequiredViewAsType(source, R.id.sign_protocol_detail_recycleview, "field 'sign_protocol_detail_recycleview'", RecyclerView.class);
        // The description string names both the field and the method, so an error for a missing
        // view reports both uses.
        View view = finder.findRequiredView(source, R.id.onekey_sign_detail, "field 'onekey_sign_detail' and method 'oneKeySign'");
        target.onekey_sign_detail = finder.castView(view, R.id.onekey_sign_detail, "field 'onekey_sign_detail'", TextView.class);
        // Kept so that unbind can detach the click listener from the same view.
        oneKeyView = view;
        // Butter Knife's debouncing listener ignores clicks that arrive before the previous click
        // has been posted through, which limits repeat sign requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.oneKeySign(v);
            }
        });

        target.sign_detail_nodata = finder.findRequiredViewAsType(source, R.id.sign_detail_nodata, "field 'sign_detail_nodata'", TextView.class);
        target.sign_detail_ll = finder.findRequiredViewAsType(source, R.id.sign_detail_ll, "field 'sign_detail_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target marks this binder as already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sign_protocol_detail_recycleview = null;
        target.onekey_sign_detail = null;
        target.sign_detail_nodata = null;
        target.sign_detail_ll = null;
        oneKeyView.setOnClickListener(null);
        oneKeyView = null;
        this.target = null;
    }
}
