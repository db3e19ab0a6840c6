/*
 * Flat data holder shared by every content type. A message fills only the fields its type uses and
 * leaves the rest null, so the text, media (url, size, duration, volumes), custom and template
 * fields all sit side by side.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

/**
 * A message body on the wire: its content type and the fields of that type.
 */
public class MessageContentModel {
    public Integer type;
    public String text;
    public String url;
    public Long size;
    public Integer picType;
    public Long duration;
    public List<Integer> volumes;
    public Integer customType;
    public String title;
    public Integer templateId;
    public Map<String, String> data;
}
