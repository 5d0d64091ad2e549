/*
 * Limits an EditText to a weighted length without building the new text. filter starts from the
 * weight of the current text and adds the weight of the inserted slice. In the general branch it
 * also takes off the weight of the replaced range. Characters in the listed CJK, full-width and
 * punctuation blocks weigh 2, others 1, and going over maxLength shows a toast and drops the
 * insertion.
 */
package com.meta.common.widget.edittext.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.meta.common.R;
import com.meta.common.widget.toast.MetaToast;
import com.meta.core.utils.ResUtils;

/**
 * 每个汉字都是占两个字节的长度，每个字符占一个字节
 */

public class CharTwoLengthInputFilter implements InputFilter {
    private int maxLength;
    private EditText editText;

    public CharTwoLengthInputFilter(Context context , int maxLength, EditText editText){
        this.maxLength = maxLength;
        this.editText = editText;
    }

    /**
     * 计算长度
     */
    private int countLength(String str){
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
        //获取当前edittext的长度,这个是edittext中原有的长度
        int l = countLength(dest.toString());
        // The replaced range is subtracted only when the whole new input is counted.
        if(end> dend && end-dend == 1){
            //end>dend并且end-dend=1时,只计算最后输入的一个字符
            l+=countLength(source.subSequence(dend,end).toString());
        }else{
            //否则按新输入的全部内容计算
        l-=countLength(dest.subSequence(dstart,dend).toString());
        // Example: replacing "ab" with "你" gives 2 − 2 + 2 = 2, and typing "c" after "ab" gives 2
        // − 0 + 1 = 3.
        l+=countLength(source.subSequence(start,end).toString());
        }

        // Returning "" rejects the whole insertion, while the null below keeps the edit as typed.
        if(l>maxLength){
            MetaToast.INSTANCE.showInputHintToastOnApp(ResUtils.getString(R.string.module_common_add_common_str_limit_d, maxLength));
            //提示消息
            return "";
        }
        return null;
    }
}
