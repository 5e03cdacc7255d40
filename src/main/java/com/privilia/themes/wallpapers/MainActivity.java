/*
 * Runs a full-screen home screen with its own status bar, a horizontally paged grid of app icons
 * and a vertical list of suggestions. onCreate hides navigation, builds the emoji lookup tables
 * and patterns, wires the search box and the four shortcut buttons, and starts the signal-strength
 * and battery listeners that redraw the status icons. On its first run, onResume sets up the app
 * grid and starts LoadAppsTask, which builds appList and appPages off the UI thread and then
 * installs the adapters on it. onWindowFocusChanged reapplies immersive mode, refreshes the
 * rotation and network icons, and keeps starting SuggestionsTask until a fetch yields items. Many
 * views, lists and adapters are static, so every instance of the activity shares them.
 */
package com.privilia.themes.wallpapers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vanniktech.emoji.EmojiReplacer;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import e.a.a.a.d_2;
import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ViewPagerOverScrollDecorAdapter;

import app.launcher.home.SuggestionsAdapter;
import app.launcher.home.HomePagerAdapter;
import app.launcher.home.AppItem;
import app.launcher.home.SuggestionItem;
import app.launcher.home.AppPage;
import app.launcher.home.FloatingWidgetState;
import app.launcher.home.AppPagesAdapter;
import com.privilia.themes.wallpapers.ioscontrolcenter.service.ServiceC;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Suppresses the WrongConstant lint check for the whole class, since LinearLayout.HORIZONTAL and
 * VERTICAL are passed to a RecyclerView layout manager's setOrientation.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends AppCompatActivity {

    public LinearLayout loadingLayout;
    public EditText searchBox;
    /**
     * Static, so it is shared with other classes and instances; loadApps replaces it with a new
     * list on each run rather than clearing it.
     */
    public static ArrayList<AppPage> appPages;
    /**
     * Holds the built-in entries first, then every user-installed app, each tagged with the index
     * of the page it belongs to.
     */
    public static ArrayList<AppItem> appList;
    public AppPage currentPage;
    public AppItem currentApp;
    public String prefsName="launcher";
    public int appCount=0;
    /**
     * Number of four-icon rows that fit on one grid page; onResume computes it from the screen
     * height before loadApps reads it.
     */
    public int appsPerColumn=0;
    public ViewPager pager;
    public HomePagerAdapter pagerAdapter;
    /**
     * Stays null until the first onResume, and that null check is what keeps the grid setup and
     * LoadAppsTask from running more than once.
     */
    public RecyclerViewPager appsPager=null;
    public SharedPreferences prefs;
    /**
     * Only raised by onCreate, and only when the stored "ad1" preference is zero or absent.
     */
    public int adShownCount=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_main_mobile);

        SharedPreferences.Editor editor = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

        // getInt falls back to 0 when the key is missing, so a fresh install counts the same as a
        // stored zero.
        if(prefs.getInt("ad1",0)==0){
            adShownCount++;
        }


        // isResumed is static and is set here as well as in onResume, so it reads true as soon as
        // creation ends.
        loadingLayout=findViewById(R.id.startLoading);
        isResumed=true;

        // Register the emoji provider and build the emoji lookup patterns
        IosEmojiProvider emojiProvider = new IosEmojiProvider();
        // Every category's emojis are indexed below; the map in f.a is cleared first, so a second
        // onCreate does not keep stale entries.
        c.d.a.a_2.f.b = emojiProvider.getCategories();
        c.d.a.a_2.f.a.clear();
        // Uses the provider as its own replacer when it implements EmojiReplacer, and otherwise
        // falls back to c.d.a.a_2.h.
        c.d.a.a_2.f.e = (Object) emojiProvider instanceof EmojiReplacer ? (EmojiReplacer) (Object) emojiProvider : c.d.a.a_2.h;
        // Collects each base emoji's unicode and then each of its variants' unicode, all of which
        // later become alternatives in one regex.
        List<String> emojiKeys = new ArrayList<>(3000);
        int categoryCount = c.d.a.a_2.f.b.length;
        for (int i = 0; i < categoryCount; i++) {
            Emoji[] emojis = c.d.a.a_2.f.b[i].getEmojis();
            if (emojis == null) {
                throw new IllegalArgumentException("emojies == null");
            }
            for (Emoji emoji : emojis) {
                String unicode = emoji.getUnicode();
                List<Emoji> variants = new ArrayList<>(emoji.getVariants());
                c.d.a.a_2.f.a.put(unicode, emoji);
                emojiKeys.add(unicode);
                for (int j = 0; j < variants.size(); j++) {
                    Emoji variant = variants.get(j);
                    String variantUnicode = variant.getUnicode();
                    c.d.a.a_2.f.a.put(variantUnicode, variant);
                    emojiKeys.add(variantUnicode);
                }
            }
        }
        // This check also protects the trailing-separator removal below: with no keys the builder
        // is empty and deleteCharAt(-1) would throw.
        if (emojiKeys.isEmpty()) {
            throw new IllegalArgumentException("Your EmojiProvider must at least have one category with at least one emoji.");
        }
        // The order of the keys sets the order of the alternatives, and Java regex alternation
        // takes the first alternative that matches at a position.
        Collections.sort(emojiKeys, c.d.a.a_2.g);
        // Each key is quoted so its characters match literally, and a '|' follows it; for keys A
        // and B the builder holds \QA\E|\QB\E| before trimming.
        StringBuilder patternBuilder = new StringBuilder(12000);
        int keyCount = emojiKeys.size();
        for (int i = 0; i < keyCount; i++) {
            patternBuilder.append(Pattern.quote(emojiKeys.get(i)));
            patternBuilder.append('|');
        }
        // Drops the final '|' so the pattern does not end with an empty alternative, which would
        // match the empty string everywhere.
        String regex = patternBuilder.deleteCharAt(patternBuilder.length() - 1).toString();
        c.d.a.a_2.f.c_4 = Pattern.compile(regex);
        // The second pattern wraps the same alternation in a group with '+', so it matches a run
        // of one or more consecutive emojis rather than a single one.
        c.d.a.a_2.f.d = Pattern.compile("(" + regex + ")+");

        RelativeLayout mainLayout = findViewById(R.id.main);

        searchBox=findViewById(R.id.search);
        // Pressing the keyboard's search action hides the keyboard, URL-encodes the typed text and
        // opens a web search for it in whatever app handles ACTION_VIEW.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean propagate = false;  //it will propagate the event to other listeners (if not consumed).
                // Only the search action is consumed; any other action returns false so other
                // handlers can still see it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Stays null if encoding throws UnsupportedEncodingException, and that null is
                    // then concatenated into the query string.
                    String url = null;
                    try {
                        url = URLEncoder.encode(searchBox.getText().toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?#q="+url));
                    startActivity(webIntent);
                    return true;
                }
                return propagate;
            }
        });

        cellText=findViewById(R.id.cell);
        batteryText=findViewById(R.id.battery);
        RelativeLayout s=findViewById(R.id.Content);

        wifiIcon=findViewById(R.id.wifi);
        rotationIcon=findViewById(R.id.rotationStatus);
        antennaIcon=findViewById(R.id.antenna);
        chargeIcon=findViewById(R.id.chargeStatus);
        batteryBar=findViewById(R.id.ProgressBar);
        operatorText=findViewById(R.id.operator);
        callButton=findViewById(R.id.call);
        contactButton=findViewById(R.id.contact);
        messageButton=findViewById(R.id.msg);
        settingsButton=findViewById(R.id.setting);



        // Each of the four shortcut buttons fires a system intent; the empty catch blocks swallow
        // ActivityNotFoundException and similar errors, so a tap with no handling app does
        // nothing.
        callButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    startActivity(intent);
                }
                catch(Exception e){

                }

            }
        });

        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Appending an empty segment leaves the contacts content URI itself, so the
                    // viewer opens the contact list rather than a single contact.
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, ""));
                    startActivity(intent);
                }
                catch(Exception e){

                }

            }
        });

        messageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Sets only a MIME type with no data URI, so the intent is resolved by type to
                    // a messaging app.
                    intent.setType("vnd.android-dir/mms-sms");
                    startActivity(intent);
                }
                catch(Exception e){

                }
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    // Request code 0 falls through onActivityResult, which only reacts to 5469.
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
                catch(Exception e){

                }

            }
        });


        // The listener changes antennaIcon from its callback, so signal changes redraw the status
        // icon with no polling.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(new SignalStrengthListener(this), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);



        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
            // right after registering and the bar shows at once.
            registerReceiver(batteryReceiver, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {

        }


        // This local variable shadows the field, registering a second SignalStrengthListener; the
        // field is still the one read for the operator name below.
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        PhoneStateListener phoneStateListener = new SignalStrengthListener(this);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);


        // getNetworkOperatorName returns the registered network's name, which may be empty when no
        // SIM or network is present.
        String operator=this.telephonyManager.getNetworkOperatorName();
        operatorText.setText(operator);

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        // With no active network the Wi-Fi icon is hidden, Wi-Fi shows it, and mobile data leaves
        // both icons as the layout set them.
        if (activeNetwork==null){
            wifiIcon.setVisibility(View.GONE);
        }
        else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            wifiIcon.setVisibility(View.VISIBLE);
        }
        else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {

        }

        // From Android M on, drawing over other apps needs a runtime grant, so starting the
        // service goes through requestOverlayPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermission();
        }else {
            try {
                // FloatingWidgetState.running is a shared flag that stops a second ServiceC start,
                // and it is set before startService is called.
                if (!FloatingWidgetState.running) {
                    FloatingWidgetState.running = true;
                    startService(new Intent(this, ServiceC.class));
                }
            } catch (Exception e) {
            }
        }


    }
    /**
     * Set in onCreate and read there for the operator name.
     */
    public TelephonyManager telephonyManager;

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        isResumed=true;
        // Also runs on the first onResume after onCreate, because the pager field starts as null.
        if(appsPager==null){

            appsPager=findViewById(R.id.gridAppsHorizontal);
            // The grid's size does not change with its content, so RecyclerView can skip full
            // relayouts when items change.
            appsPager.setHasFixedSize(true); // Set self to true
            // Keeps up to 200 off-screen item views attached, so swiping back to a page does not
            // rebind it.
            appsPager.setItemViewCacheSize(200); // Stop views from being detached too fast
            appsPager.setDrawingCacheEnabled(true);
            appsPager.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            final DisplayMetrics dm=new DisplayMetrics();
            ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            // Converts the height from pixels to dp: 1600 px at density 2.0 gives 800.
            int screenHeight=Math.round(dm.heightPixels / dm.density);
            Log.d("height",""+screenHeight);
            // dpToPx and pxToDp both scale by xdpi/160, so when the two metrics match, this pair
            // returns roughly 125, the height held back from the grid.
            int colHeight=(dpToPx(125));
            int rowHeight=(pxToDp(colHeight));
            // Integer division floors the result: an 800 dp screen gives (800 - 125) / 85 = 7 rows
            // per page, and screens under 210 dp give 0.
            appsPerColumn=(screenHeight-rowHeight)/(pxToDp(dpToPx(85)));

            // A GridLayoutManager with one span set horizontal lays the pages out side by side,
            // one per column.
            LinearLayoutManager lm = new GridLayoutManager(MainActivity.this,1);
            lm.setOrientation(LinearLayout.HORIZONTAL);
            appsPager.setLayoutManager(lm);

            // The loading overlay covers the screen until LoadAppsTask's onPostExecute hides it.
            loadingLayout.setVisibility(View.VISIBLE);
            new LoadAppsTask().execute("");

        }
        try {
            // Any exception from this call is swallowed, so onResume still completes.
            c.c.a.a.c.b.c_2.a(this, new d_2() {});
        }
        catch (Exception e){

        }
    }
    /**
     * Scales by horizontal dpi over 160 instead of the display density: 85 dp with xdpi 320 gives
     * 170 px.
     */
    public final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    // Method to convert px to dp
    public final int pxToDp(int px) {
        // Reads the system resources' metrics, not the activity's, which are the ones dpToPx
        // reads.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
    /**
     * Before Lollipop the overload without a theme is used, so theme attributes in the drawable
     * are not resolved there.
     */
    public Drawable getIconDrawable(int drawable){
        Resources res = getResources();
        Drawable icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = res.getDrawable(drawable,getTheme());
        }else{
            icon = res.getDrawable(drawable);
        }
        return icon;
    }


    /**
     * Runs loadApps off the UI thread and then builds the home pager on it; the String parameter
     * and result are unused.
     */
    public class LoadAppsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Exceptions from loading are only printed, so onPostExecute still runs and hides the
            // loading overlay even when the lists are partial.
            try {
                loadApps();
            }
            catch (Exception e){
                e.printStackTrace();

            }

            return null;
        }
        @Override
        protected void onPostExecute(String result) {

            pagerAdapter  = new HomePagerAdapter();
            pager = findViewById(R.id.pager);
            pager.setAdapter(pagerAdapter);
            // Opens on page 1, the second page of the home pager, rather than on the first.
            pager.setCurrentItem(1);

            // Wrapping the pager in the decorator gives it a bounce effect when dragged past its
            // first or last page.
            new HorizontalOverScrollBounceEffectDecorator(new ViewPagerOverScrollDecorAdapter(pager));
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the page being filled; loadApps starts the built-ins at 0 and then moves it up as
     * pages of user apps fill.
     */
    public int currentPageIndex=0;
    /**
     * Called from LoadAppsTask's background thread, so it builds the lists there and sends all
     * view work through runOnUiThread.
     */
    public void loadApps() {
        // New lists are made on each call, so apps from a previous load do not stay behind.
        appPages=new ArrayList<AppPage>();
        appList=new ArrayList<AppItem>();

        // Thirteen fixed entries follow, each marked with package "system" and page 0, so they all
        // share the first page no matter how many rows fit.
        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.photos);
        currentApp.label = "Photos";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.camera);
        currentApp.label = "Camera";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.music);
        currentApp.label = "Music";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.map);
        currentApp.label = "Maps";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.clock);
        currentApp.label = "Clock";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);


        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.youtube);
        currentApp.label = "YouTube";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.mail);
        currentApp.label = "Mail";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.store);
        currentApp.label = "App Store";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.browser);
        currentApp.label = "Safari";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.facebook);
        currentApp.label = "Facebook";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.messenger);
        currentApp.label = "Messenger";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.instagram);
        currentApp.label = "Instagram";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        currentApp=new AppItem();
        currentApp.icon = getIconDrawable(R.mipmap.assistive);
        currentApp.label = "Assistive";
        currentApp.packageName = "system";
        currentApp.pageIndex = currentPageIndex;
        appList.add(currentApp);

        // The page for index 0 is added here, after all the fixed entries, and from here on user
        // apps start at page index 1.
        currentPage=new AppPage();
        currentPage.setIndex(currentPageIndex);
        appPages.add(currentPage);
        // itemCount counts icons in the current row of four, and colCount counts full rows on the
        // current page.
        currentPageIndex=1;
        int itemCount=0;

        int colCount=0;
        // GET_META_DATA asks for each app's meta-data bundle along with its info.
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : packages) {
            // Keeps an app only when neither the system flag nor the updated-system flag is set,
            // which leaves the apps the user installed.
            if ((appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0 ) {
                // Rereads the full package list for each kept app and scans it for the same
                // package name, so only the matching PackageInfo moves on to the steps below.
                List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < packs.size(); i++) {
                    PackageInfo p = packs.get(i);
                    if (p.packageName.equals(appInfo.packageName)) {
                        // A page object is added only when the current page is full: with
                        // appsPerColumn 2, apps 1 to 8 get index 1, the ninth adds the page for
                        // index 1 and is itself tagged 2.
                        if(colCount==appsPerColumn){
                            currentPage=new AppPage();
                            currentPage.setIndex(currentPageIndex);
                            appPages.add(currentPage);
                            currentPageIndex=currentPageIndex+1;
                            colCount=0;
                        }
                        String appName = p.applicationInfo.loadLabel(getPackageManager()).toString();
                        String packName = appInfo.packageName;
                        Drawable icon=null;
                        currentApp=new AppItem();

                        // If the icon cannot be loaded, the fallback drawable is used instead.
                        try {
                            icon = p.applicationInfo.loadIcon(getPackageManager());
                            currentApp.icon = icon;
                        }
                        catch (Exception e){
                            icon= getResources().getDrawable(R.mipmap.unknown);
                        }


                        // Assigns whichever icon the try or catch left, so the value set inside
                        // the try block is replaced by the same drawable.
                        currentApp.icon = icon;
                        currentApp.label = appName;
                        currentApp.packageName = packName;
                        Log.d("items",""+currentApp.packageName);
                        currentApp.pageIndex = currentPageIndex;
                        appList.add(currentApp);
                        // Every fourth app closes a row, so colCount tracks full rows of four on
                        // the current page.
                        itemCount++;
                        if(itemCount==4){
                            colCount=colCount+1;
                            itemCount=0;
                        }
                    }


                }
            }
        }
        // Adds the page object for the last, partly or fully filled page; 10 apps with two rows
        // per page give pages 0, 1 and 2, and no user apps gives only page 0.
        if(itemCount!=0 || colCount!=0){
            currentPage=new AppPage();
            currentPage.setIndex(currentPageIndex);
            appPages.add(currentPage);
        }

        Log.d("item page",""+currentPageIndex);
        Log.d("App Count",""+appCount);
        // Built here from the finished page list, and set on the grid in the UI-thread block that
        // follows.
        appPagerAdapter = new AppPagesAdapter(MainActivity.this, appPages);
        // Views may only be touched on the UI thread, and this runs in LoadAppsTask's background.
        runOnUiThread(new Runnable() {
            public void run() {
                appsPager.setAdapter(appPagerAdapter);
                suggestionsRecycler = findViewById(R.id.recyclerViewWidget);
                suggestionsRecycler.setHasFixedSize(true); // Set self to true
                suggestionsRecycler.setItemViewCacheSize(200); // Stop views from being detached too fast
                suggestionsRecycler.setDrawingCacheEnabled(true);
                suggestionsRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                // The suggestions list also uses a one-span grid, set vertical, so items stack one
                // per row.
                LinearLayoutManager lm = new GridLayoutManager(MainActivity.this,1);
                lm.setOrientation(LinearLayout.VERTICAL);
                suggestionsRecycler.setLayoutManager(lm);
            }
        });

    }


    /**
     * Only the overlay permission request, code 5469, is handled here; other results, such as the
     * one from settings, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // A denied grant falls through, so the service stays stopped until
        // requestOverlayPermission runs again.
        if (requestCode == 5469) {
            // Once granted, requestOverlayPermission starts the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                requestOverlayPermission();
            }
        }
    }

    /**
     * The catch absorbs the IllegalArgumentException that unregisterReceiver throws when the
     * receiver is not registered, as after a failed registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Clears the shared flag so other code can tell the home screen is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResumed=false;
    }

    /**
     * Sends the user to this app's overlay permission screen when the grant is missing; when it is
     * present, it starts ServiceC once.
     */
    public void requestOverlayPermission(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The package: URI opens the settings page for this app alone, and the result arrives in
        // onActivityResult with code 5469.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + this.getPackageName()));
            this.startActivityForResult(intent, 5469);
        }else{
            // The same once-only start as in onCreate, keyed on the shared
            // FloatingWidgetState.running flag.
            try {
                if (!FloatingWidgetState.running) {
                    FloatingWidgetState.running = true;
                    startService(new Intent(this, ServiceC.class));
                }
            }catch (Exception e){}
        }

    }
    /**
     * Set only when the parsed feed holds at least one url entry, so focus changes keep starting
     * new fetches until one succeeds.
     */
    public boolean suggestionsLoaded=false;

    /**
     * Runs on every focus gain and loss, so it doubles as a refresh point for the status icons and
     * the suggestion fetch.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // A value of 1 means auto-rotate is on and the icon is hidden; 0, also the default when
        // unset, means rotation is locked and the icon shows.
        int rotationStatus = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        if(rotationStatus == 1){
            rotationIcon.setVisibility(View.INVISIBLE);
        } else {
            rotationIcon.setVisibility(View.VISIBLE);
        }

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        // Wi-Fi shows its icon and hides the cell text, mobile does the reverse, and no network
        // hides only the Wi-Fi icon.
        if (activeNetwork!=null){
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiIcon.setVisibility(View.VISIBLE);
                cellText.setVisibility(View.GONE);
            }

            else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                cellText.setVisibility(View.VISIBLE);
                wifiIcon.setVisibility(View.GONE);
            }
        }
        else{
            wifiIcon.setVisibility(View.GONE);
        }

        if(!suggestionsLoaded){
            SuggestionsTask task = new SuggestionsTask("");
            // Uses the thread pool executor so the fetch can run alongside LoadAppsTask instead of
            // queuing behind it on AsyncTask's serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
        }

    }

    /**
     * Hides both system bars; IMMERSIVE_STICKY lets a swipe reveal them briefly, after which they
     * hide again with no change to these flags.
     */
    public void hideSystemUi() {

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    public RecyclerView suggestionsRecycler;
    /**
     * Static, so it is shared with other classes and outlasts any one activity instance.
     */
    public static SuggestionsAdapter suggestionAdapter;
    public SuggestionItem currentSuggestion;

    /**
     * Downloads an XML feed from its url, turns each url entry into a suggestion item and shows
     * them in the suggestions list.
     */
    public class SuggestionsTask extends AsyncTask<String, Void, String> {
        public String url;
        /**
         * With the default, namespace-unaware parser, tags are matched by their full prefixed
         * names, so TAG_URL "loc" does not match "image:loc".
         */
        public static final String TAG_TITLE="news:title";
        public static final String TAG_IMAGE="image:loc";
        public static final String TAG_URL="loc";

        public SuggestionsTask(String u){
            url=u;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            DocumentBuilderFactory dbFactory= null;
            try {
            // The shared static list is replaced at the start, so a failed fetch leaves it empty
            // rather than holding the previous results.
            suggestionList=new ArrayList<SuggestionItem>();
            dbFactory = DocumentBuilderFactory.newInstance();
            try {
                // Refuse DOCTYPE declarations so external entities are never resolved
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            // Together with the DOCTYPE refusal above, entity references are left unexpanded even
            // if the feature is not supported.
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // Opens the stream and parses it on this background thread; network or parse errors
            // fall to the IOException and SAXException catches below.
            Document doc = dBuilder.parse(new InputSource(new URL(url).openStream()));
            doc.getDocumentElement().normalize();

            // Each url element is one suggestion; its title, image and link are read from its
            // first matching descendants.
            NodeList sites = doc.getElementsByTagName("url");


                // A single header item of type 0 comes first in the list, ahead of the type 1
                // entries built in the loop.
                currentSuggestion=new SuggestionItem();
                currentSuggestion.setHeader("APP SUGGESTIONS");
                currentSuggestion.setType(0);
                currentSuggestion.setUrl("");
                currentSuggestion.setIcon(getIconDrawable(R.mipmap.siri));
                currentSuggestion.setTitle("");
                currentSuggestion.setImageUrl("");
                suggestionList.add(currentSuggestion);

            // Each entry takes the text of the first child node of its title, image and loc
            // elements, so those elements must hold text as their first child.
            for (int i = 0; i < sites.getLength(); i++) {

                Element site = (Element) sites.item(i);


                Element elementTitle = (Element) site.getElementsByTagName(TAG_TITLE).item(0);
                NodeList titleNodes = elementTitle.getChildNodes();
                System.out.println("news:title : " + titleNodes.item(0).getNodeValue());

                Element elementImage = (Element) site.getElementsByTagName(TAG_IMAGE).item(0);
                NodeList imageNodes = elementImage.getChildNodes();

                Element elementUrl = (Element) site.getElementsByTagName(TAG_URL).item(0);
                NodeList urlNodes = elementUrl.getChildNodes();
                System.out.println("image:loc : " + urlNodes.item(0).getNodeValue());

                    // Entries are type 1 with no header, so the adapter can tell them from the
                    // type 0 header item.
                    currentSuggestion=new SuggestionItem();
                    currentSuggestion.setHeader("");
                    currentSuggestion.setType(1);
                    currentSuggestion.setIcon(getIconDrawable(R.mipmap.siri));
                    currentSuggestion.setTitle(titleNodes.item(0).getNodeValue().toString());
                    currentSuggestion.setImageUrl(imageNodes.item(0).getNodeValue().toString());
                    currentSuggestion.setUrl(urlNodes.item(0).getNodeValue().toString());
                    suggestionList.add(currentSuggestion);
                    // Any single parsed entry marks the load as done, which stops later focus
                    // changes from fetching again.
                    suggestionsLoaded=true;

            }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread; if setting the adapter throws, the flag is cleared so the next
         * focus change fetches again.
         */
        @Override
        protected void onPostExecute(String result) {


            try {
                suggestionAdapter = new SuggestionsAdapter(MainActivity.this, suggestionList);
                suggestionsRecycler.setAdapter(suggestionAdapter);
            }
            catch (Exception e){
                suggestionsLoaded=false;
            }

        }
    }
    public static AppPagesAdapter appPagerAdapter;
    public static ArrayList<SuggestionItem> suggestionList;

    /**
     * Updates antennaIcon from LTE signal strength; the context argument is not kept.
     */
    public class SignalStrengthListener extends PhoneStateListener {
        public SignalStrengthListener(Context context) {
            super();
        }
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            try {
                // Looks up getLteRsrp by reflection among the public methods, so nothing is read
                // if the method is absent.
                Method[] methods = SignalStrength.class.getMethods();
                for (Method method : methods) {
                    if (method.getName().equals("getLteRsrp")) {
                        // The invoke result is parsed through its string form, so any numeric
                        // return type gives an int.
                        int lteSignalStrength = Integer.parseInt(method.invoke(signalStrength).toString());
                        // RSRP runs from -140 (weakest) to -44 dBm (strongest), so 140 less its
                        // size gives 0 to 96, and -95 becomes 45 and shows antenna2. The bands
                        // are: up to 10 shows antenna1, 30 to 49 antenna2, 50 to 69 antenna3, 70
                        // to 89 antenna4, and 90 and up antenna5. Values from 11 to 29 leave the
                        // icon unchanged.
                        lteSignalStrength=140-Math.abs(lteSignalStrength);

                        if(lteSignalStrength<=10){
                            antennaIcon.setImageResource(R.mipmap.antenna1);
                        }
                        else if(lteSignalStrength>=90){
                            antennaIcon.setImageResource(R.mipmap.antenna5);
                        }
                        else if(lteSignalStrength>=70){
                            antennaIcon.setImageResource(R.mipmap.antenna4);
                        }
                        else if(lteSignalStrength>=50){

                            antennaIcon.setImageResource(R.mipmap.antenna3);
                        }
                        else if(lteSignalStrength>=30){
                            antennaIcon.setImageResource(R.mipmap.antenna2);
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * These status views are static and reached from the listener and receiver callbacks.
     */
    public static ImageView wifiIcon;
    public static ImageView rotationIcon;
    public static ImageView antennaIcon;
    public static ImageView chargeIcon;
    public static ProgressBar batteryBar;
    /**
     * True between onResume and onPause, and also set by onCreate.
     */
    public static boolean isResumed;
    /**
     * Redraws the battery text, bar and charge icon from each ACTION_BATTERY_CHANGED broadcast.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The level is shown as a percentage and used directly as the bar's progress, with 0
            // if the extra is missing.
            int level = intent.getIntExtra("level", 0);
            batteryText.setText(String.valueOf(level) + "% ");

            // -1 is the fallback when the status extra is absent, which counts as not charging.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // Charging and full both get the green bar, whatever the level.
            if(status==BatteryManager.BATTERY_STATUS_CHARGING || status==BatteryManager.BATTERY_STATUS_FULL){
                chargeIcon.setVisibility(View.VISIBLE);
                batteryBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.green_progress));

            }
            else{
                chargeIcon.setVisibility(View.GONE);
                // The checks run in order and later ones override: 50 stays white, 15 turns
                // yellow, and 5 turns yellow and then red.
                if(level>20){
                    batteryBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.white_progress));
                }
                if(level<=20){
                    batteryBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.yellow_progress));
                }
                if(level<=10){
                    batteryBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.red_progress));
                }
            }
            // Progress is set after the drawable changes, so it shows against the newly chosen
            // color.
            batteryBar.setProgress(level);
        }
    };

    /**
     * Views for cell and battery text, operator name and the four shortcut buttons, all bound in
     * onCreate.
     */
    public TextView cellText;
    public TextView batteryText;
    public TextView operatorText;
    public ImageView callButton;
    public ImageView contactButton;
    public ImageView messageButton;
    public ImageView settingsButton;




}
