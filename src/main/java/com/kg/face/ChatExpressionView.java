package com.kg.face;

/**
 * The face picker's contract: a tapped face is handed on by its name, e.g. "[微笑]".
 */
public class ChatExpressionView {

    public interface OnExpressionClickListener {
        void onExpressionClick(String expression);
    }
}
