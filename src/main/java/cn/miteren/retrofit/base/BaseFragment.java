package cn.miteren.retrofit.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.miteren.utils.ErrorDialogHelper;
import cn.miteren.utils.LoadingHelper;

/**
 * Base fragment. It creates the helpers before content and calls lazyLoad when the fragment
 * becomes visible after its view exists, or when its view is created while it is visible.
 */
public abstract class BaseFragment extends Fragment {

    public LoadingHelper loadingHelper;
    public ErrorDialogHelper dialogHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingHelper = new LoadingHelper(getActivity());
        dialogHelper=new ErrorDialogHelper(getActivity());
        return createContentView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view is created; the getView check skips lazyLoad then,
        // and onViewCreated calls it.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order: arguments, ButterKnife binding, initViews, initData, so initViews can already use
        // bound fields.
        handleArguments(getArguments());
        unbinder = ButterKnife.bind(this,view);
        initViews(view);
        initData();
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract View createContentView();

    protected abstract void handleArguments(Bundle arguments);

    protected abstract void initViews(View view);

    protected abstract void initData();

    private Unbinder unbinder;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onViewCreated never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
