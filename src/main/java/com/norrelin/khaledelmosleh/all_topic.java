/*
 * Displays a scrollable list whose source depends on the "action" extra: saved notes, favorites,
 * or category records fetched with getAllNorrelin for the numeric "id" extra. onCreate reads the
 * extras, picks a title image for the action and wires the bottom navigation buttons. It then
 * calls process_ListView, which fills parallel arrays of ids, topic ids, titles and alternating
 * row flags and passes them to CustomListAdapter. Tapping a row opens topic with a topic id and
 * the current action. For notes and favorites, that id is first looked up again through
 * getNorrelin.
 */
package com.norrelin.khaledelmosleh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;
import com.norrelin.khaledelmosleh.database.norrelin;
import com.norrelin.khaledelmosleh.database.favorite;
import com.norrelin.khaledelmosleh.database.notes;

import java.util.List;

public class all_topic extends Activity {
    /**
     * action picks both the data branch in process_ListView and the title image. id is parsed as
     * an integer only in the category branch, so callers opening notes or favorites need not send
     * it.
     */
    String action,id,lang;
    /**
     * item_id, item_id_topic, item_title and bg_cell are parallel arrays indexed by list position.
     * Each must have the same length as the rows given to the adapter.
     */
    String[] item_id, item_id_topic, item_topic,item_title,item_id_section, item_url, item_date,item_exefile,item_durationvoic,bg_cell;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_topic);

        // The favorites button below sends only "action", so on that path id stays null; the
        // favorites branch never parses it.
        Bundle values = getIntent().getExtras();
        if (values != null) {
            action = values.getString("action");
            id = values.getString("id");

            lang = values.getString("lang");
        }
        Button favoret=(Button)findViewById(R.id.favoret);
        Button search=(Button)findViewById(R.id.search);
        Button about=(Button)findViewById(R.id.about);
        Button shekh=(Button)findViewById(R.id.shekh);
        Button home=(Button)findViewById(R.id.home);
        Button title_page=(Button)findViewById(R.id.title);
        // Any action not matched here keeps the layout's default images. For favorites, the
        // favorites navigation button also gets its "off" image to mark the current screen.
        if(action.equals("sermons")){
            title_page.setBackgroundResource(R.drawable.khotab);
        }else if(action.equals("lectures")){
            title_page.setBackgroundResource(R.drawable.lactior);
        }else if(action.equals("notes")){
            title_page.setBackgroundResource(R.drawable.notes);
        } else if(action.equals("favoret")){
            favoret.setBackgroundResource(R.drawable.btn3off);
            title_page.setBackgroundResource(R.drawable.favorit);
        }


        // Both info buttons open static_page with a fixed title string and an action key that
        // tells that screen which content to show.
        shekh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(all_topic.this, static_page.class);
                i.putExtra("title","عن الشيخ");
                i.putExtra("action","shekh");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        about.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(all_topic.this, static_page.class);
                i.putExtra("title","عن البرنامج");
                i.putExtra("action","about");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Starts a new instance of this same activity on top of the current one, rather than
        // reloading this one, with action "favoret".
        favoret.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(all_topic.this,all_topic.class);
                i.putExtra("action","favoret");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(all_topic.this, search.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Home starts MainActivity as a new activity and leaves this one on the back stack.
        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(all_topic.this, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Runs last, after action and id have been read from the extras, because process_ListView
        // branches on action and may parse id.
        process_ListView();
    }

    /**
     * Loads rows for the current action and converts them into the four parallel arrays. It builds
     * the adapter, then installs the click handler that maps a tapped position back to a topic id.
     */
    private void process_ListView() {
        // Kept as a local variable that the item click listener captures, so taps reuse this
        // helper for the getNorrelin lookup.
        MySQLiteHelper db = new MySQLiteHelper(this);

            // Notes rows take their title from getTitleTopic, while the other two branches use
            // getTitle.
            if(action.equals("notes")){
                List<notes> List_items = db.getAllNotes();
                item_id = new String[List_items.size()];
                for(int i=0;i<List_items.size();i++){
                    item_id[i]=String.valueOf(List_items.get(i).getId());
                }
                item_id_topic = new String[List_items.size()];
                for(int i=0;i<List_items.size();i++){
                    item_id_topic[i]=String.valueOf(List_items.get(i).getIdTopic());
                }
                item_title = new String[List_items.size()];
                for(int i=0;i<List_items.size();i++){
                    item_title[i]=List_items.get(i).getTitleTopic();
                }
                bg_cell = new String[List_items.size()];
                // x flips before each assignment, so the first row gets "1", the second "0", the
                // third "1". For example, three rows give {"1","0","1"}. An empty list leaves
                // bg_cell empty.
                String x="0";
                for(int i=0;i<List_items.size();i++){
                    if(x.equals("0")){
                        x="1";
                        bg_cell[i]=x;
                    }else {
                        x="0";
                        bg_cell[i]=x;
                    }
                }
            }else if(action.equals("favoret")){
                List<favorite> List_items = db.getAllFavorite();
                item_id = new String[List_items.size()];
                for(int i=0;i<List_items.size();i++){
                    item_id[i]=String.valueOf(List_items.get(i).getId());
                }
                item_id_topic = new String[List_items.size()];
                for(int i=0;i<List_items.size();i++){
                    item_id_topic[i]=String.valueOf(List_items.get(i).getIdTopic());
                }
                item_title = new String[List_items.size()];
                for(int i=0;i<List_items.size();i++){
                    item_title[i]=List_items.get(i).getTitle();
                }
                bg_cell = new String[List_items.size()];
                String x="0";
                for(int i=0;i<List_items.size();i++){
                    if(x.equals("0")){
                        x="1";
                        bg_cell[i]=x;
                    }else {
                        x="0";
                        bg_cell[i]=x;
                    }
                }
            }else {
                // Category branch. id must be a numeric string, or Integer.parseInt throws
                // NumberFormatException.
                List<norrelin> List_items = db.getAllNorrelin(Integer.parseInt(id));
                item_id = new String[List_items.size()];
                for(int i=0;i<List_items.size();i++){
                    item_id[i]=String.valueOf(List_items.get(i).getId());
                }
                item_id_topic = new String[List_items.size()];
                for(int i=0;i<List_items.size();i++){
                    item_id_topic[i]=String.valueOf(List_items.get(i).getIdTopic());
                }
                item_title = new String[List_items.size()];
                for(int i=0;i<List_items.size();i++){
                    item_title[i]=List_items.get(i).getTitle();
                }
                bg_cell = new String[List_items.size()];
                String x="0";
                for(int i=0;i<List_items.size();i++){
                    if(x.equals("0")){
                        x="1";
                        bg_cell[i]=x;
                    }else {
                        x="0";
                        bg_cell[i]=x;
                    }
                }
            }

            // The adapter also receives action, so row display can differ between notes, favorites
            // and category lists.
            CustomListAdapter adapter = new CustomListAdapter(this, item_id, item_id_topic,item_title,bg_cell,action);
            list = (ListView) findViewById(R.id.list);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String id_topic,action_sec;
                    action_sec=action;
                    // Notes and favorites store a topic reference, so it is looked up again with
                    // getNorrelin and that record's getIdTopic is forwarded. Other lists already
                    // hold the value topic receives.
                    if(action.equals("notes") || action.equals("favoret")){
                        // position indexes item_id_topic directly, which holds because the adapter
                        // was built from these same arrays in the same order.
                        norrelin item=db.getNorrelin(Integer.parseInt(item_id_topic[position]),0);
                        id_topic=""+item.getIdTopic();
                    }else {
                        id_topic=item_id_topic[position];
                    }

                    // Unlike the navigation buttons, this start applies no custom transition
                    // animation.
                    Intent i = new Intent(all_topic.this, topic.class);
                    i.putExtra("id_topic", id_topic);
                    i.putExtra("action", action_sec);
                    startActivity(i);
                }
            });
    }

}
