/*
 * Builds the home screen, whose buttons open topic lists, static pages, search and an email
 * chooser, and on every resume brings a local SQLite store up to date with a remote feed. If the
 * stored topic id is below 1, onResume checks connectivity and downloads the full XML feed through
 * HandleXML. It inserts each parsed item and shows a status banner, which hides after five seconds
 * on success or ends the process after ten on failure. Otherwise it requests items using the
 * stored id, and JSONTask inserts them after a background fetch. Both paths write through the one
 * db helper field.
 */
package com.norrelin.khaledelmosleh;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrelin.khaledelmosleh.database.MySQLiteHelper;
import com.norrelin.khaledelmosleh.database.norrelin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	String url_xml ;
	HandleXML obj ;
	/**
	 * Built with the activity as context when the field is initialised, before onCreate runs; both
	 * the full download and JSONTask insert through this one instance.
	 */
	private MySQLiteHelper db = new MySQLiteHelper(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The rotation animation starts at once, while the download banner starts invisible; only
		// onResume reveals it, and only when a full download is needed.
		ImageView animationTarget = (ImageView) findViewById(R.id.imagerotate);
		Animation animation = AnimationUtils.loadAnimation( this, R.anim.rotate_around_center_point );
	    animationTarget.startAnimation(animation);
	    RelativeLayout DownloadDataBoxHide = (RelativeLayout) findViewById(R.id.DownloadDataBox);
	    TextView TextDownloadHide = (TextView) findViewById(R.id.DownloadData);
	    DownloadDataBoxHide.setVisibility(View.INVISIBLE);
	    TextDownloadHide.setVisibility(View.INVISIBLE);
	    
	    Button another = (Button) findViewById(R.id.another);
	    Button contact = (Button) findViewById(R.id.contact);
	    Button lectures = (Button) findViewById(R.id.lectures);
	    Button sermons = (Button) findViewById(R.id.sermons);
	    Button notes = (Button) findViewById(R.id.notes);
	    Button favoret = (Button) findViewById(R.id.favoret);
	    Button search = (Button) findViewById(R.id.search);
	    Button about = (Button) findViewById(R.id.about);
	    Button shekh = (Button) findViewById(R.id.shekh);
	    Button home = (Button) findViewById(R.id.home);
	    // Marks the home tab as the current one by swapping its background drawable.
	    home.setBackgroundResource(R.drawable.btn1on);
	    contact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sendEmail();
			}
		});
	    // The two audio-list buttons pass an action, a section id and a language to all_topic; the
	    // notes and favoret buttons below pass only the action, so id and lang are absent there.
	    sermons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this,all_topic.class);
		    	i.putExtra("action", "sermons");
		    	i.putExtra("id", "329");
		    	i.putExtra("lang", "ar");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});
	    lectures.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this, all_topic.class);
		    	i.putExtra("action", "lectures");
		    	i.putExtra("id", "92");
		    	i.putExtra("lang", "ar");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});
	    // These three buttons all open static_page and differ only in the title and action extras
	    // they pass.
	    shekh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this,
				static_page.class);
				i.putExtra("title","عن الشيخ");
				i.putExtra("action","shekh");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});
	    about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this,
				static_page.class);
				i.putExtra("title","عن البرنامج");
				i.putExtra("action","about");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});
	    another.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this,
				static_page.class);
				i.putExtra("title","تطبيقات اخرى");
				i.putExtra("action","another");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});
	    notes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this, all_topic.class);
		    	i.putExtra("action", "notes");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});
	    favoret.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this, all_topic.class);
		    	i.putExtra("action", "favoret");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});
	    search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this, search.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // The topic id of the record read with getNorrelin(0,0) acts as the sync marker: below 1
	    // triggers the full download, otherwise it becomes the last= value of the incremental
	    // request.
	    norrelin fetch = db.getNorrelin(0,0);
	    if(fetch.getIdTopic()<1){
	    	RelativeLayout DownloadDataBoxHide = (RelativeLayout) findViewById(R.id.DownloadDataBox);
	 	    TextView TextDownloadHide = (TextView) findViewById(R.id.DownloadData);
	 	    TextDownloadHide.setVisibility(View.VISIBLE);
	 	    DownloadDataBoxHide.setVisibility(View.VISIBLE);
	 	    // testInternet becomes "true" only when a network is connected and the base URL passes
	 	    // checkURL; each failure shows a toast and calls finish(), and without a network the
	 	    // user is sent to wireless settings first.
	 	    String testInternet;
	 		boolean t = isConn();
	 		if (t==false){
	 			testInternet = "false";
	 			String msg = "الرجاء التحقق من اتصالك بالانترنت" + " " + "انت غير متصل الان - سوف يتم توجيهك لضبط الاتصال بالانترنت الان .....";
	 			Toast toast = Toast.makeText(this,msg, Toast.LENGTH_LONG);
	 		    toast.show();
	 		    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	 		    // finish() does not leave onResume, so the code below still runs; testInternet is
	 		    // "false" here, so the download block is skipped.
	 		    finish();
	 		}else{
	 			testInternet = "true";
	 			String URL = "http://www.scholar-site.example/ar/xml.php";
	 			// checkURL only checks the string's form and makes no network request.
	 			boolean urlValid = checkURL(URL);
	 			if(urlValid == false){
	 				testInternet = "false";
	 				String msg = "يوجد لدينا مشكلة الان فى خوادمنا ..." + " " + "الرجاء حاول الدخول فى وقت لاحق";
		 			Toast toast = Toast.makeText(this,msg, Toast.LENGTH_LONG);
		 		    toast.show();
	 			    finish();
	 			}
	 		}
	 		if(testInternet=="true"){
	 			url_xml = "http://www.scholar-site.example/ar/xml.php?action=section&type=voic&lang=ar&id=92-329";
	 			// The loop below spins until obj.parsingComplete is false, and only then is
	 			// itemList read.
	 			obj = new HandleXML(url_xml);
	 			obj.fetchXML();
	 			while(obj.parsingComplete) ;
	 			// More than one parsed item counts as success; one item or none takes the error
	 			// branch. Each id and id_section is passed through Integer.parseInt, so a
	 			// non-numeric value throws NumberFormatException out of onResume.
	 			if(obj.itemList.size() > 1){
	 				for(int i=0;i<obj.itemList.size();i++ ){
		 				db.insertItemNorrelin(Integer.parseInt(obj.itemList.get(i).id.toString()),
		 						Integer.parseInt(obj.itemList.get(i).id_section.toString()),
		 						obj.itemList.get(i).title,
		 						obj.itemList.get(i).topic,
		 						obj.itemList.get(i).date,
		 						obj.itemList.get(i).url,
		 						obj.itemList.get(i).exe_file,
		 						obj.itemList.get(i).duration_voic);
		 			}
	 				TextView DownloadDataTextChange = (TextView) findViewById(R.id.DownloadData);
			 	    DownloadDataTextChange.setText("لقد تم التحميل بنجاح ...");
	 				// Five seconds with one-second ticks; onTick does nothing, and onFinish hides
	 				// the banner and its text again.
	 				CountDownTimer t1 = new CountDownTimer(5000, 1000) { 
		 				public void onTick(long millisUntilFinished) {
		 				}
		 				public void onFinish() {
		 					RelativeLayout DownloadDataBoxHide = (RelativeLayout) findViewById(R.id.DownloadDataBox);
		 		    	    TextView TextDownloadHide = (TextView) findViewById(R.id.DownloadData);
		 					DownloadDataBoxHide.setVisibility(View.INVISIBLE);
		 			    	TextDownloadHide.setVisibility(View.INVISIBLE);
		 				}
		 			}.start();
	 				
	 			}else{
	 				TextView DownloadDataTextChange = (TextView) findViewById(R.id.DownloadData);
			 	    DownloadDataTextChange.setText("يوجد خطأ فى تحميل البيانات حاول لاحقا");
			 	    // The error text stays for ten seconds, then the task is moved back, the
			 	    // process killed and System.exit(1) called, so the app closes rather than run
			 	    // with an empty store.
			 	    CountDownTimer t2 = new CountDownTimer(10000, 1000) { 
		 				public void onTick(long millisUntilFinished) {
		 				}
		 				public void onFinish() {
		 					moveTaskToBack(true);
		 				    android.os.Process.killProcess(android.os.Process.myPid());
		 				    System.exit(1);
		 				}
		 			}.start();
	 			}
	 		}
	    	
	    }else{
	    	// Incremental path: the same connectivity and URL checks run, but a failure is silent
	    	// and just skips the update, since stored data already exists.
	    	String testInternet;
	 		boolean t = isConn();
	 		if (t==false){
	 			testInternet = "false";
	 		}else{
	 			testInternet = "true";
	 			String URL = "http://www.scholar-site.example/ar/xml.php";
	 			boolean urlValid = checkURL(URL);
	 			if(urlValid == false){
	 				testInternet = "false";
	 			}
	 		}
	 		if(testInternet=="true"){
	 			// The stored topic id is appended as last=, e.g. a stored id of 57 gives
	 			// ...&last=57; JSONTask fetches this off the UI thread.
	 			String url_json = "http://scholar-site.example/ar/xml.php?test=&type=voic&action=section_new&lang=ar&id=92-329&last="+fetch.getIdTopic();
			    new JSONTask().execute(url_json);
	 		}
	    }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action; every other item falls through to the
		// default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	// Send Email
    private void sendEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits resolvers to mail handlers; recipient,
        // subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO)
                .setData(new Uri.Builder().scheme("mailto").build())
                .putExtra( Intent.EXTRA_EMAIL,
                		new String []{"فضيلة الشيخ الدكتور : Sample Scholar <contact@mail.example>"})
                .putExtra(Intent.EXTRA_SUBJECT, "الموضوع") // subject
                .putExtra(Intent.EXTRA_TEXT, "محتوى الرسالة"); // body of message

        // A null result means no app handles the intent, and the fallback component is treated the
        // same; in either case, or if the chooser throws ActivityNotFoundException, the toast
        // below is shown.
        ComponentName emailApp = intent.resolveActivity( getPackageManager() );
        ComponentName unsupportedAction = ComponentName.unflattenFromString(
                "com.android.fallback/.Fallback");
        if ( emailApp != null && ! emailApp.equals( unsupportedAction ) )
            try {
                Intent chooser = Intent.createChooser( intent, "اختر وسيلة الارسال" );
                startActivity(chooser);
                // Returning here skips the no-mail-app toast once the chooser has launched.
                return;
            }
            catch (ActivityNotFoundException ignored) {
            }
        Toast toast = Toast.makeText(this,"لايوجد لديك تطبيقات ارسال بريد الكترونى",Toast.LENGTH_LONG);
        toast.show();
    }
	public boolean isConn(){
		// Returns false when there is no active network or it is not connected; reachability of
		// the server is not tested.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if ((conMgr.getActiveNetworkInfo() == null) || !conMgr.getActiveNetworkInfo().isConnected())
		return false;
		return true;
	}
	// check if the string is a valid URL
	public boolean checkURL(CharSequence input) { 
        // Null or empty input is rejected before any pattern matching.
        if (TextUtils.isEmpty(input)) {
            return false; 
        } 
        // A match with Patterns.WEB_URL is accepted; failing that, a string with an http or https
        // scheme that java.net.URL can parse is accepted as well.
        Pattern URL_PATTERN = Patterns.WEB_URL; 
        boolean isURL = URL_PATTERN.matcher(input).matches(); 
        if (!isURL) { 
            String urlString = input + ""; 
            if (URLUtil.isNetworkUrl(urlString)) { 
                try { 
                    new URL(urlString); 
                    isURL = true; 
                } 
                catch (Exception e) { 
                } 
            } 
        } 
        return isURL; 
    }
	/**
	 * Downloads the incremental JSON in doInBackground and inserts its items in onPostExecute on
	 * the UI thread; a new instance is created per request, as an AsyncTask executes only once.
	 */
	public class JSONTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection connection = null;
			BufferedReader reader = null;
			try {
				URL url = new URL(params[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				InputStream stream = connection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(stream));
				StringBuffer buffer = new StringBuffer();
				String line = "";
				 // The whole body is joined into one string with line breaks dropped, which the
				 // JSON parser does not need.
				 while ((line = reader.readLine()) != null) {
                     buffer.append(line);
                 }
				 String finaljson = buffer.toString();
				 return finaljson;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}  catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                        e.printStackTrace();
                }
			}
			// A malformed URL or any I/O error, including an HTTP error status making
			// getInputStream throw, ends here with null after the connection and reader are
			// closed.
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result means the fetch failed; nothing is stored and no message is shown.
			if (result == null) {
				return;
			}
			try {
				JSONObject parentObject = new JSONObject(result);
				// Expects an object holding a "result" array whose elements carry id, id_section,
				// title, topic, date, url and duration. A missing or mistyped field throws
				// JSONException, which skips the remaining elements, while items inserted before
				// it stay stored.
				JSONArray parentArray = parentObject.getJSONArray("result");
				for(int i=0;i<parentArray.length();i++ ){
					JSONObject finalObject = parentArray.getJSONObject(i);
					int id = finalObject.getInt("id");
					int id_section = finalObject.getInt("id_section");
					String title = finalObject.getString("title");
					String topic = finalObject.getString("topic");
    				String date = finalObject.getString("date");
    				String url = finalObject.getString("url");
    				// The file type is fixed to "mp3" here, whereas the full download takes
    				// exe_file from each parsed item.
    				String exe_file = "mp3";
    				String duration_voic = finalObject.getString("duration");
    				db.insertItemNorrelin(id, id_section, title, topic, date, url,exe_file, duration_voic);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
