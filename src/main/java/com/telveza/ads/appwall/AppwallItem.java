/*
 * Holds one app wall entry as a serializable value exposed only through getters; the class itself
 * never assigns the fields after construction. Title, link, icon and package name start as empty
 * strings, while description, tags and url start null, rating starts at zero and kind at "app".
 */
package com.telveza.ads.appwall;

import java.io.Serializable;
import java.util.List;

public class AppwallItem implements Serializable{

    private String title="";
    private String link="";
    private String icon="";
    private String packageName="";
    private String description;
    private List<String> tags;
    private String url;
    private double rating=0;
    private String kind="app";

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Includes title, package name, icon, link and description only; tags, url, rating and
        // kind are left out.
        return "AppwallItem{" +
                ", title='" + title + '\'' +
                ", packageName='" + packageName + '\'' +
                ", icon='" + icon + '\'' +
                ", link='" + link + '\'' +
                "description='" + description + '\'' +
                '}';
    }
}
