/*
 * Base fragment that inflates the layout from getLayoutId into mRoot and calls initViews once the
 * view exists; findViewById then searches mRoot. Subclasses that build their own view tree pass
 * the content root in with setRootView.
 */
package com.torbevio.video.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	
	private View mRoot;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected final void setRootView(View root) {
        mRoot = root;
    }

    public final View findViewById(int id) {
        // Returns null instead of throwing when no root exists yet, e.g. before onCreateView has
        // run.
        if (mRoot != null) {
            return mRoot.findViewById(id);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An id of 0 or less means no layout: mRoot keeps its old value and may be null, which the
        // framework treats as a fragment with no view.
        int id = getLayoutId();
        if (id > 0) {
            mRoot = inflater.inflate(id, container, false);
        }
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the view exists, so subclasses can look up views in initViews.
        initViews();
    }

}
