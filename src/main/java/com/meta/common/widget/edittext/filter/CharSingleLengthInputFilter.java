package com.meta.common.widget.edittext.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.meta.common.R;
import com.meta.common.widget.toast.MetaToast;
import com.meta.core.utils.ResUtils;

/**
 * Caps length at maxLength UTF-16 units, showing a toast when an edit is refused.
 */
public class CharSingleLengthInputFilter implements InputFilter {


    private int maxLength;

    public CharSingleLengthInputFilter(int maxLength){
        this.maxLength = maxLength;
    }



    /**
     * 计算长度
     */
    private int countLength(String str){
        // Always equal to str.length().
        int sum = 0;
        for(int i = 0 ; i < str.length() ; ++i){
            sum += 1;
        }
        return sum;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //获取当前edittext的长度,这个是edittext中原有的长度
        int l = countLength(dest.toString());
        // The count starts from the whole old text; the replaced range dstart to dend is
        // subtracted when the full new content is counted.
        if(end> dend && end-dend == 1){
            //end>dend并且end-dend=1时,只计算最后输入的一个字符
            l+=countLength(source.subSequence(dend,end).toString());
        }else{
            //否则按新输入的全部内容计算
            l+=countLength(source.subSequence(start,end).toString()) - (dend - dstart);
        }

        // Return "" drops the entire insertion rather than trimming it to fit.
        if(l>maxLength){
            MetaToast.INSTANCE.showInputHintToastOnApp(ResUtils.getString(R.string.module_common_add_common_str_limit_d, maxLength));
            //提示消息
            return "";
        }
        return null;
    }
}
