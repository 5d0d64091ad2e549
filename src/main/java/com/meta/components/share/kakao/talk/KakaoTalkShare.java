/*
 * Holds a PlatformActionListener supplied at construction and exposes Kakao Talk share entry
 * points for text, a feed template, custom content, a URL and an image.
 */
package com.meta.components.share.kakao.talk;

import com.meta.components.share.listener.PlatformActionListener;

/**
 * the wrapper of Kakao Talk
 */
public class KakaoTalkShare {
    private PlatformActionListener listener;
    public KakaoTalkShare(PlatformActionListener listener){
        this.listener =listener;
    }

    public void shareText(){

    }

    public void shareFeedTemplate(
            String imgUri,
            String title,
            String details,
            String imageUrl,
            String webUrl,
            String buttonTitle){

    }

    public void shareCustom(){

    }

    public void shareUrl(String uri){

    }

    public void shareImage(String image){

    }
}
