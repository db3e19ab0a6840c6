/*
 * Holds state for a three-step service publish screen: parallel three-entry arrays of tab titles,
 * hints and placeholders, one filled flag per step, a flag allowing submission and a map of field
 * values. No methods are declared, so all behaviour comes from BaseLoadActivity.
 */
package com.kg.service.publish.activity;

import com.kg.framework.BaseLoadActivity;

import java.util.HashMap;
import java.util.Map;

public class ServicePublishActivity extends BaseLoadActivity {
    private static final String[] placeholders = {
            "",
            "",
            "",
    };

    private static final String[] tabTitles = {
            "\u5173\u8054\u804c\u4e1a\u6280\u80fd",
            "\u670d\u52a1\u5185\u5bb9",
            "\u670d\u52a1\u65b9\u5f0f",
    };

    private static final String[] tabHints = {
            "1\u3001\u5173\u8054\u60a8\u7684\u804c\u4e1a\u6280\u80fd",
            "2\u3001\u8bf7\u5728\u8fd9\u91cc\u586b\u5199\u670d\u52a1\u5185\u5bb9\u54e6",
            "3\u3001\u8bf7\u9009\u62e9\u4f60\u7684\u670d\u52a1\u65b9\u5f0f\u5427",
    };
    private boolean mainFilled = false;
    private boolean skuFilled = false;
    private boolean methodFilled = false;
    private boolean allowSubmit = false;

    Map<String, String> fieldValues = new HashMap<>();
}
