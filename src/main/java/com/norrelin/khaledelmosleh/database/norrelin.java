/*
 * Holds one row of the almoslehtb content table, with a field for each column. MySQLiteHelper
 * fills it column by column through the setters. A no-arg instance, with zero ids and null text,
 * is what the lookups return when nothing matches. toString prints only id, title and topic, which
 * is what appears in the helper's log lines.
 */
package com.norrelin.khaledelmosleh.database;

public class norrelin {
    private int id;
    private int id_topic;
    private int id_sec;
    private String title;
    private String topic;
    private String date;
    private String url;
    private String exe_file;
    private String duration_voic;

    public norrelin() {
    }

    /**
     * Arguments follow the table's column order, starting with the row id.
     */
    public norrelin(int _id, int _id_topic, int _id_sec, String _title, String _topic, String _date, String _url, String _exe_file,String _duration_voic) {
        this.id = _id;
        this.id_topic = _id_topic;
        this.id_sec = _id_sec;
        this.title = _title;
        this.topic = _topic;
        this.date = _date;
        this.url = _url;
        this.exe_file = _exe_file;
        this.duration_voic = _duration_voic;
    }

    /**
     * Leaves out the ids and the other columns, so a log line cannot tell two rows with the same
     * id, title and topic apart.
     */
    @Override
    public String toString() {
        return "result sql [id=" + id
                + ", title=" + title
                + ", topic=" + topic + "]";
    }

    public int getId() { return id; }
    public int getIdTopic() { return id_topic; }
    public int getIdSection() { return id_sec; }
    public String getTitle() { return title; }
    public String getTopic() { return topic; }
    public String getDate() { return date; }
    public String getUrl() { return url; }
    public String getExeFile() { return exe_file; }
    public String getDurationVoic() { return duration_voic; }

    public void setId(int _id) { this.id = _id; }
    public void setIdTopic(int _id_topic) { this.id_topic = _id_topic; }
    /**
     * Stores into id_sec, the field read back by getIdSection and filled from cursor column 2.
     */
    public void setIdSection(int _id_section) { this.id_sec = _id_section; }
    public void setTitle(String _title) { this.title = _title; }
    public void setTopic(String _topic) { this.topic = _topic; }
    public void setDate(String _date) { this.date = _date; }
    public void setUrl(String _url) { this.url = _url; }
    public void setExeFile(String _exe_file) {this.exe_file = _exe_file;}
    public void setDurationVoic(String _durationvoic) {this.duration_voic = _durationvoic;}
}
