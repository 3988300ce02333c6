/*
 * Robolectric tests of MainActivity's first start, its update and its buttons. Before launching,
 * each test writes tab-separated records to a temporary file and builds a ScholarSite over it.
 * After launch, it checks what was stored through its own MySQLiteHelper, along with the
 * DownloadData text, the download box's visibility and the intents and toasts the screen produced.
 * tearDown shuts down whatever the test created, and either of the two may be missing.
 */
package com.norrelin.khaledelmosleh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import site.ScholarSite;

/** The home screen, launched as the app starts it, against the stand-in for the scholar's site. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests read the rows that the launched screen stored through this helper, which is opened
     * on the test application.
     */
    private final MySQLiteHelper db = new MySQLiteHelper(app);
    private ScholarSite site;
    private ActivityController<MainActivity> controller;

    /**
     * Fields are id, section, title, a topic holding <, & and double quotes, a date-like value, an
     * audio address ending in the id, and a duration of "25:1" followed by the id. For example, id
     * 4 gives the duration "25:14", which the update test checks.
     */
    private static String record(int id, int section, String title) {
        return id + "\t" + section + "\t" + title + "\tنص <" + id + "> & \"شرح\"\t1445-01-0" + id
                + "\thttp://www.scholar-site.example/audio/" + id + ".mp3\t25:1" + id;
    }

    /**
     * One record per line in UTF-8, in a file removed when the JVM exits. It must run before
     * launch so the screen's first request finds records.
     */
    private void serve(String... records) throws Exception {
        File file = File.createTempFile("records", ".tsv");
        file.deleteOnExit();
        Files.write(file.toPath(), Arrays.asList(records), StandardCharsets.UTF_8);
        site = new ScholarSite(file.getPath());
    }

    /**
     * setup runs the activity through creation, start and resume. The controller is kept so
     * tearDown can destroy it.
     */
    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * The site-down and no-network tests never call serve, so site can be null here.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (site != null) {
            site.stop();
        }
    }

    @Test
    public void firstStartStoresEveryRecordAndHidesTheBoxAfterFiveSeconds() throws Exception {
        // Sections 329 and 92 get two records and one. The section-7 record is counted by neither
        // assertion.
        serve(record(1, 329, "خطبة أولى"), record(2, 92, "محاضرة"), record(3, 329, "خطبة ثانية"), record(4, 7, "قسم آخر"));
        MainActivity home = launch();
        assertEquals(2, db.getAllNorrelin(329).size());
        assertEquals(1, db.getAllNorrelin(92).size());
        // The topic's angle brackets, ampersand and quotes must come back unchanged from the
        // download and the store.
        assertEquals("نص <2> & \"شرح\"", db.getNorrelin(0, 2).getTopic());
        TextView message = home.findViewById(R.id.DownloadData);
        assertEquals("لقد تم التحميل بنجاح ...", message.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.DownloadDataBox).getVisibility());
        // Running six seconds of main-looper time delivers any message posted with a shorter
        // delay, after which the box and its text are both invisible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.DownloadDataBox).getVisibility());
        assertEquals(View.INVISIBLE, message.getVisibility());
    }

    @Test
    public void firstStartWithFewerThanTwoRecordsShowsTheError() throws Exception {
        // A single record gives the error text rather than the success text.
        serve(record(1, 329, "خطبة"));
        MainActivity home = launch();
        assertEquals("يوجد خطأ فى تحميل البيانات حاول لاحقا", ((TextView) home.findViewById(R.id.DownloadData)).getText().toString());
    }

    @Test
    public void firstStartWithTheSiteDownShowsTheError() throws Exception {
        // Built without setup so the watchdog can start before the download does.
        controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity home = controller.get();
        AtomicBoolean hung = new AtomicBoolean();
        // If setup has not returned within 20 seconds, the watchdog sets hung and clears
        // parsingComplete, the flag a failed parse leaves true, so a screen still waiting on it
        // can go on and the assertion below fails with its message.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(20000);
                hung.set(true);
                home.obj.parsingComplete = false;
            } catch (InterruptedException done) {
            }
        });
        watchdog.start();
        controller.setup();
        // Interrupting lands in the empty catch, so after a prompt setup hung stays false.
        watchdog.interrupt();
        assertFalse("the home screen still waited for the failed download", hung.get());
        assertEquals("يوجد خطأ فى تحميل البيانات حاول لاحقا", ((TextView) home.findViewById(R.id.DownloadData)).getText().toString());
        // With no site served, nothing was stored.
        assertEquals(0, db.getAllNorrelin(329).size());
    }

    @Test
    public void firstStartWithoutNetworkOpensTheWirelessSettingsAndFinishes() {
        // A null active network makes ConnectivityManager report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity home = launch();
        // startsWith allows the toast to carry more text after this prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("الرجاء التحقق من اتصالك بالانترنت"));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateStoresOnlyTheNewerRecords() throws Exception {
        // Topic ids 1 and 2 are already stored, so of the four served records only 3 and 4 are
        // newer.
        db.insertItemNorrelin(1, 329, "خطبة أولى", "", "", "", "mp3", "");
        db.insertItemNorrelin(2, 92, "محاضرة", "", "", "", "mp3", "");
        serve(record(1, 329, "خطبة أولى"), record(2, 92, "محاضرة"), record(3, 329, "خطبة جديدة"), record(4, 92, "محاضرة جديدة"));
        launch();
        // This store is not complete when setup returns. The loop waits up to 100 × 50 ms = 5 s,
        // running main-looper messages each round, until section 92 has two rows.
        for (int i = 0; i < 100 && db.getAllNorrelin(92).size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two rows per section means records 1 and 2 were not stored a second time.
        assertEquals(2, db.getAllNorrelin(329).size());
        assertEquals(2, db.getAllNorrelin(92).size());
        // getNorrelin(0, n) looks a record up by its topic id, so 3 and 4 are the newly served
        // records.
        assertEquals("خطبة جديدة", db.getNorrelin(0, 3).getTitle());
        assertEquals("25:14", db.getNorrelin(0, 4).getDurationVoic());
    }

    /** A start with records stored and nothing newer on the site, as the home screen's buttons find it. */
    private MainActivity launchUpToDate() throws Exception {
        // One stored record and the same single record served, so there is nothing newer to fetch.
        db.insertItemNorrelin(1, 329, "خطبة", "", "", "", "mp3", "");
        serve(record(1, 329, "خطبة"));
        return launch();
    }

    @Test
    public void contactOpensTheMailChooserOrSaysThereIsNoMailApp() throws Exception {
        MainActivity home = launchUpToDate();
        home.findViewById(R.id.contact).performClick();
        // With nothing able to handle mailto, no activity starts and the toast is shown instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("لايوجد لديك تطبيقات ارسال بريد الكترونى", ShadowToast.getTextOfLatestToast());

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.example";
        mail.activityInfo.name = "mail.example.Compose";
        // Registering a handler for SENDTO with mailto: makes the package manager resolve the mail
        // intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        home.findViewById(R.id.contact).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The second click wraps the SENDTO intent in a chooser.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void optionsMenuHoldsTheSettingsItem() throws Exception {
        MainActivity home = launchUpToDate();
        // RoboMenu lets the test inflate and query the menu without a real action bar.
        RoboMenu menu = new RoboMenu(home);
        assertTrue(home.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        MainActivity home = launchUpToDate();
        // The home button shows its on image on the home screen.
        assertEquals(R.drawable.btn1on, shadowOf(home.findViewById(R.id.home).getBackground()).getCreatedFromResId());
        // Each row holds the view id name, the class the click starts, the "action" extra and the
        // "id" extra. 329 and 92 are the section numbers the lists are filtered by, and null means
        // the extra is absent.
        String[][] expected = {
                {"sermons", "all_topic", "sermons", "329"}, {"lectures", "all_topic", "lectures", "92"},
                {"notes", "all_topic", "notes", null}, {"favoret", "all_topic", "favoret", null},
                {"search", "search", null, null}, {"shekh", "static_page", "shekh", null},
                {"about", "static_page", "about", null}, {"another", "static_page", "another", null},
        };
        for (String[] button : expected) {
            // getIdentifier turns the view's name into its R.id value.
            home.findViewById(app.getResources().getIdentifier(button[0], "id", app.getPackageName())).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // The button name is passed as the assertion message, so a failure names the button.
            assertEquals(button[0], "com.norrelin.khaledelmosleh." + button[1], started.getComponent().getClassName());
            assertEquals(button[0], button[2], started.getStringExtra("action"));
            assertEquals(button[0], button[3], started.getStringExtra("id"));
        }
    }
}
