/*
 * A row holder that MySQLiteHelper's favorite queries hand back. Each field is set through its own
 * setter after the empty constructor, and only id, id_topic and title can be read back.
 */
package com.norrelin.khaledelmosleh.database;

/**
 * Holds one table_favorite row. id_topic keeps the row id of the almoslehtb record that was added.
 */
public class favorite {
    private int id;
    private int id_topic;
    private int id_section;
    private String title;
    private String topic;
    private String date;
    private String url;

    public favorite() {
    }

    /**
     * getId stays 0 when no matching row was found, and topic checks for a value above 0 to tell
     * that the record is already a favorite.
     */
    public int getId() { return id; }
    public int getIdTopic() { return id_topic; }
    public String getTitle() { return title; }

    public void setId(int _id) { this.id = _id; }
    public void setIdTopic(int _id_topic) { this.id_topic = _id_topic; }
    public void setIdSection(int _id_section) { this.id_section = _id_section; }
    public void setTitle(String _title) { this.title = _title; }
    public void setTopic(String _topic) { this.topic = _topic; }
    public void setDate(String _date) { this.date = _date; }
    public void setUrl(String _url) { this.url = _url; }
}
