/*
 * Edits the note attached to one record id. onCreate parses that id from the extras and fetches
 * any existing note with getNote(0,id). If the note has a positive id, its text is placed in the
 * edit box. Pressing add updates that note or inserts a new one, depending on ID_SQL, and then
 * closes the screen.
 */
package com.norrelin.khaledelmosleh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;
import com.norrelin.khaledelmosleh.database.notes;

public class note extends Activity {
    int id;
    String id_section,title,topic,date,url;
    int ID_SQL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.note);

        Bundle values = getIntent().getExtras();
        if (values != null) {
            // The "id" extra must be a numeric string. If the extras bundle is missing, id stays 0
            // and the lookup below uses 0.
            id=Integer.parseInt(values.getString("id"));
            id_section = values.getString("id_section");
            title = values.getString("title");
            topic = values.getString("topic");
            date = values.getString("date");
            url = values.getString("url");
        }

        Button add=(Button)findViewById(R.id.add);
        final EditText details=(EditText)findViewById(R.id.details);
        MySQLiteHelper db = new MySQLiteHelper(this);
        notes item=db.getNote(0,id);
        // A positive ID_SQL marks an existing note. The add handler reads this field later to
        // choose between update and insert.
        ID_SQL=item.getId();
        if(ID_SQL>0){
            details.setText(item.getTopic());
        }

    add.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {

            if(ID_SQL>0){
                // The note is rebuilt from ID_SQL, an empty string and the edited text. RESULT_OK
                // is set only on this path, so a caller waiting for a result sees OK only after an
                // existing note is updated.
                db.updatenote(new notes(ID_SQL,"",details.getText().toString()));
                Intent data = new Intent();
                data.putExtra("title","");
                setResult(RESULT_OK, data);
            }else{
                // A new note stores the record id and title from the extras, an empty string and
                // the typed text.
                db.insertItemNote(id,title,"",details.getText().toString());
            }
            finish();
        }
    });
    }
}
