// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): a template link.
package com.kakao.sdk.template.model;

public class Link {
    public final String webUrl, mobileWebUrl;

    public Link(String webUrl, String mobileWebUrl) {
        this.webUrl = webUrl;
        this.mobileWebUrl = mobileWebUrl;
    }

    String toJson() {
        return "{\"web_url\":" + org.json.JSONObject.quote(webUrl) + ",\"mobile_web_url\":" + org.json.JSONObject.quote(mobileWebUrl) + "}";
    }
}
