/*
 * Gives a fragment a presenter for the life of its view: onCreateView builds one through the
 * subclass's createPresenter before the base view is made, and onDestroyView detaches it after the
 * base teardown.
 */
package com.kg.framework.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kg.core.fragment.BaseFragment;

import unnamed.PublishPresenter;
import unnamed.VideoFileUtils;

public abstract class MvpFragment<P extends PublishPresenter> extends BaseFragment {
    public P presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createPresenter must not return null, because the next line reads the presenter's class
        // name.
        presenter = createPresenter();
        VideoFileUtils.log("MvpFragment.onCreateView: " + presenter.getClass().getName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract P createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            VideoFileUtils.log("MvpFragment.onDestroyView: " + presenter.getClass().getName());
            presenter.detach();
        }
    }
}
