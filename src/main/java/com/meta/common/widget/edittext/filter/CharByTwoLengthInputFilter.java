/*
 * Enforces a weighted length limit on an EditText. filter rebuilds the text the edit would
 * produce. It strips the display text of each type-2 range listed by the KeyBoardLayout, so those
 * spans do not count. It then weighs the rest with countLength, where isDoubleByteChar makes
 * characters from the listed CJK, full-width and punctuation blocks count 2 and all others 1. When
 * the total passes maxLength, the edit is refused and a toast names the limit.
 */
package com.meta.common.widget.edittext.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.meta.common.R;
import com.meta.common.entity.comment.at.FormatRangBean;
import com.meta.common.widget.keyboard.KeyBoardLayout;
import com.meta.common.widget.toast.MetaToast;
import com.meta.core.utils.ResUtils;

import java.util.regex.Pattern;

/**
 * 每个汉字都是占两个字节的长度，每个字符占一个字节
 */

public class CharByTwoLengthInputFilter implements InputFilter {
    private int maxLength;
    private KeyBoardLayout keyBoardLayout;

    public CharByTwoLengthInputFilter(Context context , int maxLength, KeyBoardLayout keyBoardLayout){
        this.maxLength = maxLength;
        this.keyBoardLayout =keyBoardLayout;
    }

    /**
     * 计算长度
     */
    private int countLength(String str){
        // Counts per UTF-16 char: "ab你好" gives 1 + 1 + 2 + 2 = 6.
        int sum = 0;
        for(int i = 0 ; i < str.length() ; ++i){
            char c = str.charAt(i);
            if(isDoubleByteChar(c)){
                sum += 2;
            }else{
                sum += 1;
            }
        }
        return sum;
    }

    /**
     * 判断是不是双字节字符
     */
    private boolean isDoubleByteChar(char c){
        boolean isDoubleByte = false;
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        //汉字
        if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                //汉字补充区
                ||ub==Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                ||ub==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                ||ub==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                //标点
                ||ub==Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                //全角输入
                ||ub==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                ||ub==Character.UnicodeBlock.GENERAL_PUNCTUATION
                ){
            isDoubleByte = true;
        }
        return isDoubleByte;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 修改以后的文本
        String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()).toString();

        if (keyBoardLayout.hasSpecialRange() && keyBoardLayout.getRangeData()!=null && keyBoardLayout.getRangeData().size()!=0){
            for (int i = 0; i < keyBoardLayout.getRangeData().size(); i++) {
                if (((FormatRangBean) keyBoardLayout.getRangeData().get(i)).getType() == 2){
                    // Pattern.quote makes the display text match literally; replaceFirst removes
                    // one occurrence per range entry.
                    text=text.replaceFirst(Pattern.quote(((FormatRangBean) keyBoardLayout.getRangeData().get(i)).getLoadShowText()),"");

                }
            }
        }

        int totalLength = countLength(text);

        // Returning "" drops the whole insertion rather than trimming it: with maxLength 10 and
        // "你好" present, pasting "abcdefg" gives 4 + 7 = 11, so nothing is inserted.
        if (totalLength > maxLength) {
            MetaToast.INSTANCE.showInputHintToastOnApp(ResUtils.getString(R.string.module_common_add_common_str_limit_d, maxLength));
            return "";
        }
        // null tells the framework to keep the edit as typed.
        return null;
    }
}
