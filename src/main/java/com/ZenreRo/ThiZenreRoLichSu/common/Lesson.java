package com.ZenreRo.ThiZenreRoLichSu.common;

/**
 * One review lesson: its title and the name of its page under assets/VatLy, without ".html".
 */
public class Lesson {
    private String title;
    private String contentId;

    public Lesson(String title, String contentId) {
        this.title = title;
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentId() {
        return contentId;
    }
}
