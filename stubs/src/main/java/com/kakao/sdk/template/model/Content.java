// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): feed content.
package com.kakao.sdk.template.model;

import org.json.JSONObject;

public class Content {
    public final String title, description, buttonTitle;
    public final Link link;

    public Content(String title, String description, Link link, String buttonTitle) {
        this.title = title;
        this.description = description;
        this.link = link;
        this.buttonTitle = buttonTitle;
    }

    String toJson() {
        return "{\"title\":" + JSONObject.quote(title) + ",\"description\":" + JSONObject.quote(description)
                + ",\"link\":" + link.toJson() + ",\"button_title\":" + JSONObject.quote(buttonTitle) + "}";
    }
}
