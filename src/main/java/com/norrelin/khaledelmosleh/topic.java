package com.norrelin.khaledelmosleh;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;
import com.norrelin.khaledelmosleh.database.norrelin;

/**
 * Shows the record whose id_topic comes in the "id_topic" extra, with buttons to listen to it, add
 * it to the favorites and write a note on it. The "action" extra names the list that opened it.
 */
public class topic extends Activity {
    String action, id_topic;
    norrelin item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic);

        Bundle values = getIntent().getExtras();
        if (values != null) {
            action = values.getString("action");
            id_topic = values.getString("id_topic");
        }
        final MySQLiteHelper db = new MySQLiteHelper(this);
        item = db.getNorrelin(0, Integer.parseInt(id_topic));

        // The title takes the image of the list that opened the record, as in all_topic.
        Button title_page = (Button) findViewById(R.id.title);
        if (action.equals("sermons")) {
            title_page.setBackgroundResource(R.drawable.khotab);
        } else if (action.equals("lectures")) {
            title_page.setBackgroundResource(R.drawable.lactior);
        } else if (action.equals("notes")) {
            title_page.setBackgroundResource(R.drawable.notes);
        } else if (action.equals("favoret")) {
            title_page.setBackgroundResource(R.drawable.favorit);
        }
        ((TextView) findViewById(R.id.name)).setText(item.getTitle());
        ((TextView) findViewById(R.id.date)).setText(item.getDate());
        ((TextView) findViewById(R.id.duration)).setText(item.getDurationVoic());
        ((TextView) findViewById(R.id.details)).setText(item.getTopic());

        Button listen = (Button) findViewById(R.id.listen);
        Button favorite = (Button) findViewById(R.id.favorite);
        Button note = (Button) findViewById(R.id.note);

        // The record's url is an mp3, handed to the device's audio player.
        listen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(item.getUrl()), "audio/*");
                startActivity(i);
            }
        });

        // Favorites keep the record's row id in their id_topic column.
        favorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg;
                if (db.getFavorite(0, item.getId()).getId() > 0) {
                    msg = "الموضوع موجود فى المفضلة";
                } else {
                    db.insertItemFavorite(item.getId(), item.getIdSection(), item.getTitle(), item.getTopic(), item.getDate(), item.getUrl());
                    msg = "تمت الاضافة الى المفضلة";
                }
                Toast.makeText(topic.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

        // note finds and stores the record's note by its row id, sent in "id".
        note.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(topic.this, note.class);
                i.putExtra("id", String.valueOf(item.getId()));
                i.putExtra("id_section", String.valueOf(item.getIdSection()));
                i.putExtra("title", item.getTitle());
                i.putExtra("topic", item.getTopic());
                i.putExtra("date", item.getDate());
                i.putExtra("url", item.getUrl());
                startActivity(i);
            }
        });
    }
}
