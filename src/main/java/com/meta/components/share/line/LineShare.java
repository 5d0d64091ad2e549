package com.meta.components.share.line;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.meta.components.share.listener.PlatformActionListener;
import com.meta.core.utils.Utils;

import java.io.File;

/**
 * the wrapper of line
 */

public class LineShare {
    private PlatformActionListener listener;
    public LineShare(PlatformActionListener listener){
        this.listener =listener;
    }

    /**
     * Empty body; the listener passed here is not the one held by the instance.
     */
    public void shareMessage(String msg,PlatformActionListener listener){

    }

    /**
     * share text in normal text format
     * @param text the text message
     */
    public void shareText(Context context,String text){
        // Sends plain text to the LINE app by package name, with action code 5 on callbacks.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("jp.naver.line.android");
            intent.putExtra(Intent.EXTRA_TEXT,text);
            intent.setType("text/plain");
            // Throws when LINE is not installed, which the catch turns into onError(5, 901, ...).
            context.startActivity(intent);
            if(listener !=null) {
                // Reports success once the intent starts, not once the message is sent.
                listener.onComplete(5);
            }
        } catch (Exception e) {
            if(listener !=null) {
                listener.onError(5,901, new Throwable(""));
            }
        }
    }

    public void shareLink(String link,String text,PlatformActionListener listener){

    }

    /**
     * share an image, text being its file path or URL, with the link as text
     */
    public void shareContent(String text, String link){
        // Sends the image to the LINE app as shareText sends text, with action code 5 on callbacks.
        try {
            Context context = Utils.d();
            File file = new File(text);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("jp.naver.line.android");
            intent.putExtra(Intent.EXTRA_STREAM, file.isFile()
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file) : Uri.parse(text));
            intent.putExtra(Intent.EXTRA_TEXT, link);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            if(listener !=null) {
                listener.onComplete(5);
            }
        } catch (Exception e) {
            if(listener !=null) {
                listener.onError(5,901, new Throwable(""));
            }
        }
    }
}
