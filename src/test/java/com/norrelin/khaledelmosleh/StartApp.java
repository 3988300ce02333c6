package com.norrelin.khaledelmosleh;

import android.widget.TextView;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import site.ScholarSite;

/**
 * The app's start: `mvn -B test -Dtest=StartApp [-Drecords=FILE]`. Launches MainActivity under
 * Robolectric against the stand-in for the scholar's site and prints what the first start did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ScholarSite site = new ScholarSite(System.getProperty("records", "stubs/records.tsv"));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MySQLiteHelper db = new MySQLiteHelper(controller.get());
            System.out.println(((TextView) controller.get().findViewById(R.id.DownloadData)).getText());
            System.out.println("sermons: " + db.getAllNorrelin(329).size() + ", lectures: " + db.getAllNorrelin(92).size());
            db.close();
            controller.pause().stop().destroy();
        } finally {
            site.stop();
        }
    }
}
