/*
 * Empty support-library fragment with no views or behaviour of its own.
 */
package com.jaldavia.shz.activity.fragment;

import android.support.v4.app.Fragment;

public class PublishFragment extends Fragment {
}
