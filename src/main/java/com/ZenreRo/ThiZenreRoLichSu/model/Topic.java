package com.ZenreRo.ThiZenreRoLichSu.model;

/**
 * One ad setting: entry 0 of SplashActivity.topics is the app id, entry 1 the banner unit id.
 */
public class Topic {
    private String value;

    public Topic(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
