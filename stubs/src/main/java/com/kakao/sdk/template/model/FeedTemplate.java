// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): the feed template.
package com.kakao.sdk.template.model;

public class FeedTemplate implements DefaultTemplate {
    public final Content content;

    public FeedTemplate(Content content) { this.content = content; }

    @Override
    public String toJson() { return "{\"object_type\":\"feed\",\"content\":" + content.toJson() + "}"; }
}
