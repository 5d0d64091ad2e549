/*
 * Contract for an item inserted into the comment box, giving its display text, colour, span and
 * two upload formats; TopicBean and UserBean implement it.
 */
package com.meta.common.entity.comment.at;

/**
 * InsertData ： 输入框中插入内容的数据bean，包括显示的文字、文字颜色、起始位置、结束位置
 */
public interface InsertData {
    /**
     * Both implementations return a FormatRangBean.Type constant.
     */
    int type();
    /**评论中会显示的内容，需要设置span*/
    String showText();

    /**存储在评论实体中的状态{@link RangBean}，上传服务器时只上传第一次点击输入框插入的原文，而不是操作show，上传UT的情况下则多穿一个多Uid的format*/
    String sourceContent();

    int start();

    int end();

    /**显示在评论输入框中的文字颜色*/
    int color();

    /**用于上传到服务器，可以通过regex将at相关的信息，通过string.folormat拼接*/
    String uploadFormatText();


    /**用于上报给UT，可以通过regex将at相关的信息，通过string.folormat拼接， 带uid的格式*/
    String uploadUtFormatText();

}
