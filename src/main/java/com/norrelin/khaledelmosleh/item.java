/*
 * Mutable holder of eight public string fields, with no methods or logic.
 */
package com.norrelin.khaledelmosleh;

class item {
    public String id,url;
    public String title;
    public String topic;
    public String date;
    public String id_section;
    public String exe_file;
    public String duration_voic;
}
