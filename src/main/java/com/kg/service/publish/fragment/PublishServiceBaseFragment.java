/*
 * Empty Fragment subclass that the main and method step fragments extend.
 */
package com.kg.service.publish.fragment;

import android.support.v4.app.Fragment;

public class PublishServiceBaseFragment extends Fragment {

}
