// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): the text template.
package com.kakao.sdk.template.model;

import org.json.JSONObject;

public class TextTemplate implements DefaultTemplate {
    public final String text;
    public final Link link;

    public TextTemplate(String text, Link link) {
        this.text = text;
        this.link = link;
    }

    @Override
    public String toJson() { return "{\"object_type\":\"text\",\"text\":" + JSONObject.quote(text) + ",\"link\":" + link.toJson() + "}"; }
}
