/*
 * URLSpan that paints its text in a caller-given color without an underline. On click, it passes
 * its URL to Navigator's "web" route in a Bundle under the key "url"; a null URL makes the click
 * do nothing.
 */
package com.kg.core.span;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import unnamed.Navigator;

public class LinkSpan extends URLSpan {
    private int color;

    public LinkSpan(String url, int color) {
        super(url);
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (getURL() != null) {
            Bundle extras = new Bundle();
            extras.putString("url", getURL());
            Navigator.getInstance().open("web", extras);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
