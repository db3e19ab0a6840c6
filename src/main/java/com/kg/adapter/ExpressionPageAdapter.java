/*
 * Splits a JSON array of expression faces into pages of 24 for a ViewPager. getCount rounds the
 * page count up, and createPageView inflates a grid for one page. That grid gets a FaceGridAdapter
 * holding the start and end indexes of the page's slice of the shared array, plus the click
 * listener.
 */
package com.kg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.kg.core.adapter.BasePageAdapter;
import com.kg.face.ChatExpressionView;

import unnamed.FaceGridAdapter;
import com.jaldavia.shz.R;

/**
 * 功能：实现ViewPager分页的第一层Adapter
 */
public class ExpressionPageAdapter extends BasePageAdapter {
    private Context context;
    LayoutInflater inflater;
    private JSONArray faces;
    private ChatExpressionView.OnExpressionClickListener listener;
    private final int pageSize = 24;

    @Override
    public int getCount() {
        // Rounds up so a partial last page still counts: 50 faces gives 50 / 24 = 2 with remainder
        // 2, so 3 pages; 48 faces gives exactly 2; an empty array gives 0.
        return faces.size() % pageSize > 0 ? faces.size() / pageSize + 1 : faces.size() / pageSize;
    }

    public ExpressionPageAdapter(Context context, JSONArray faces, ChatExpressionView.OnExpressionClickListener listener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.faces = faces;
        this.listener = listener;
    }

    @Override
    public View createPageView(int page) {
        View view = inflater.inflate(R.layout.message_face_list, null);
        GridView chatFaceGridView = (GridView) view.findViewById(R.id.chatFaceGridView);
        int chatFacesStartIndex = page * pageSize;
        // The end index is exclusive and clamped to the array size, so the last page is shorter:
        // with 50 faces, page 2 starts at 48 and ends at min(72, 50) = 50, giving two items.
        int chatFacesEndIndex = Math.min(chatFacesStartIndex + pageSize, faces.size());
        FaceGridAdapter faceGridAdapter = new FaceGridAdapter(context, chatFacesStartIndex,
                chatFacesEndIndex, faces, listener);
        chatFaceGridView.setAdapter(faceGridAdapter);
        return view;
    }


}
