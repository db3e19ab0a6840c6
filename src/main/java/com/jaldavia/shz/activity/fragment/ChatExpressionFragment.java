/*
 * Shows the faces that TextFormatter supplies as pages in a ViewPager, and passes the fragment
 * itself to ExpressionPageAdapter as the click listener. onExpressionClick wraps each picked face
 * name in a new ExpressionEvent and posts it on the default EventBus. The fragment keeps no state
 * of its own and never learns who receives the event.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldavia.shz.R;
import com.kg.adapter.ExpressionPageAdapter;
import com.kg.face.ChatExpressionView;

import de.greenrobot.event.EventBus;
import unnamed.TextFormatter;

/**
 * The face picker of an input box: pages of faces; a tapped face is posted as an ExpressionEvent
 * for the screen that holds the box.
 */
public class ChatExpressionFragment extends Fragment implements ChatExpressionView.OnExpressionClickListener {

    /** A face picked, by its name. */
    public static class ExpressionEvent {
        public String expression;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_expression, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.expressionPager);
        pager.setAdapter(new ExpressionPageAdapter(getActivity(), TextFormatter.getInstance(getActivity()).getFaces(), this));
        return view;
    }

    @Override
    public void onExpressionClick(String expression) {
        ExpressionEvent event = new ExpressionEvent();
        event.expression = expression;
        // Only subscribers registered on the default bus at the moment of the tap receive the
        // event; nothing else sees the pick.
        EventBus.getDefault().post(event);
    }
}
