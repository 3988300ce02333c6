/*
 * Runs text searches over records and lists the matches. Each of three search buttons calls
 * getSearchNorrelin with a different first argument (329, 92 or 0) plus the typed text. It copies
 * the results into parallel arrays, builds a CustomListAdapter with action "search" and installs a
 * row handler that opens topic. All handlers share the array fields, and every search replaces
 * them, so a tap always reads the arrays that back the current adapter. The bottom navigation
 * repeats the one in all_topic, with the search button shown in its "off" state.
 */
package com.norrelin.khaledelmosleh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;
import com.norrelin.khaledelmosleh.database.norrelin;

import java.util.List;

public class search extends Activity {
    String action;
    String[] item_id, item_id_topic, item_topic,item_title,item_id_section, item_url, item_date,item_exefile,item_durationvoic,bg_cell;
    ListView list;
    /**
     * Closes the soft keyboard using the window token of the tapped view. It is called at the
     * start of every search and clear handler so results are not hidden behind the keyboard.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // Fixed to "search"; it is passed to every adapter built here and to topic on each row
        // tap.
        action="search";
        // Declared final so the anonymous click handlers can capture it; all searches share this
        // one helper.
        final MySQLiteHelper db = new MySQLiteHelper(this);


        Button searchsermons=(Button)findViewById(R.id.searchsermons);
        Button searchlectures=(Button)findViewById(R.id.searchlectures);
        Button searchall=(Button)findViewById(R.id.searchall);
        Button searchclear=(Button)findViewById(R.id.searchclear);
        final EditText searchvalue=(EditText)findViewById(R.id.searchvalue);

        // Empties the input and shows an adapter over zero-length arrays, leaving no rows. The
        // earlier item click listener stays attached, but with no rows it cannot fire.
        searchclear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchvalue.setText("");
                hideKeyboard(v);
                item_id = new String[0];
                item_id_topic = new String[0];
                item_title = new String[0];
                bg_cell = new String[0];
                CustomListAdapter adapter = new CustomListAdapter(search.this, item_id, item_id_topic,item_title,bg_cell,action);
                list = (ListView) findViewById(R.id.list);
                list.setAdapter(adapter);
            }
        });

        // Search over the records selected by first argument 329.
        searchsermons.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // The text is passed exactly as typed, with no trimming and no check for an empty
                // box.
                List<norrelin> List_items = db.getSearchNorrelin(329,searchvalue.getText().toString());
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
                // Same alternation as in all_topic: rows get "1","0","1",... and zero results give
                // an empty array.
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
                // A new adapter replaces the previous results on each press, and findViewById is
                // repeated because list is only set inside these handlers.
                CustomListAdapter adapter = new CustomListAdapter(search.this, item_id, item_id_topic,item_title,bg_cell,action);
                list = (ListView) findViewById(R.id.list);
                list.setAdapter(adapter);
                // The listener reads item_id_topic when a row is tapped, not when it is attached,
                // so it always sees the arrays from the latest search.
                list.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String id_topic,action_sec;
                        action_sec=action;
                        // Search results already hold the topic id, so no second lookup is needed,
                        // unlike notes and favorites in all_topic.
                        id_topic=item_id_topic[position];
                        Intent i = new Intent(search.this, topic.class);
                        i.putExtra("id_topic", id_topic);
                        i.putExtra("action", action_sec);
                        startActivity(i);
                    }
                });
            }
        });

        // Same flow as the handler above, but with first argument 92.
        searchlectures.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Only the first argument differs from the other two search handlers; the array
                // building and listener are identical.
                List<norrelin> List_items = db.getSearchNorrelin(92,searchvalue.getText().toString());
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
                CustomListAdapter adapter = new CustomListAdapter(search.this, item_id, item_id_topic,item_title,bg_cell,action);
                list = (ListView) findViewById(R.id.list);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String id_topic,action_sec;
                        action_sec=action;
                        id_topic=item_id_topic[position];
                        Intent i = new Intent(search.this, topic.class);
                        i.putExtra("id_topic", id_topic);
                        i.putExtra("action", action_sec);
                        startActivity(i);
                    }
                });
            }
        });
        // Same flow again, with first argument 0.
        searchall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Uses 0 as the first argument. What 0 selects is decided inside
                // getSearchNorrelin.
                List<norrelin> List_items = db.getSearchNorrelin(0,searchvalue.getText().toString());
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
                CustomListAdapter adapter = new CustomListAdapter(search.this, item_id, item_id_topic,item_title,bg_cell,action);
                list = (ListView) findViewById(R.id.list);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String id_topic,action_sec;
                        action_sec=action;
                        id_topic=item_id_topic[position];
                        Intent i = new Intent(search.this, topic.class);
                        i.putExtra("id_topic", id_topic);
                        i.putExtra("action", action_sec);
                        startActivity(i);
                    }
                });
            }
        });

        // The local name search shadows this class name only inside onCreate; the Intents below
        // still use search.this, which names the outer activity.
        Button favoret=(Button)findViewById(R.id.favoret);
        Button search=(Button)findViewById(R.id.search);
        Button about=(Button)findViewById(R.id.about);
        Button shekh=(Button)findViewById(R.id.shekh);
        Button home=(Button)findViewById(R.id.home);

        // Marks this screen as the current one in the bottom navigation.
        search.setBackgroundResource(R.drawable.btn2off);

        shekh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(search.this, static_page.class);
                i.putExtra("title","عن الشيخ");
                i.putExtra("action","shekh");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        about.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(search.this, static_page.class);
                i.putExtra("title","عن البرنامج");
                i.putExtra("action","about");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Opens the favorites list through all_topic, which expects only the action extra for this
        // case.
        favoret.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(search.this,all_topic.class);
                i.putExtra("action","favoret");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Starts MainActivity as a new activity and leaves this search screen on the back stack.
        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(search.this, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
    }
}
