/*
 * Robolectric tests of MySQLiteHelper's record lookups, quoted text, favorite deletion and note
 * updates, and of how HandleXML turns XML into records and flags a failed parse.
 */
package com.norrelin.khaledelmosleh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;
import com.norrelin.khaledelmosleh.database.notes;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** The rules that the download, the lists and the notes rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());

    @Test
    public void recordLookupsTakeRowIdThenTopicIdThenTheNewestAndFindNothingAsDefaults() {
        // Row ids 1, 2 and 3 get topic ids 40, 70 and 50.
        db.insertItemNorrelin(40, 329, "أ", "", "", "", "mp3", "");
        db.insertItemNorrelin(70, 92, "ب", "", "", "", "mp3", "");
        db.insertItemNorrelin(50, 329, "ج", "", "", "", "mp3", "");
        // A nonzero first argument selects by row id, so row 1 gives topic 40. With it zero, the
        // second argument is a topic id (70 is row 2). With both zero, the largest topic id, 70,
        // comes back rather than the last inserted, 50.
        assertEquals(40, db.getNorrelin(1, 70).getIdTopic());
        assertEquals(2, db.getNorrelin(0, 70).getId());
        assertEquals(70, db.getNorrelin(0, 0).getIdTopic());
        // A lookup that matches nothing returns an object with id 0 and a null title.
        assertEquals(0, db.getNorrelin(9, 0).getId());
        assertNull(db.getNorrelin(0, 99).getTitle());
    }

    @Test
    public void quotesInTextAreStoredAndSearchedAsText() {
        db.insertItemNorrelin(1, 329, "it's \"x\"", "a'b", "", "", "mp3", "");
        assertEquals("it's \"x\"", db.getNorrelin(1, 0).getTitle());
        // Scope 0 searches every section. The record is in 329, so scope 92 finds nothing.
        assertEquals(1, db.getSearchNorrelin(0, "it's").size());
        assertEquals(0, db.getSearchNorrelin(92, "it's").size());
        db.insertItemNote(1, "it's", "", "n'1");
        assertEquals("n'1", db.getNote(0, 1).getTopic());
    }

    @Test
    public void favoritesAreDeletedByTheRecordTheyKeepAndNotesUpdateOnlyTheirText() {
        db.insertItemFavorite(3, 329, "أ", "", "", "");
        db.insertItemFavorite(4, 92, "ب", "", "", "");
        // The argument is the record's topic id 3, not a favorite row id; the two favorite rows
        // are 1 and 2.
        db.deleteFavorite(3);
        assertEquals(1, db.getAllFavorite().size());
        assertEquals(0, db.getFavorite(0, 3).getId());
        assertEquals(4, db.getFavorite(0, 4).getIdTopic());

        db.insertItemNote(3, "عنوان", "", "قديم");
        // The update passes an empty title, yet title_topic keeps its value and only the note text
        // changes.
        db.updatenote(new notes(db.getNote(0, 3).getId(), "", "جديد"));
        assertEquals("جديد", db.getNote(0, 3).getTopic());
        assertEquals("عنوان", db.getNote(0, 3).getTitleTopic());
    }

    private static HandleXML parse(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        // The address is never fetched, because parseXMLAndStoreIt reads from the parser it is
        // given.
        HandleXML handler = new HandleXML("http://unused.example/");
        handler.parseXMLAndStoreIt(parser);
        return handler;
    }

    @Test
    public void xmlKeepsOnlyClosedRecordsAndTellsAWholeParseFromABrokenOne() throws Exception {
        // The id directly under root is not inside items and makes no record, and the unknown
        // other tag is skipped. Field values are kept as strings.
        HandleXML whole = parse("<root><id>9</id><items><id>1</id><title>أ</title><other>x</other></items>"
                + "<items><id>2</id><id_section>92</id_section><exe_file>mp3</exe_file><duration_voic>5</duration_voic></items></root>");
        assertFalse(whole.parsingComplete);
        assertEquals(2, whole.itemList.size());
        assertEquals("1", whole.itemList.get(0).id);
        assertEquals("أ", whole.itemList.get(0).title);
        assertEquals("92", whole.itemList.get(1).id_section);
        assertEquals("5", whole.itemList.get(1).duration_voic);

        // The mismatched closing tag makes the parse fail. parsingComplete is then true and even
        // the first, closed record is dropped.
        HandleXML broken = parse("<root><items><id>1</id></items><items><id>2</id></oops></root>");
        assertTrue(broken.parsingComplete);
        assertEquals(0, broken.itemList.size());
    }
}
