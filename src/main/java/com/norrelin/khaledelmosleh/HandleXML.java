/*
 * Downloads an XML document over HTTP on a background thread and turns each items element into an
 * item record in itemList. fetchXML opens the connection, builds a pull parser without namespace
 * processing over the response stream, and hands it to parseXMLAndStoreIt, which walks events
 * until the end of the document. Child elements fill the matching item field only while a record
 * is open, and unknown names are skipped. parsingComplete turning false marks the point where the
 * fetch thread has stopped writing itemList.
 */
package com.norrelin.khaledelmosleh;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HandleXML{
    private XmlPullParserFactory xmlFactoryObject;
    /**
     * Starts true and becomes false once the fetch ends, whether it failed or not; itemList keeps
     * records only when the whole document parsed. It is volatile so the fetch thread's write is
     * visible to other threads.
     */
    public volatile boolean parsingComplete = true;
    /**
     * Only the fetch thread fills this list and it has no locking, so a read before
     * parsingComplete turns false can see a partial result.
     */
    public ArrayList<item> itemList = new ArrayList<item>();
    private String urlString = null;

    public HandleXML(String url){
        this.urlString = url;
    }

    /**
     * Expects a parser still at its first event, as after setInput; any parser exception, such as
     * malformed XML or a read error, is caught here and never reaches the caller.
     */
    public void parseXMLAndStoreIt(XmlPullParser myParser) {
        try {
            item currentitem = null;
            int event = myParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // An items start tag opens a fresh record and replaces any unclosed one;
                        // child tags before the first items are ignored while currentitem is null.
                        if (name.equals("items")) {
                            currentitem = new item();
                        }else if(currentitem != null){
                            if (name.equals("id")){
                                // nextText returns the element's text and leaves the parser on
                                // that element's end tag, so the next() below skips it; for
                                // example, <id>7</id> sets id to "7".
                                currentitem.id = myParser.nextText();
                            } else if (name.equals("id_section")){
                                currentitem.id_section = myParser.nextText();
                            } else if (name.equals("title")){
                                currentitem.title = myParser.nextText();
                            } else if (name.equals("topic")){
                                currentitem.topic = myParser.nextText();
                            } else if (name.equals("date")){
                                currentitem.date = myParser.nextText();
                            } else if (name.equals("url")){
                                currentitem.url = myParser.nextText();
                            } else if (name.equals("exe_file")){
                                currentitem.exe_file = myParser.nextText();
                            } else if (name.equals("duration_voic")){
                                currentitem.duration_voic = myParser.nextText();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equalsIgnoreCase("items") && currentitem != null){
                            // A record is kept only once </items> closes, and a parse error then
                            // drops every record kept.
                            itemList.add(currentitem);
                        }
                        break;
                }
                event = myParser.next();
            }
            // This is set only after a full parse; on failure the flag is left for fetchXML's
            // finally block to clear.
            parsingComplete = false;
        } catch (Exception e) {
            itemList.clear();
            e.printStackTrace();
        }
    }

    public void fetchXML(){
        // Network work runs on a new thread, so fetchXML returns at once with parsingComplete
        // still true.
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // A connect can wait up to 15 seconds and each read up to 10 seconds; a
                    // timeout throws and ends the fetch with an empty list.
                    conn.setReadTimeout(10000 /* milliseconds */);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream stream = conn.getInputStream();
                    xmlFactoryObject = XmlPullParserFactory.newInstance();
                    XmlPullParser myparser = xmlFactoryObject.newPullParser();
                    myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    // A null encoding lets the parser take it from the XML declaration or fall
                    // back to its default.
                    myparser.setInput(stream, null);
                    parseXMLAndStoreIt(myparser);
                    // parseXMLAndStoreIt handles its own errors, so this close still runs when
                    // parsing fails.
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs on every path, including a failed connection, so the flag drops
                    // even when itemList stays empty.
                    parsingComplete = false;
                }
            }
        });
        thread.start(); 
    }
}
