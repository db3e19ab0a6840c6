/*
 * Describes one attribute filled in when publishing a service: a single-choice, multi-choice or
 * text-input field with its choices, entered text, chosen vid or vids and input limits. merge with
 * a list copies earlier answers from the entry with the same pid, and merge with a single item
 * brings over only the text. The object goes through a Parcel, and writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ServicePropDoCreator;

/**
 * 服务发布时的属性 <br/>
 * 类型分为com.kg.http.model.ServicePropDo.PROP_TYPE_MULTI_CHOICE,com.kg.http.model.ServicePropDo.PROP_TYPE_SINGLE_CHOICE,com.kg.http.model.ServicePropDo.PROP_TYPE_TEXT
 */
public class ServicePropDo implements Parcelable {

    /**
     * 多选
     */
    public static final int PROP_TYPE_MULTI_CHOICE = 2;
    /**
     * 单选
     */
    public static final int PROP_TYPE_SINGLE_CHOICE = 1;
    /**
     * 输入框
     */
    public static final int PROP_TYPE_TEXT = 3;

    /**
     * 多选选中的vid
     */
    List<String> vids = new ArrayList<>();
    /**
     * 属性名称
     */
    String name;
    /**
     * 属性类型，1.单选,2.多选,3.输入框
     */
    int type;
    /**
     * 列表形式的属性值 <br/>
     * 当属性类型为多选或单选的时候，可以为属性设置列表形式的值
     */
    private List<ServicePropValue> values = new ArrayList<>();
    /**
     * 输入框提示信息
     */
    String text;
    /**
     * 输入提示
     */
    String placeholder;
    /**
     * 输入框类型是否是最大值(文本输入0-3)
     */
    boolean isMaxText;
    /**
     * 标品id
     */
    String pid;
    /**
     * 输入框和单选对应的vid(通过该字段组装props)
     */
    String vid;
    /**
     * 最大长度
     */
    int maxLength;
    /**
     * 是否必填
     */
    boolean required;
    /**
     * 属性描述链接
     */
    String link;

    public ServicePropDo() {
    }

    /**
     * Reads in the order writeToParcel writes. isMaxText is an int where only 1 means true, while
     * required is a byte where any non-zero value means true.
     */
    public ServicePropDo(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.text = in.readString();
        this.isMaxText = in.readInt() == 1;
        this.pid = in.readString();
        this.vid = in.readString();
        this.placeholder = in.readString();
        this.link = in.readString();
        // vids comes back as a new list of the written strings.
        this.vids = in.createStringArrayList();
        this.maxLength = in.readInt();
        this.required = in.readByte() != 0;
        // Each entry of values is rebuilt with ServicePropValue.CREATOR.
        this.values = in.createTypedArrayList(ServicePropValue.CREATOR);
    }

    /**
     * 多余字段merge 仅仅用于发布标品
     */
    public void merge(List<ServicePropDo> extPropDoList) {
        // Nothing changes when this item has no pid or there is no list to search.
        if (TextUtils.isEmpty(pid) || extPropDoList == null) return;
        // Only the first entry with an equal pid is used, because each branch breaks after it. For
        // a single-choice item with pid "p1" and a list holding pids "p2" then "p1", the vid and
        // any non-empty text come from the second entry. A type other than the three constants
        // matches nothing.
        for (ServicePropDo spd : extPropDoList) {
            if (PROP_TYPE_SINGLE_CHOICE == type) {
                if (pid.equals(spd.getPid())) { //pid相同
                    setVid(spd.getVid());
                    merge(spd);
                    break;
                }
            } else if (PROP_TYPE_MULTI_CHOICE == type) {
                if (pid.equals(spd.getPid())) { //pid相同
                    // The list from spd is stored as it is, not copied, so both items then hold
                    // the same list.
                    setVids(spd.getVids());
                    merge(spd);
                    break;
                }
            } else if (PROP_TYPE_TEXT == type) {
                if (pid.equals(spd.getPid())) {
                    merge(spd);
                    break;
                }
            }
        }
    }

    private boolean isEqual(List<String> s, List<String> d) {
        if (CollectionUtils.isEmpty(s) != CollectionUtils.isEmpty(d)) return false;
        if (s != null && d != null && s.size() == d.size()) {
            int len = s.size();
            for (int i = 0; i < len; i++) {
                if (s.get(i) != null && s.get(i).equals(d.get(i))) {
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * other must be non-null. Its text replaces this text only when it is neither null nor empty,
     * so a blank text in other never erases text already set here.
     */
    public void merge(ServicePropDo other) {
        /**
         * 仅提取文本信息
         */
        if (!TextUtils.isEmpty(other.getText())) setText(other.getText());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isMaxText() {
        return isMaxText;
    }

    public void setMaxText(boolean isMaxText) {
        this.isMaxText = isMaxText;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public List<ServicePropValue> getValues() {
        return values;
    }

    public void setValues(List<ServicePropValue> values) {
        this.values = values;
    }

    public List<String> getVids() {
        return vids;
    }

    public void setVids(List<String> vids) {
        this.vids = vids;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order the Parcel constructor reads; changing one side without the other misreads
        // every later field.
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.text);
        dest.writeInt(this.isMaxText ? 1 : 0);
        dest.writeString(this.pid);
        dest.writeString(this.vid);
        dest.writeString(this.placeholder);
        dest.writeString(this.link);
        dest.writeStringList(this.vids);
        dest.writeInt(this.maxLength);
        dest.writeByte((byte) (this.required ? 1 : 0));
        dest.writeTypedList(values);
    }

    public static final Creator<ServicePropDo> CREATOR = new ServicePropDoCreator();
}
