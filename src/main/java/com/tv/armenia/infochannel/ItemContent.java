/*
 * Holds one content-list entry read from assets: numeric id, title, cover image file name and page
 * link. Each setter returns this so calls can be chained.
 */
package com.tv.armenia.infochannel;

public class ItemContent {

    private int id;
    private String title;
    private String coverImage;
    private String link;

    public int getId() {
        return id;
    }

    public ItemContent setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ItemContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public ItemContent setCoverImage(String coverImage) {
        this.coverImage = coverImage;
        return this;
    }

    public String getLink() {
        return link;
    }

    public ItemContent setLink(String link) {
        this.link = link;
        return this;
    }
}
