/*
 * Shows one of a few fixed information pages in a WebView, with a row of buttons that lead to the
 * app's other screens. The intent's "action" extra picks the page. Two values build a
 * right-to-left HTML string and restyle the heading and the matching navigation button. A third
 * value loads a remote page instead. The HTML is kept in a field and handed to the WebView with
 * the asset folder as base URL, so relative resources resolve. Each button starts a new activity
 * with a slide-up animation: either another copy of this screen with a different action, or a
 * different screen.
 */
package com.norrelin.khaledelmosleh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Activity that fills the layout from the launching intent in onCreate and then only reacts to
 * button taps; it keeps no state beyond the three fields set during that one call.
 */
public class static_page extends Activity {
    /**
     * action selects the page and is compared as an exact string; page_title takes the "title"
     * extra; topic holds the HTML body for the two locally rendered pages and stays null for the
     * remote one.
     */
    String action, page_title, topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById call below, or those lookups would
        // find nothing.
        setContentView(R.layout.static_page);
        // getExtras returns null when the intent has no extras at all, so the fields are read only
        // inside the null check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This value decides every branch below. The two listeners in this class that reopen
            // this screen always put it on their intents.
            action = extras.getString("action");
            // Read from the same extras bundle as action. Both self-launching listeners set it
            // alongside action.
            page_title = extras.getString("title");
        }
        // All six are looked up from the same layout. title is used only as a heading image whose
        // background changes with the page, never as a clickable control.
        Button favoret, search, about, shekh, home, title;
        favoret = (Button) findViewById(R.id.favoret);
        search = (Button) findViewById(R.id.search);
        about = (Button) findViewById(R.id.about);
        shekh = (Button) findViewById(R.id.shekh);
        home = (Button) findViewById(R.id.home);
        title = (Button) findViewById(R.id.title);
        // The three checks are exclusive string comparisons in a fixed order. Any other action
        // value leaves the heading and buttons with their layout drawables and leaves topic unset.
        if (action.equals("shekh")) {
            // Sets the heading image that matches this page, so the title bar changes with the
            // action rather than with any text.
            title.setBackgroundResource(R.drawable.about_shekh);
            // Gives the button for the current page its "off" drawable, so the row shows which
            // page is open. Tapping it still reopens the page through its listener below.
            shekh.setBackgroundResource(R.drawable.btn4off);
            // The page body is one HTML string joined from literal pieces. Each paragraph uses the
            // same inline style: right-to-left direction, justified kashida alignment and an 18pt
            // font. Red-coloured spans mark the section headings. Quotes and spaces inside the
            // text are written as HTML entities (&quot;, &nbsp;) because the string is parsed as
            // HTML, not shown as plain text.
            topic = "<p class='MsoNormal' dir='RTL' style='text-align:justify;text-justify:" +
                    "kashida;text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt;" +
                    " font-family: Traditional Arabic'>" +
                    "هو فضيلة الشيخ الأستاذ الدكتور سامر يوسف الحكيم، المشرف العام على " +
                    "فرع الرئاسة العامة للبحوث العلمية والإفتاء في منطقة القصيم، وأستاذ الفقه " +
                    "في جامعة القصيم." +
                    "</span></p><p class='MsoNormal' dir='RTL' style='text-align:justify;text-justify:" +
                    "kashida;text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt; " +
                    "font-family: Traditional Arabic; color: red'>" +
                    "* ولادته:</span></p><p class='MsoNormal' dir='RTL' style='text-align:" +
                    "justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span" +
                    " lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "ولد في أم القرى مكة - شرفها الله - عام خمسة وثمانين وثلاثمائة وألف من الهجرة" +
                    " النبوية(1385هـ)، الموافق لعام خمسة وستين وتسعمائة وألف للميلاد(1965م)." +
                    "</span></p><p class='MsoNormal' " +
                    "dir='RTL' style='text-align:justify;text-justify:kashida;" +
                    "text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt; font-family: " +
                    "Traditional Arabic; color: red'>* تعليمه: </span></p><p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;" +
                    "text-justify:kashida;text-kashida:0%'><span lang='AR-SA' " +
                    "style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "تلقى تعليمه الابتدائي إلى الثانوي ما بين مكة وجدة، واصل تعليمه الجامعي في " +
                    "جامعة الملك فهد للبترول والمعادن وتخرج فيها حاصلاً على درجة البكالوريوس من" +
                    " قسم نظم المعلومات في كلية الإدارة الصناعية عام 1403هـ.</span></p>" +
                    "<p class='MsoNormal' dir='RTL' style='text-align:justify;text-justify:" +
                    "kashida;text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt;" +
                    " font-family: Traditional Arabic'>" +
                    "والتحق بعد ذلك بكلية الشريعة في جامعة الإمام محمد بن سعود الإسلامية فرع القصيم " +
                    "وتخرج فيها بدرجة البكالوريوس. </span></p><p class='MsoNormal' dir='RTL' style='" +
                    "text-align:justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; " +
                    "font-family: Traditional Arabic'>" +
                    "حصل على درجة الماجستير، وكان عنوان أطروحته &quot;الحوافز المرغبة في " +
                    "الشراء وأحكامها في الفقه الإسلامي&quot;." +
                    "</span></p><p class='MsoNormal' dir='RTL' style='" +
                    "text-align:justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt;" +
                    " font-family: Traditional Arabic'>حصل على درجة الدكتوراه في الفقه من كلية" +
                    " الشريعة في جامعة الإمام محمد بن سعود الإسلامية، وكان عنوان رسالته &quot;" +
                    "أحكام التضخم النقدي في الفقه الإسلامي&quot;. </span></p><p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:" +
                    "0%'><span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional" +
                    " Arabic; color: red'>" +
                    "* طلبه العلم:</span></p><p class='MsoNormal' dir='RTL' style='text-align:justify;" +
                    "text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "قرأ القرآن وحفظه على الشيخ محمد بن سلمان السلمان، وبعد ذلك بدأ التلقي عن " +
                    "فضيلة الشيخ العلامة محمد بن صالح العثيمين رحمه الله من عام 1403هـ ثم " +
                    "لازمه منذ عام 1408هـ إلى وفاته رحمه الله. </span></p><p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "وكان قد صاهر الشيخ&nbsp; رحمه الله عام 1407هـ، حيث تزوج كبرى بناته رحمه الله. " +
                    "</span></p><p class='MsoNormal' dir='RTL' style='text-align:justify;" +
                    "text-justify:kashida;text-kashida:0%'><span lang='AR-SA' style='font-size: " +
                    "18.0pt; font-family: Traditional Arabic'>" +
                    "وقد قرأ عليه في التفسير، والحديث، وأصول الدين، والفقه، والأصول، واللغة. " +
                    "</span></p><p class='MsoNormal' dir='RTL' style='text-align:justify;" +
                    "text-justify:kashida;text-kashida:0%'><span lang='AR-SA' style='font-size: " +
                    "18.0pt; font-family: Traditional Arabic'>" +
                    "وهو واحد من ثلاثة استخلفهم فضيلة الشيخ محمد بن العثيمين رحمه الله في " +
                    "التدريس في حلقته في الجامع الكبير بعنيزة، فعهد إليه بتدريس التفسير، وأصول " +
                    "الدين، والتوحيد، وله دروس عديدة أخرى. </span></p><p class='MsoNormal' dir='RTL'" +
                    " style='text-align:justify;text-justify" +
                    ":kashida;text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt;" +
                    " font-family: Traditional Arabic'>" +
                    "وقد در\u0651\u064eس في الجامع الكبير بعنيزة في حياة فضيلة الشيخ محمد رحمه الله" +
                    "&nbsp; بطلب منه، وكان أول ذلك تدريسه كتاب &quot;التوحيد&quot; عام 1410هـ. </span>" +
                    "</p><p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "وقد أوكل إليه الشيخ رحمه الله مع الشيخ عبد الرحمن الد\u0651\u064eهش رعاية شؤون الطلبة" +
                    " وتوجيههم منذ عام 1415هـ، واستمر ذلك إلى وفاته رحمه الله ، وأوصى إليهما بذلك.</span>" +
                    "</p><p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "وكان قد قرأ على الشيخ عبد الله بن عبد الرحمن البسام، والشيخ عبد العزيز " +
                    "المساعد -رحمهما الله- في الفقه. </span></p><p class='MsoNormal' dir='RTL' " +
                    "style='text-align:justify;text-justify:kashida;text-kashida:0%'><span lang='AR-SA' " +
                    "style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "وكذلك قرأ على الشيخ علي بن محمد الزامل رحمه الله في النحو والأدب " +
                    "في جلسات عامة وخاصة. </span></p><p class='MsoNormal' dir='RTL' " +
                    "style='text-align:justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional " +
                    "Arabic'>" +
                    "وكذلك على الشيخ عبد الله بن صالح الفالح في النحو. </span></p>" +
                    "<p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "كما استفاد من سماحة الشيخ عبد العزيز بن عبد الله بن باز، وفضيلة الشيخ محمد " +
                    "ناصر الدين الألباني من خلال الأسئلة والاتصال.</span></p>" +
                    "<p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:" +
                    "0%'><span lang='AR-SA' style='font-size: 18.0pt;" +
                    " font-family: Traditional Arabic; color: red'>" +
                    "* من مؤلفاته:</span></p><p class='MsoNormal' dir='RTL' style='text-align:" +
                    "justify;text-justify:kashida;text-kashida:0%'><span lang='AR-SA' style='" +
                    "font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "1-&nbsp;&nbsp; أحكام الإحداد.</span></p><p class='MsoNormal' dir='RTL' " +
                    "style='text-align:justify;text-justify:kashida;text-kashida:0%'><span lang='" +
                    "AR-SA' style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "2-&nbsp;&nbsp; الحوافز التجارية التسويقية وأحكامها في الفقه الإسلامي (رسالة " +
                    "ماجستير).</span></p><p class='MsoNormal' dir='RTL' style='text-align:justify;" +
                    "text-justify:kashida;text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt; " +
                    "font-family: Traditional Arabic'>3-&nbsp;&nbsp; التضخم النقدي في الفقه الإسلامي " +
                    "(رسالة الدكتوراه \u2013 مطبوعة)</span></p><p class='MsoNormal' " +
                    "dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional " +
                    "Arabic'>4- رؤية شرعية في تحديد جنس الجنين (بحث قدمه الشيخ في الدورة " +
                    "التاسعة عشرة للمجمع الفقهي الإسلامي 22 \u2013 27 / 10 /1428هـ)</span>" +
                    "</p><p class='MsoNormal' dir='RTL' style='text-align:" +
                    "justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; font-family: " +
                    "Traditional Arabic'>5-&nbsp;&nbsp; شرح العقيدة الواسطية.</span></p>" +
                    "<p class='MsoNormal' dir='RTL' style='text-align:justify;text-justify:kashida;" +
                    "text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt; font-family: " +
                    "Traditional Arabic'>6-&nbsp;&nbsp; رسالة صلاح القلوب.</span></p><p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:0%'><span" +
                    " lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "7-&nbsp;&nbsp; بحث المكاسب المحرمة (غير مطبوع).</span></p><p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:0%'><span " +
                    "lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "8-&nbsp;&nbsp; رسالة النعي وصوره المعاصرة.</span></p><p class='MsoNormal' dir='RTL' " +
                    "style='text-align:justify;text-justify:kashida;text-kashida:0%'><span lang='AR-SA'" +
                    " style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "9-&nbsp;&nbsp; رسالة التشريك في النية( غير مطبوعة).</span></p><p class='MsoNormal'" +
                    " dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:0%'><span" +
                    " lang='AR-SA' style='font-size: 18.0pt; font-family:" +
                    " Traditional Arabic'>10-&nbsp;&nbsp;&nbsp; الزحام وأثره في أحكام الحج والعمرة.</span></p>" +
                    "<p class='MsoNormal' dir='RTL' style='text-align:justify;text-justify:kashida;" +
                    "text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional " +
                    "Arabic'>11-&nbsp;&nbsp;&nbsp; تحقيق: شرح منظومة القواعد الفقهية للشيخ السعدي.</span>" +
                    "</p><p class='MsoNormal' dir='RTL' style='text-align:justify;text-justify:kashida;" +
                    "text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt; " +
                    "font-family: Traditional Arabic'>12- شرح العقيدة الطحاوية.</span>" +
                    "</p><p class='MsoNormal' dir='RTL' style='text-align:justify;text-justify:kashida;" +
                    "text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt; font-family: " +
                    "Traditional Arabic'>13- حصاد المنابر.</span></p><p class='MsoNormal' dir='RTL' " +
                    "style='text-align:justify;text-justify:kashida;text-kashida:0%'><span lang='AR-SA'" +
                    " style='font-size: 18.0pt; font-family: Traditional Arabic'>" +
                    "14- رؤية شرعية في تحديد سن ابتداء الزواج.</span></p><p class='MsoNormal' " +
                    "dir='RTL' style='text-align:justify;text-justify:kashida;text-kashida:0%'>" +
                    "<span lang='AR-SA' style='font-size: 18.0pt; font-family: " +
                    "Traditional Arabic'>15-&nbsp; مشاركة في تصحيح وإخراج: الشرح الممتع في شرح زاد" +
                    " المستقنع لفضيلة الشيخ العلامة محمد بن صالح العثيمين رحمه الله.</span></p>" +
                    "<p class='MsoNormal' dir='RTL' style='text-align:justify;text-justify:kashida;" +
                    "text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt; font-family: Traditional" +
                    " Arabic'>وغير ذلك من الكتب المفيدة والنافعة أسأل الله أن يتقبلها ويجعلها له ذخرا " +
                    "في الدنيا والآخرة.</span></p><p class='MsoNormal' dir='RTL' style='text-align:justify;" +
                    "text-justify:kashida;text-kashida:0%'><span lang='AR-SA' style='font-size: 18.0pt; " +
                    "font-family: Traditional Arabic'>" +
                    "كما للشيخ موقع بعدة لغات عالمية يمكن التواصل معه من خلاله </span><span dir='LTR' " +
                    "style='font-size: 18.0pt'>scholar.example</span></p>";

        } else if (action.equals("about")) {
            // Heading image for the program page, set the same way as in the branch above.
            title.setBackgroundResource(R.drawable.programm);
            // Marks the "about" button as the current page, mirroring how the other branch marks
            // its own button.
            about.setBackgroundResource(R.drawable.btn5off);
            topic = "<img src='logo2.png' style='width:100%;'><p dir='RTL'></p><p dir='RTL'><span " +
                    "style='color:#0000ff;'>" +
                    "تعريف بالشركة</span></p><p dir='RTL'>مؤسسة النموذج لتقنية الاتصالات والمعلومات،" +
                    " نسعى لتقديم أفضل خدمة للمواقع العربية والإسلامية بعدة لغات عالمية، وكذلك" +
                    " إنشاء تطبيقات الجوال للآيفون والأندرويد.</p><p dir='RTL'>&nbsp;أسعار خاصة " +
                    "للمواقع والتطبيقات الإسلامية.</p><p dir='RTL'><span style='color:#ff0000;" +
                    "'>للتواصل:</span></p><p dir='RTL'>موقعنا: <span dir='LTR'>" +
                    "company.example</span></p>" +
                    "<p dir='RTL'>الاتصال على <span dir='LTR'>whatsApp</span>: 00000000000000</p>" +
                    "<p dir='RTL'>الاتصال على البريد: <span dir='LTR'>admin@company.example</span></p>";

        } else if (action.equals("another")) {
            // Only the heading changes here. topic is not built because this page's content comes
            // from the network in the load step below.
            title.setBackgroundResource(R.drawable.another);
        }
        // Single WebView that shows whichever content the branches above chose.
        WebView browser = (WebView) findViewById(R.id.browser);
        // A transparent background lets the layout behind the WebView show through the HTML, which
        // sets no page background of its own.
        browser.setBackgroundColor(Color.TRANSPARENT);
        // "another" shows a remote page; the other pages render the local HTML above
        if (action.equals("another"))
            browser.loadUrl("http://www.scholar.example/ar/xml.php?type=apps");
        else
            browser.loadDataWithBaseURL("file:///android_asset/", topic, "text/html", "utf-8", null);

        // Reopens this same screen on the page for the "shekh" action. The title extra rides along
        // with the action.
        shekh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new instance on top of the current one without finishing it. Back
                // therefore returns to the previous page, and repeated taps stack further copies.
                Intent i = new Intent(static_page.this, static_page.class);
                // Goes under the same "title" key that onCreate reads into page_title.
                i.putExtra("title", "عن الشيخ");
                // Must match the literal compared in onCreate exactly, including case, or none of
                // the branches there is taken.
                i.putExtra("action", "shekh");
                startActivity(i);
                // Must come right after startActivity so that the slide-up pair applies to this
                // transition and not the system default.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Same pattern as the listener above, but it opens the program page by passing the "about"
        // action.
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New instance on top of the current one, as with the other self-launch. The
                // current page stays on the back stack.
                Intent i = new Intent(static_page.this, static_page.class);
                i.putExtra("title", "عن البرنامج");
                // Compared verbatim with "about" in onCreate to choose the local program page.
                i.putExtra("action", "about");
                startActivity(i);
                // Same slide-up animation pair as every other navigation in this screen, so
                // transitions look alike.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Opens the all_topic screen instead of this one, so no page branch in this class is
        // involved.
        favoret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is explicit: the target class is named directly, not chosen by an
                // intent filter.
                Intent i = new Intent(static_page.this, all_topic.class);
                // Uses the same "action" key as this screen. What all_topic does with the value is
                // decided in that class.
                i.putExtra("action", "favoret");
                startActivity(i);
                // Applied immediately after startActivity for the same reason as above.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Opens the search screen. No extras are attached, so that screen starts from its own
        // defaults.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent naming the search class. The local Button variable named search
                // is not used here.
                Intent i = new Intent(static_page.this, search.class);
                startActivity(i);
                // Keeps the slide-up transition consistent with the other buttons.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Returns to the main screen by starting MainActivity again, not by finishing this
        // activity.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain new intent without flags. An existing MainActivity further down the back
                // stack is not reused, so the new instance goes on top.
                Intent i = new Intent(static_page.this, MainActivity.class);
                startActivity(i);
                // Called right after startActivity so that the slide-up pair applies to this
                // transition.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

    }
}
