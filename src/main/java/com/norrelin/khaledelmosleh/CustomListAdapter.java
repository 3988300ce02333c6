/*
 * Builds one list row per title, reading the id, id_topic, title and bg_cell arrays at the same
 * position, so each must hold at least as many entries as the title array given to the superclass.
 * The action string, fixed at construction, decides which of the delete, edit and pointer buttons
 * stay visible and what delete removes from the database. After a delete, the screen reloads by
 * starting all_topic with the same action and finishing the current activity. Edit hands the row's
 * topic id and title to note for a result.
 */
package com.norrelin.khaledelmosleh;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;

import java.util.List;

public class CustomListAdapter extends ArrayAdapter<String> {

    /**
     * The activity supplies the layout inflater and the database context, and it starts and
     * finishes activities from the button handlers.
     */
    private final Activity context;
    private final String[] title;
    private final String[] id_topic;
    private final String[] id;
    private final String[] bg_cell;
    private final String action;
    private List<String> events;

    /**
     * The arrays are matched by index, and item_title_topic is also the adapter's data, so the row
     * count follows its length.
     */
    public CustomListAdapter(Activity context, String[] item_id, String[] item_id_topic, String[] item_title_topic, String[] item_bg_cell, String item_action) {
        super(context, R.layout.cell_listview, item_title_topic);
        this.context = context;
        id = item_id;
        id_topic = item_id_topic;
        title = item_title_topic;
        bg_cell = item_bg_cell;
        action = item_action;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the passed-in view is not reused; with a null
        // parent the attach flag has no effect.
        final View rowView = inflater.inflate(R.layout.cell_listview, null, true);
        final MySQLiteHelper db = new MySQLiteHelper(context);

        final LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.body_row);
        final LinearLayout cell_row = (LinearLayout) rowView.findViewById(R.id.cell_row);
        TextView title_text = (TextView) rowView.findViewById(R.id.title);
        Button delete = (Button) rowView.findViewById(R.id.delete);
        Button edit = (Button) rowView.findViewById(R.id.edit);
        Button pointer = (Button) rowView.findViewById(R.id.pointer);

        // Read-only lists show only pointer, notes hide pointer, and favoret keeps only delete;
        // any other action leaves all three buttons visible.
        if (action.equals("sermons") || action.equals("lectures") || action.equals("search")) {
            delete.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        }else if (action.equals("notes")) {
            pointer.setVisibility(View.GONE);
        }else if (action.equals("favoret")) {
            edit.setVisibility(View.GONE);
            pointer.setVisibility(View.GONE);
        }

        // Only the exact string "1" highlights a row; an alpha of 90 out of 255 makes the colour
        // about 35% opaque.
        if (bg_cell[position].equals("1")) {
            cell_row.setBackgroundColor(0xFFC69C6D);
            cell_row.getBackground().setAlpha(90);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (action.equals("notes")) {
                    // Notes are deleted by row id and favourites by topic id; parseInt throws if
                    // the string is not a whole number.
                    db.deleteNote(Integer.parseInt(id[position]));
                }else if (action.equals("favoret")) {
                    db.deleteFavorite(Integer.parseInt(id_topic[position]));
                }
                // Restarting all_topic with the same action and finishing this activity rebuilds
                // the list without the removed row; the reload happens even when nothing was
                // deleted.
                Intent i = new Intent(context, all_topic.class);
                i.putExtra("action", action);
                context.startActivity(i);
                context.finish();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(context, note.class);
                i.putExtra("id", id_topic[position]);
                // Only id and title come from the row; id_section, date and url are sent as int 0
                // and topic as an empty string.
                i.putExtra("id_section", 0);
                i.putExtra("title", title[position]);
                i.putExtra("topic", "");
                i.putExtra("date", 0);
                i.putExtra("url", 0);
                // Request code 1 is what the activity receives back in onActivityResult to tell
                // this result apart.
                context.startActivityForResult(i, 1);
            }
        });

        title_text.setText(title[position]);

        return rowView;
    }
}
