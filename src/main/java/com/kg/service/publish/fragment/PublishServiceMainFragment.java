/*
 * Main step fragment placed by the content activity; it declares no members.
 */
package com.kg.service.publish.fragment;

public class PublishServiceMainFragment extends PublishServiceBaseFragment {
}
