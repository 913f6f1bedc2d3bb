/*
 * A SAX handler that turns each item element into a SkinPackage. Title text becomes the name, link
 * text becomes the url and description text becomes the category. startElement opens an item or
 * resets the text buffers, characters fills the buffer for the current tag, and endElement copies
 * the buffer into the item and appends the item on its closing tag. It compares localName, which
 * SAX fills only when the parser is namespace-aware.
 */
package com.dradevik.skins.superhero.config;

import com.dradevik.skins.superhero.feed.model.SkinPackage;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RssFeedHandler extends DefaultHandler {
    /**
     * Elements outside any item, such as a channel title, are written into this initial package,
     * which the first item start replaces without adding it.
     */
    private SkinPackage currentItem = new SkinPackage();

    final XmlFeedParser source;
    private String currentTag = "INVALID";

    private String title = "";
    private String link = "";
    private String description = "";

    /**
     * getItems returns this same list, not a copy.
     */
    private ArrayList<SkinPackage> items = new ArrayList<SkinPackage>();

    public RssFeedHandler(XmlFeedParser source) {
        this.source = source;
    }

    public ArrayList<SkinPackage> getItems() {
        return items;
    }

    @Override
    public void characters(char ch[], int start, int length) {
        // The parser may split one text into several chunks, e.g. around an entity; each is added
        // to the value for the current tag, which its start tag emptied.
        if (length > 0) {
            if ("title".equals(currentTag)) {
                this.title += new String(ch, start, length);
            } else if ("link".equals(currentTag)) {
                this.link += new String(ch, start, length);
            } else if ("description".equals(currentTag)) {
                this.description += new String(ch, start, length);
            }
        }
    }

    public void endElement(String uri, String localName, String qName) {

        // A field is only stored if no other element closed in between. For
        // <title><b>x</b></title>, the </b> resets currentTag, so the name is never set.
        if (localName.equals("title")) {
            if ("title".equals(currentTag)) {
                currentItem.setName(title);
            }
        } else if (localName.equals("link")) {
            if ("link".equals(currentTag)) {
                currentItem.setUrl(link);
            }
        } else if (localName.equals("description")) {
            if ("description".equals(currentTag)) {
                currentItem.setCategory(description);
            }
        } else if (localName.equals("item")) {
            // Added even if some fields never arrived; those keep whatever SkinPackage starts
            // with.
            items.add(currentItem);
        }

        // Reset after every end tag, so whitespace or text between elements is dropped.
        currentTag = "INVALID";
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        if (localName.equals("title") || localName.equals("link") || localName.equals("description")) {
            currentTag = localName;
            // All three buffers are cleared whenever any one of the tags opens.
            title = link = description = "";
        } else if (localName.equals("item")) {
            currentItem = new SkinPackage();
        }
    }
}
