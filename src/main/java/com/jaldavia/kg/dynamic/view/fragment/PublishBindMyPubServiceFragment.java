/*
 * Reuses the bought-services list fragment whole and changes only where its pages come from.
 * requestPage asks FeedApi.getMyPubServices for the same page and page size and hands it the
 * parent's callback.
 */
package com.jaldavia.kg.dynamic.view.fragment;

import android.os.Bundle;

import unnamed.FeedApi;
import unnamed.PaidServiceLoadCallback;

/**
 * The services the user published, to link a post to: the same list as the bought ones, from
 * another request.
 */
public class PublishBindMyPubServiceFragment extends PublishBindMyPaidServiceFragment {

    public static PublishBindMyPubServiceFragment newInstance(Bundle data) {
        PublishBindMyPubServiceFragment fragment = new PublishBindMyPubServiceFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void requestPage(int page, int pageSize, PaidServiceLoadCallback callback) {
        FeedApi.getMyPubServices(page, pageSize, callback);
    }
}
