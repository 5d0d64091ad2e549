/*
 * Applies a weighted length limit using the range list of a PosEditText. filter assembles the text
 * the edit would produce and logs it. When hasFormatRange finds a type-2 entry, it removes the
 * display text of each such entry. It then weighs the rest, 2 for characters in the listed CJK,
 * full-width and punctuation blocks and 1 otherwise, logs the total, and refuses the edit with a
 * toast when it exceeds maxLength.
 */
package com.meta.common.widget.edittext.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.meta.common.R;
import com.meta.common.entity.comment.at.FormatRangBean;
import com.meta.common.widget.keyboard.PosEditText;
import com.meta.common.widget.toast.MetaToast;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.CollectionUtils;
import com.meta.core.utils.ResUtils;

import java.util.regex.Pattern;

/**
 * 每个汉字都是占两个字节的长度，每个字符占一个字节
 */

public class CharUseTwoLengthInputFilter implements InputFilter {
    private int maxLength;
    /**
     * May be null, in which case hasFormatRange returns false and no text is stripped.
     */
    private PosEditText editText;

    public CharUseTwoLengthInputFilter(Context context , int maxLength, PosEditText editText){
        this.maxLength = maxLength;
        this.editText = editText;
    }

    /**
     * 计算长度
     */
    private int countLength(String str){
        // Example: "a，b" weighs 1 + 2 + 1 = 4, since the full-width comma lies in
        // HALFWIDTH_AND_FULLWIDTH_FORMS.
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
     * 判断@范围内有没有
     */
    private boolean hasFormatRange(){
        // Returns true at the first entry whose type is 2; a null editText, or a null or empty
        // list, gives false.
        if (this.editText != null){
            if (editText.rangeList != null && CollectionUtils.isNotEmpty(editText.rangeList)){
                for (FormatRangBean formatRangBean : editText.rangeList){
                    if (formatRangBean.getType() == 2){
                        return true;
                    }
                }

            }
        }
        return false;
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
        MetaLog.instance.debug("text","text:"+text, true);
        if (hasFormatRange() && editText.rangeList != null && editText.rangeList.size()!=0){
            for (int i = 0; i < editText.rangeList.size(); i++) {
                if (editText.rangeList.get(i).getType() == 2){
                    // Quoted so characters such as "." or "*" in the display text match literally;
                    // one occurrence is removed per entry, so two entries with the same text
                    // remove two occurrences.
                    text=text.replaceFirst(Pattern.quote(editText.rangeList.get(i).getLoadShowText()),"");

                }
            }
        }
        int totalLength = countLength(text);
        MetaLog.instance.debug("totalLength","totalLength:"+totalLength, true);
        // With maxLength 4, "ab你" weighs 4 and passes, but adding "c" gives 5 and returns "",
        // dropping the whole insertion.
        if (totalLength > maxLength) {
            MetaToast.INSTANCE.showInputHintToastOnApp(ResUtils.getString(R.string.module_common_add_common_str_limit_d, maxLength));
            return "";
        }
        // null keeps the edit unchanged.
        return null;
    }
}
