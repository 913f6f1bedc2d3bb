/*
 * Holds one skin package's name, URL and category as plain mutable fields.
 */
package com.dradevik.skins.superhero.feed.model;

public class SkinPackage {

    private String name;
    private String url;
    private String category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Returns the name alone, so a package converted to text shows as its name, or as null if
        // setName was never called.
        return name;
    }
}
