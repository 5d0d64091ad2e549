/*
 * Wraps images in HTML-to-text output in clickable spans. Each call to handleTag with an img tag,
 * opening or closing, takes the source of the ImageSpan on the last character of the output so
 * far. It then lays a ClickableImage over that same character, tagged with a running index. The
 * index and the list of sources persist across calls, so positions restart at zero only with a new
 * handler.
 */
package com.meta.common.widget.webview;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.meta.core.log.MetaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class ImgTagHandler implements Html.TagHandler {

    private String TAG = "ImgTagHandler";
    private Context context;
    private List<String> imageUrls;
    //用来记录每一张图片的顺序
    private int imageIndex = 0;

    public ImgTagHandler(Context context) {
        // Keeps the application context, which outlives any single screen, and hands it to every
        // span created.
        this.context = context.getApplicationContext();
        imageUrls = new ArrayList<>();
    }

    /**
     * 每遍历到一个标签都会进入这个方法
     * @param opening   标签头为 true，标签尾为 false
     * @param tag       标签名
     * @param output    已输出的文本
     * @param xmlReader 解析器
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        //遍历到img标签
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            // The image is assumed to be the final character. For example, output length 10 gives
            // range 9 to 10. If no ImageSpan covers it, the [0] index throws.
            int pox = len -1; // 图片起点
            //取得影像的源
            String  imgURL = output.getSpans(pox, len, ImageSpan.class)[0].getSource();

            //将图片包装成ClickableImage
            output.setSpan(new ClickableImage(context, imgURL, imageIndex), pox, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            MetaLog.INSTANCE.debugMessage("html  handleTag 图片地址 : " + imgURL + "    position=" + imageIndex + " len-1=" + pox + " len=" + len, true);

            // The index is bumped after the span is built, so the first image gets position 0 and
            // matches its slot in imageUrls.
            imageIndex++;
            imageUrls.add(imgURL);
        }
    }

    /**
     * 自定义 ClickableSpan 用来包装图片
     */
    private class ClickableImage extends ClickableSpan {
        private Context context;
        //影像的路径
        private String imageUrl;
        //记录图片的位置
        private int position;

        public ClickableImage(Context context, String imageUrl, int position) {
            this.context = context;
            this.imageUrl = imageUrl;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {

            MetaLog.INSTANCE.debugMessage("html  onClick 图片地址 : " + imageUrl + "    position=" + position, true);

        }
    }

}
