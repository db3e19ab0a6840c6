/*
 * Method step fragment placed by the content activity; it adds no members.
 */
package com.kg.service.publish.fragment;

public class PublishServiceMethodFragment extends PublishServiceBaseFragment {

}
