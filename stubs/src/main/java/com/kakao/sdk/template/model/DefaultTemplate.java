// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): a default message template.
package com.kakao.sdk.template.model;

public interface DefaultTemplate {
    String toJson();
}
