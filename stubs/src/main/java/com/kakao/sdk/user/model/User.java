// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): the signed-in user (id, account profile).
package com.kakao.sdk.user.model;

/**
 * Holds an id and an account whose profile carries nickname and image URL, as passed in.
 */
public class User {
    private final Long id;
    private final Account kakaoAccount;

    public User(Long id, Account kakaoAccount) {
        this.id = id;
        this.kakaoAccount = kakaoAccount;
    }

    public Long getId() { return id; }

    public Account getKakaoAccount() { return kakaoAccount; }

    public static class Account {
        private final Profile profile;

        public Account(Profile profile) { this.profile = profile; }

        public Profile getProfile() { return profile; }
    }

    public static class Profile {
        private final String nickname, profileImageUrl;

        public Profile(String nickname, String profileImageUrl) {
            this.nickname = nickname;
            this.profileImageUrl = profileImageUrl;
        }

        public String getNickname() { return nickname; }

        public String getProfileImageUrl() { return profileImageUrl; }
    }
}
