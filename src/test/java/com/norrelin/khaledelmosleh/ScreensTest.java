/*
 * Robolectric tests that open the screens behind the home screen over three records stored in
 * setUp. Each one drives clicks and checks the rows shown, the drawables used and the intents
 * started next. open builds and sets up a screen from string extras and records its controller so
 * tearDown can destroy it before closing the database. The helpers build list rows, click rows or
 * views, and read background resource ids. Lists and searches send the record's topic id in
 * "id_topic", while favorites and notes key on its row id.
 */
package com.norrelin.khaledelmosleh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;
import com.norrelin.khaledelmosleh.database.favorite;
import com.norrelin.khaledelmosleh.database.notes;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The screens behind the home screen, joined as the app joins them, on records put in with MySQLiteHelper. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;
    private MySQLiteHelper db;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new MySQLiteHelper(app);
        // row ids 1, 2, 3
        db.insertItemNorrelin(5, 329, "خطبة الجمعة", "نص الخطبة", "1445-01-07", "http://site.example/5.mp3", "mp3", "25:10");
        db.insertItemNorrelin(9, 329, "خطبة العيد", "نص خطبة العيد", "1445-10-01", "http://site.example/9.mp3", "mp3", "20:00");
        db.insertItemNorrelin(7, 92, "محاضرة الجمعة", "نص المحاضرة", "1445-02-03", "http://site.example/7.mp3", "mp3", "60:00");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        db.close();
    }

    /**
     * Extras come in key-value pairs, so open(all_topic.class, "action", "sermons", "id", "329")
     * puts two extras. An odd count throws at extras[i + 1].
     */
    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no view to reuse, so row contents can be
        // checked without laying out the list.
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent click(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent clickRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // The position also serves as the row id passed to the click listener.
        list.performItemClick(row(list, position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, String action, String idTopic, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getStringExtra("action"));
        assertEquals(idTopic, started.getStringExtra("id_topic"));
    }

    private static int resId(View view) {
        // Returns the drawable resource the view's background was created from, for comparing
        // against R.drawable values.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void sermonsAndLecturesListTheirSectionNewestFirstAndOpenTopic() {
        all_topic sermons = open(all_topic.class, "action", "sermons", "id", "329");
        ListView list = sermons.findViewById(R.id.list);
        // Only the two section-329 records are listed, with topic 9 ahead of topic 5.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("خطبة العيد", list.getAdapter().getItem(0));
        assertEquals("خطبة الجمعة", list.getAdapter().getItem(1));
        View first = row(list, 0);
        assertNotNull(first.findViewById(R.id.cell_row).getBackground());
        // Only the first row gets a background here, so the two rows differ.
        assertNull(row(list, 1).findViewById(R.id.cell_row).getBackground());
        assertEquals(View.GONE, first.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.edit).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.pointer).getVisibility());
        assertEquals(R.drawable.khotab, resId(sermons.findViewById(R.id.title)));
        // The click sends the record's topic id, 9, not its row id.
        assertOpens(topic.class, "sermons", "9", clickRow(sermons, 0));

        all_topic lectures = open(all_topic.class, "action", "lectures", "id", "92");
        list = lectures.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("محاضرة الجمعة", list.getAdapter().getItem(0));
        assertOpens(topic.class, "lectures", "7", clickRow(lectures, 0));
    }

    @Test
    public void topicShowsTheRecordPlaysItAddsAFavoriteOnceAndOpensItsNote() {
        // Topic id 9 is row 2 in the store.
        topic screen = open(topic.class, "id_topic", "9", "action", "sermons");
        assertEquals("خطبة العيد", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("1445-10-01", ((TextView) screen.findViewById(R.id.date)).getText().toString());
        assertEquals("20:00", ((TextView) screen.findViewById(R.id.duration)).getText().toString());
        assertEquals("نص خطبة العيد", ((TextView) screen.findViewById(R.id.details)).getText().toString());
        assertEquals(R.drawable.khotab, resId(screen.findViewById(R.id.title)));

        Intent listen = click(screen, screen.findViewById(R.id.listen));
        assertEquals(Intent.ACTION_VIEW, listen.getAction());
        assertEquals("http://site.example/9.mp3", listen.getDataString());
        assertEquals("audio/*", listen.getType());

        screen.findViewById(R.id.favorite).performClick();
        assertEquals("تمت الاضافة الى المفضلة", ShadowToast.getTextOfLatestToast());
        // A second click finds the existing favorite and adds nothing, so one favorite remains.
        screen.findViewById(R.id.favorite).performClick();
        assertEquals("الموضوع موجود فى المفضلة", ShadowToast.getTextOfLatestToast());
        List<favorite> favorites = db.getAllFavorite();
        assertEquals(1, favorites.size());
        // The favorite keeps row id 2, although the screen was opened with topic id 9.
        assertEquals(2, favorites.get(0).getIdTopic());

        Intent note = click(screen, screen.findViewById(R.id.note));
        assertEquals(note.class.getName(), note.getComponent().getClassName());
        // The note screen is given the row id, 2.
        assertEquals("2", note.getStringExtra("id"));
        assertEquals("خطبة العيد", note.getStringExtra("title"));
    }

    @Test
    public void noteSavesThenUpdatesAndTheNotesListEditsDeletesAndOpensTopic() {
        // The note screen is keyed by row id 2, the row of topic 9.
        note first = open(note.class, "id", "2", "title", "خطبة العيد");
        ((EditText) first.findViewById(R.id.details)).setText("ملاحظة أولى");
        // Saving finishes the screen.
        first.findViewById(R.id.add).performClick();
        assertTrue(first.isFinishing());
        note second = open(note.class, "id", "2", "title", "خطبة العيد");
        EditText details = second.findViewById(R.id.details);
        // Reopening with the same id loads the saved text, so the second save updates that note
        // instead of adding one.
        assertEquals("ملاحظة أولى", details.getText().toString());
        details.setText("ملاحظة معدلة");
        second.findViewById(R.id.add).performClick();
        // The second save reports RESULT_OK to whoever started the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        List<notes> saved = db.getAllNotes();
        assertEquals(1, saved.size());
        assertEquals("ملاحظة معدلة", saved.get(0).getTopic());
        assertEquals(2, saved.get(0).getIdTopic());

        all_topic list = open(all_topic.class, "action", "notes");
        ListView rows = list.findViewById(R.id.list);
        assertEquals("خطبة العيد", rows.getAdapter().getItem(0));
        View row = row(rows, 0);
        assertEquals(View.GONE, row.findViewById(R.id.pointer).getVisibility());
        // The notes list maps the note's row id 2 back to topic id 9 when opening topic.
        assertOpens(topic.class, "notes", "9", clickRow(list, 0));

        row.findViewById(R.id.edit).performClick();
        // Edit starts the note screen for a result, so it is read from the for-result queue.
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(note.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("id"));

        // Deleting reopens the notes list with the same action and finishes this one, so the list
        // is rebuilt without the row.
        Intent again = click(list, row.findViewById(R.id.delete));
        assertTrue(db.getAllNotes().isEmpty());
        assertEquals("notes", again.getStringExtra("action"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void favoritesListWhatTopicAddedDeletesAndOpensTopic() {
        // Adds row 3, topic 7, as a favorite through the topic screen itself.
        open(topic.class, "id_topic", "7", "action", "lectures").findViewById(R.id.favorite).performClick();

        all_topic list = open(all_topic.class, "action", "favoret");
        ListView rows = list.findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("محاضرة الجمعة", rows.getAdapter().getItem(0));
        View row = row(rows, 0);
        assertEquals(View.GONE, row.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.pointer).getVisibility());
        // As with notes, the favorites list opens topic by the record's topic id.
        assertOpens(topic.class, "favoret", "7", clickRow(list, 0));

        // Deletion removes the only favorite and restarts the favorites list.
        Intent again = click(list, row.findViewById(R.id.delete));
        assertTrue(db.getAllFavorite().isEmpty());
        assertEquals("favoret", again.getStringExtra("action"));
    }

    @Test
    public void searchFindsTitlesInEachScopeAndClearEmptiesTheList() {
        search screen = open(search.class);
        ((EditText) screen.findViewById(R.id.searchvalue)).setText("الجمعة");
        ListView list = screen.findViewById(R.id.list);

        // The search text matches the titles of topics 5 and 7 but not 9, so each section button
        // finds just its own one.
        screen.findViewById(R.id.searchsermons).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("خطبة الجمعة", list.getAdapter().getItem(0));
        assertOpens(topic.class, "search", "5", clickRow(screen, 0));

        screen.findViewById(R.id.searchlectures).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("محاضرة الجمعة", list.getAdapter().getItem(0));

        screen.findViewById(R.id.searchall).performClick();
        assertEquals(2, list.getAdapter().getCount());
        // With all sections searched, the first row is topic 7.
        assertOpens(topic.class, "search", "7", clickRow(screen, 0));

        // Clearing empties both the result list and the search box.
        screen.findViewById(R.id.searchclear).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("", ((EditText) screen.findViewById(R.id.searchvalue)).getText().toString());
    }

    @Test
    public void fixedPagesLoadTheirHtmlOrTheOtherAppsUrl() throws Exception {
        // The shekh and about pages load HTML with the asset folder as base, so relative image
        // sources such as logo2.png resolve from the assets.
        ShadowWebView shekh = shadowOf((WebView) open(static_page.class, "action", "shekh").findViewById(R.id.browser));
        assertEquals("file:///android_asset/", shekh.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shekh.getLastLoadDataWithBaseURL().data.contains("من مؤلفاته"));

        ShadowWebView about = shadowOf((WebView) open(static_page.class, "action", "about").findViewById(R.id.browser));
        assertEquals("file:///android_asset/", about.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(about.getLastLoadDataWithBaseURL().data.contains("<img src='logo2.png'"));
        // Opening the asset proves that the image the about page names is packaged.
        app.getAssets().open("logo2.png").close();

        // This page loads a remote address instead of asset HTML.
        ShadowWebView another = shadowOf((WebView) open(static_page.class, "action", "another").findViewById(R.id.browser));
        assertEquals("http://www.scholar.example/ar/xml.php?type=apps", another.getLastLoadedUrl());
    }

    @Test
    public void bottomBarOpensEachScreenAndMarksTheOpenOne() {
        // Each screen marks its own bottom-bar button, and the shekh page is opened separately for
        // its own check.
        Activity[] screens = {
                open(all_topic.class, "action", "favoret"),
                open(search.class),
                open(static_page.class, "action", "about"),
        };
        assertEquals(R.drawable.btn3off, resId(screens[0].findViewById(R.id.favoret)));
        assertEquals(R.drawable.btn2off, resId(screens[1].findViewById(R.id.search)));
        assertEquals(R.drawable.btn5off, resId(screens[2].findViewById(R.id.about)));
        assertEquals(R.drawable.btn4off, resId(open(static_page.class, "action", "shekh").findViewById(R.id.shekh)));
        // Every screen's bar opens favorites, about, shekh and home with the same extras. The
        // search button is clicked only on the screens other than search.
        for (Activity screen : screens) {
            assertOpens(all_topic.class, "favoret", null, click(screen, screen.findViewById(R.id.favoret)));
            if (!(screen instanceof search)) {
                assertOpens(search.class, null, null, click(screen, screen.findViewById(R.id.search)));
            }
            assertOpens(static_page.class, "about", null, click(screen, screen.findViewById(R.id.about)));
            assertOpens(static_page.class, "shekh", null, click(screen, screen.findViewById(R.id.shekh)));
            // Home starts MainActivity with no action extra.
            assertOpens(MainActivity.class, null, null, click(screen, screen.findViewById(R.id.home)));
        }
    }
}
