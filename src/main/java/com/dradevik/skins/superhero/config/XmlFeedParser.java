/*
 * Wraps a SAX XMLReader that streams a feed into RssFeedHandler and returns the SkinPackage list
 * that handler collects. The constructor wires the handler in as both the content and the error
 * handler. parse then runs the reader and hands back the handler's items.
 */
package com.dradevik.skins.superhero.config;

import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import com.dradevik.skins.superhero.feed.model.SkinPackage;

public class XmlFeedParser {

    final String state = "INVALID";

	private XMLReader xmlReader;

	private RssFeedHandler handler;

	public XmlFeedParser() throws SAXException {
        // XMLReaderFactory.createXMLReader reads this system property to choose the driver class,
        // so it must be set before the next line.
        System.setProperty("org.xml.sax.driver","org.xmlpull.v1.sax2.Driver" );
		xmlReader = XMLReaderFactory.createXMLReader();
		// The handler receives this parser, and it gets every SAX callback and error during parse.
		handler = new RssFeedHandler(this);
		xmlReader.setContentHandler(handler);
		xmlReader.setErrorHandler(handler);
	}

	public ArrayList<SkinPackage> parse(InputSource input) throws IOException, SAXException {
		xmlReader.parse(input);
		// The returned list is whatever the handler holds once parsing has finished.
		return handler.getItems();
	}
}
