package com.norrelin.khaledelmosleh.database;

/**
 * Holds one table_notes row. id_topic keeps the row id of the almoslehtb record the note belongs
 * to, and title_topic that record's title.
 */
public class notes {
    private int id;
    private int id_topic;
    private String title_topic;
    private String title;
    private String topic;

    public notes() {
    }

    public notes(int _id, String _title, String _topic) {
        this.id = _id;
        this.title = _title;
        this.topic = _topic;
    }

    public int getId() { return id; }
    public int getIdTopic() { return id_topic; }
    public String getTitleTopic() { return title_topic; }
    public String getTitle() { return title; }
    public String getTopic() { return topic; }

    public void setId(int _id) { this.id = _id; }
    public void setIdTopic(int _id_topic) { this.id_topic = _id_topic; }
    public void setTitleTopic(String _title_topic) { this.title_topic = _title_topic; }
    public void setTitle(String _title) { this.title = _title; }
    public void setTopic(String _topic) { this.topic = _topic; }
}
