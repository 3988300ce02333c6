/*
 * Stores and reads three SQLite tables: a content table of topics grouped by section, a favorites
 * table and a notes table. SQLiteOpenHelper creates all three tables on first open. On a version
 * change they are dropped and recreated empty. Insert methods put the integer ids straight into
 * the SQL text and bind the text values as arguments. Read methods copy cursor columns by position
 * onto a plain row object, so column order in the CREATE statements must match the indexes used by
 * the getters. Single-row lookups return an object left at its defaults when nothing matches.
 */
package com.norrelin.khaledelmosleh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper {

	/**
	 * File name of the database; changing it would open a separate, new database rather than the
	 * existing one.
	 */
	private static final String DATABASE_NAME = "norrelin";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which here drops
	 * all three tables.
	 */
	private static final int DATABASE_VERSION = 1;

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// This column order fixes cursor indexes 0 to 8 as read in getNorrelin, getAllNorrelin and
		// getSearchNorrelin.
		String CREATE_NORRELIN_TABLE = "CREATE TABLE almoslehtb (" + "id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , "
				+ "id_topic INTEGER, " + "id_sec INTEGER, " + "title TEXT, " + "topic TEXT, " + "date VARCHAR, " + "url TEXT, "
				+ "exe_file VARCHAR, " + "duration_voic VARCHAR)";
		db.execSQL(CREATE_NORRELIN_TABLE);

		// Indexes 0 to 6 in getAllFavorite and getFavorite follow this order; the section column
		// is named id_section here, not id_sec as in almoslehtb.
		String CREATE_FAVORITE_TABLE = "CREATE TABLE table_favorite ( " + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id_topic INTEGER, " + "id_section INTEGER, " + "title TEXT, " + "topic TEXT, " + "date TEXT, "
				+ "url TEXT " + ")";
		db.execSQL(CREATE_FAVORITE_TABLE);

		// Indexes 0 to 4 in getNote and getAllNotes follow this order.
		String CREATE_NOTES_TABLE = "CREATE TABLE table_notes ( " + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id_topic INTEGER, " + "title_topic TEXT, " + "title TEXT, " + "topic TEXT " + ")";
		db.execSQL(CREATE_NOTES_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No data is carried over: every version change drops the tables, including user favorites
		// and notes, then rebuilds them through onCreate.
		db.execSQL("DROP TABLE IF EXISTS " + "almoslehtb");
		db.execSQL("DROP TABLE IF EXISTS " + "table_favorite");
		db.execSQL("DROP TABLE IF EXISTS " + "table_notes");

		this.onCreate(db);
	}

	////////////////////////////////////////////
	/**
	 * 	almoslehtb
	 */
	////////////////////////////////////////////
	public void insertItemNorrelin(int id_topic, int _id_sec, String _title, String _topic, String _date, String _url, String _exe_file, String _duration_voic) {
		SQLiteDatabase db = getWritableDatabase();
		// text values are bound as arguments so quotes in them cannot break the statement
		String sql1 = "insert into almoslehtb " + 
				"(id_topic, id_sec, title, topic, date, url, exe_file, duration_voic) " + 
				"values(" + id_topic + 
				", " + _id_sec + 
				", ?, ?, ?, ?, ?, ?);";

		// An SQLException from execSQL is caught and only logged, so the caller gets no return
		// value or exception telling it whether the row was written.
		try {
			Log.i("sql1=", sql1);
			db.execSQL(sql1, new Object[] { _title, _topic, _date, _url, _exe_file, _duration_voic });
			Log.d("done", new norrelin().toString());
		}
		catch (SQLException e) {
			Log.d("exception", new norrelin().toString());
		}		
	}

	public norrelin getNorrelin(int id,int id_topic) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor =null;
		// Lookup priority: a positive id wins, otherwise a positive id_topic, otherwise the single
		// row with the highest id_topic. For example, getNorrelin(0, 0) returns the latest topic.
		if(id>0)
			cursor = db.rawQuery("SELECT * FROM almoslehtb WHERE id = " + "'" + id + "'" + " order by id asc", null);
		else if(id_topic>0)
			cursor = db.rawQuery("SELECT * FROM almoslehtb WHERE id_topic = " + "'" + id_topic + "'" + " order by id asc", null);
		else
			cursor = db.rawQuery("SELECT * FROM almoslehtb order by id_topic desc limit 0,1", null);
		
		norrelin queryTable = new norrelin(); 
		// With no match, the returned object keeps id 0 and null strings. AUTOINCREMENT ids start
		// at 1, so getId() == 0 marks a miss.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Columns are read as strings and parsed, so a NULL in id_topic or id_sec makes
			// Integer.parseInt throw NumberFormatException.
			queryTable.setId(Integer.parseInt(cursor.getString(0)));
			queryTable.setIdTopic(Integer.parseInt(cursor.getString(1)));
			queryTable.setIdSection(Integer.parseInt(cursor.getString(2)));
			queryTable.setTitle(cursor.getString(3));
			queryTable.setTopic(cursor.getString(4));
			queryTable.setDate(cursor.getString(5));
			queryTable.setUrl(cursor.getString(6));
			queryTable.setExeFile(cursor.getString(7));
			queryTable.setDurationVoic(cursor.getString(8));			
		}
		cursor.close();
		// The database is closed after each lookup, so the next call reopens it through
		// getReadableDatabase or getWritableDatabase.
		db.close();
		Log.d("getSQL(" + id + ")", id + " - " + id_topic + " - "+queryTable.toString());
		return queryTable;
	}


	/**
	 * Returns every row of one section, highest id_topic first. The list is empty, not null, when
	 * the section has no rows.
	 */
	public List<norrelin> getAllNorrelin(int id_sec) {
		List<norrelin> result = new LinkedList<norrelin>();
		String query = "SELECT  * FROM almoslehtb WHERE id_sec = '"+id_sec+"' order by id_topic desc";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		norrelin sql = null;

		if (cursor.moveToFirst()) {
			do {
				sql = new norrelin();
				sql.setId(Integer.parseInt(cursor.getString(0)));
				sql.setIdTopic(Integer.parseInt(cursor.getString(1)));
				sql.setIdSection(Integer.parseInt(cursor.getString(2)));
				sql.setTitle(cursor.getString(3));
				sql.setTopic(cursor.getString(4));
				sql.setDate(cursor.getString(5));
				sql.setUrl(cursor.getString(6));
				sql.setExeFile(cursor.getString(7));
				sql.setDurationVoic(cursor.getString(8));				

				result.add(sql);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	/**
	 * Matches titles containing the word, and filters by section only when id_sec is positive. For
	 * example, word "abc" becomes LIKE '%abc%'. A % or _ typed by the user still acts as a
	 * wildcard.
	 */
	public List<norrelin> getSearchNorrelin(int id_sec,String word) {
		List<norrelin> result = new LinkedList<norrelin>();
		String query;
		if(id_sec>0)
			query = "SELECT  * FROM almoslehtb WHERE id_sec = '"+id_sec+"' and title LIKE '%' || ? || '%' order by id_topic desc";
		else
			query = "SELECT  * FROM almoslehtb WHERE title LIKE '%' || ? || '%' order by id_topic desc";

		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf turns a null word into the text "null", so a null search matches titles
		// containing "null".
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(word) });
		norrelin sql = null;

		if (cursor.moveToFirst()) {
			do {
				sql = new norrelin();
				sql.setId(Integer.parseInt(cursor.getString(0)));
				sql.setIdTopic(Integer.parseInt(cursor.getString(1)));
				sql.setIdSection(Integer.parseInt(cursor.getString(2)));
				sql.setTitle(cursor.getString(3));
				sql.setTopic(cursor.getString(4));
				sql.setDate(cursor.getString(5));
				sql.setUrl(cursor.getString(6));
				sql.setExeFile(cursor.getString(7));
				sql.setDurationVoic(cursor.getString(8));
				
				result.add(sql);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	/**
	 * Writes back only duration_voic, keyed by the object's id; other fields on the object are
	 * ignored. Returns the number of rows changed, 0 when no row has that id.
	 */
	public int updateNorrelin(norrelin field) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();	
		values.put("duration_voic", field.getDurationVoic());

		int i = db.update("almoslehtb", //table
				values, // column/value
				"id = ?", // selections
				new String[] { String.valueOf(field.getId()) });	        	
		db.close();
		return i;
	}

	////////////////////////////////////////////
	/**
	 * table_notes
	 */
	////////////////////////////////////////////
	public void insertItemNote(int id_topic, String title_topic, String title, String topic) {
		// Same pattern as insertItemNorrelin: id_topic goes into the SQL text and the three text
		// columns are bound.
		SQLiteDatabase db = getWritableDatabase();
		String sql1 = "insert into table_notes " + 
				"(id_topic, title_topic, title, topic) " + 
				"values(" + id_topic + 
				", ?, ?, ?);";

		try {
			Log.i("sql1=", sql1);
			db.execSQL(sql1, new Object[] { title_topic, title, topic });
			Log.d("done", new notes().toString());
		}
		catch (SQLException e) {
			Log.d("exception", new notes().toString());
		}		
	}

	public notes getNote(int id,int id_topic) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		// Unlike getNorrelin, there is no fallback row. A non-positive id always searches by
		// id_topic, and when a topic has several notes, the one with the lowest id is returned.
		if(id>0)
			cursor = db.rawQuery("SELECT * FROM table_notes WHERE id = " + "'" + id + "'" + " order by id asc", null);
		else
			cursor = db.rawQuery("SELECT * FROM table_notes WHERE id_topic = " + "'" + id_topic + "'" + " order by id asc", null);

		notes note = new notes(); 
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			note.setId(Integer.parseInt(cursor.getString(0)));
			note.setIdTopic(Integer.parseInt(cursor.getString(1)));
			note.setTitleTopic(cursor.getString(2));
			note.setTitle(cursor.getString(3));
			note.setTopic(cursor.getString(4));
		}
		cursor.close();
		db.close();
		Log.d("getNote(" + id + ")", id + " - " + id_topic + " - "+note.toString());
		return note;
	}


	/**
	 * The query has no ORDER BY, so the list comes back in whatever order SQLite scans the table.
	 */
	public List<notes> getAllNotes() {
		List<notes> Notes = new LinkedList<notes>();
		String query = "SELECT  * FROM table_notes";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		notes note = null;

		if (cursor.moveToFirst()) {
			do {
				note = new notes();
				note.setId(Integer.parseInt(cursor.getString(0)));
				note.setIdTopic(Integer.parseInt(cursor.getString(1)));
				note.setTitleTopic(cursor.getString(2));
				note.setTitle(cursor.getString(3));
				note.setTopic(cursor.getString(4));
				
				Notes.add(note);
			} while (cursor.moveToNext());
		}
		cursor.close();
		Log.d("getAllNotes()", Notes.toString());
		return Notes;
	}

	/**
	 * Only title and topic change; id_topic and title_topic stay as they were inserted.
	 */
	public int updatenote(notes note) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();	
		values.put("title", note.getTitle());
		values.put("topic", note.getTopic());

		int i = db.update("table_notes", //table
				values, // column/value
				"id = ?", // selections
				new String[] { String.valueOf(note.getId()) });	        	
		db.close();
		return i;
	}

	/**
	 * Deletes by the note's own row id, unlike deleteFavorite, which matches on topic.
	 */
	public void deleteNote(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("table_notes"," id = '"+id+"'",null);
		db.close();
		Log.d("deleteNote", id + "");
	}


	////////////////////////////////////////////
	/**
	 * table_favorite
	 */
	////////////////////////////////////////////
	public void insertItemFavorite(int id_topic, int id_section, String title, String topic,String date, String url) {
		SQLiteDatabase db = getWritableDatabase();
		// id_section is quoted as text here, but the column's INTEGER affinity stores a value like
		// '5' as the number 5, so getFavorite still parses it.
		String sql1 = "insert into table_favorite " + 
				"(id_topic ,id_section ,title ,topic ,date ,url) " + 
				"values(" + id_topic + 
				", '" + id_section + "'" + 
				", ?, ?, ?, ?);";

		try {
			Log.i("sql1=", sql1);
			db.execSQL(sql1, new Object[] { title, topic, date, url });
			Log.d("exception", new favorite().toString());
		}
		catch (SQLException e) {
			Log.d("exception", new favorite().toString());
		}		
	}

	/**
	 * No ORDER BY, so favorites come back in the table's scan order.
	 */
	public List<favorite> getAllFavorite() {
		List<favorite> Favorite_ = new LinkedList<favorite>();
		String query = "SELECT  * FROM table_favorite";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		favorite Fa = null;

		if (cursor.moveToFirst()) {
			do {
				Fa = new favorite();
				Fa.setId(Integer.parseInt(cursor.getString(0)));
				Fa.setIdTopic(Integer.parseInt(cursor.getString(1)));
				Fa.setIdSection(Integer.parseInt(cursor.getString(2)));
				Fa.setTitle(cursor.getString(3));
				Fa.setTopic(cursor.getString(4));
				Fa.setDate(cursor.getString(5));
				Fa.setUrl(cursor.getString(6));
				Favorite_.add(Fa);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return Favorite_;
	}

	public favorite getFavorite(int id,int id_topic) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		// A non-positive id searches by id_topic, so getFavorite(0, 42) returns the first favorite
		// saved for topic 42, or an empty object when there is none.
		if(id>0)
			cursor = db.rawQuery("SELECT * FROM table_favorite WHERE id = " + "'" + id + "'" + " order by id asc", null);
		else
			cursor = db.rawQuery("SELECT * FROM table_favorite WHERE id_topic = " + "'" + id_topic + "'" + " order by id asc", null);

		favorite FA = new favorite(); 
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			FA.setId(Integer.parseInt(cursor.getString(0)));
			FA.setIdTopic(Integer.parseInt(cursor.getString(1)));
			FA.setIdSection(Integer.parseInt(cursor.getString(2)));
			FA.setTitle(cursor.getString(3));
			FA.setTopic(cursor.getString(4));
			FA.setDate(cursor.getString(5));
			FA.setUrl(cursor.getString(6));		
		}
		cursor.close();
		db.close();
		return FA;
	}

	/**
	 * The argument is matched against id_topic, not the row id, so every favorite for that topic
	 * is removed. Callers must pass a topic id here.
	 */
	public void deleteFavorite(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("table_favorite"," id_topic = '"+id+"'",null);
		db.close();
	}

}
