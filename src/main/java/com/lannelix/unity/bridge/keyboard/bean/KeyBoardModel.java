/*
 * A mutable bean that describes one soft-keyboard request. It holds the target edit-field id,
 * character and pixel limits, the initial text and selection, the hint and styling flags, and
 * report fields. Strings default to empty, `singleLine` defaults to true, and the two `JSONObject`
 * fields start as null. Every field is a plain value, read and written only through its getter and
 * setter, with no checks between fields.
 */
package com.lannelix.unity.bridge.keyboard.bean;

import com.alibaba.fastjson.JSONObject;

public class KeyBoardModel {

    private int id = 0;// 要弹键盘的EditTextID
    /**
     * Package-private, like `componentType`, so code in the same package can read or write it
     * without the accessors.
     */
    int type;
    private int limit;// 字符限制
    private int limitEm;// 像素限制
    private boolean singleLine = true;// 是否是单行 默认是单行 单行最多显示一行

    private int inputType;

    private String text = "";// 初始内容
    private String customType = "";// 软键盘样式
    private boolean isSelectAll;// 是否需要全选 默认不需要全选
    private String hint = "";// 输入框内提示
    /**
     * Unlike the string fields this starts as null, and the getter returns this same object rather
     * than a copy.
     */
    private JSONObject extData;// 扩展数据
    private String statPage = "";// 上报打点
    private JSONObject statData;// 上报打点扩展字段
    private int style;// 样式
    /**
     * No range checks are made here, so `selStart` may exceed `selEnd` or the text length;
     * whatever consumes the bean must clamp them.
     */
    private int selStart;// 选中文本开始位置
    private int selEnd;// 选中文本结束位置
    private boolean isHideEdit;// 是否隐藏输入框
    private boolean isUnExpandSoftKb;// 是否不要扩展软键盘
    int componentType;//组件类型

    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public JSONObject getExtData() {
        return extData;
    }

    public void setExtData(JSONObject extData) {
        this.extData = extData;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimitEm() {
        return limitEm;
    }

    public void setLimitEm(int limitEm) {
        this.limitEm = limitEm;
    }

    public int getSelEnd() {
        return selEnd;
    }

    public void setSelEnd(int selEnd) {
        this.selEnd = selEnd;
    }

    public int getSelStart() {
        return selStart;
    }

    public void setSelStart(int selStart) {
        this.selStart = selStart;
    }

    public JSONObject getStatData() {
        return statData;
    }

    public void setStatData(JSONObject statData) {
        this.statData = statData;
    }

    public String getStatPage() {
        return statPage;
    }

    public void setStatPage(String statPage) {
        this.statPage = statPage;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHideEdit() {
        return isHideEdit;
    }

    /**
     * The setters for the `is`-prefixed booleans drop the prefix from their names, and assign the
     * field directly.
     */
    public void setHideEdit(boolean hideEdit) {
        isHideEdit = hideEdit;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public boolean isUnExpandSoftKb() {
        return isUnExpandSoftKb;
    }

    public void setUnExpandSoftKb(boolean unExpandSoftKb) {
        isUnExpandSoftKb = unExpandSoftKb;
    }

    @Override
    public String toString() {
        // `id` is not part of this string. Null `JSONObject` fields print as `null`.
        return "KeyBoardModel{" +
                "type=" + type +
                ", limit=" + limit +
                ", limitEm=" + limitEm +
                ", singleLine=" + singleLine +
                ", inputType=" + inputType +
                ", text='" + text + '\'' +
                ", customType='" + customType + '\'' +
                ", isSelectAll=" + isSelectAll +
                ", hint='" + hint + '\'' +
                ", extData=" + extData +
                ", statPage='" + statPage + '\'' +
                ", statData=" + statData +
                ", style=" + style +
                ", selStart=" + selStart +
                ", selEnd=" + selEnd +
                ", isHideEdit=" + isHideEdit +
                ", isUnExpandSoftKb=" + isUnExpandSoftKb +
                ", componentType=" + componentType +
                '}';
    }
}
