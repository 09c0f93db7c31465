/*
 * Hosts a web portal inside an AdvancedWebView with a navigation drawer whose menu items load
 * fixed pages built by urlha. The activity registers itself as the web view's listener, so page
 * start, finish and error events drive a loading dialog, hand WhatsApp links to another app, and
 * swap in an offline page that links back to the failed URL. Lifecycle calls and activity results
 * are forwarded to the web view. Back presses close the drawer, step back through page history, or
 * leave the activity when pressed twice within TIME_INTERVAL milliseconds.
 */
package com.example.proje;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import im.delight.android.webview.AdvancedWebView;

public class MainActivity extends AppCompatActivity implements AdvancedWebView.Listener{
    private AdvancedWebView mWebView;
    /**
     * Length in milliseconds of the window for the confirming back press, compared against
     * mBackPressed in onBackPressed.
     */
    private static final int TIME_INTERVAL = 2000;

    /**
     * Created in onPageStarted only while null and reset to null in onPageFinished after
     * dismissal, so at most one loading dialog exists at a time.
     */
    ProgressDialog pd;
    Toolbar toolbar;
    MenuItem m;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mWebView = findViewById(R.id.webview);
        // Registering this activity as the listener routes the web view's page events to the
        // onPage and onDownload callbacks below.
        mWebView.setListener(this, this);

        //------------------------------------------
        //        Setting A Basic load url          |
        //------------------------------------------
        mWebView.setMixedContentAllowed(true);
        mWebView.loadUrl(urlha.gethome());
        mWebView.addHttpHeader("X-Requested-With", "appsiteman");
        //------------------------------------------

        //------------------------------------------
        //             Toolbar Navigation           |
        //------------------------------------------
        toolbar = findViewById(R.id.m_toolbar);

        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Both description resources are 0, and the toggle is never added as a drawer listener;
        // syncState is called once so the toolbar shows the drawer indicator that opens the
        // drawer.
        new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, 0, 0).syncState();
        //------------------------------------------


        //------------------------------------------
        //           NavigationView                 |
        //------------------------------------------
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                DrawerLayout dl = findViewById(R.id.drawer_layout);
                //------------------------------------------
                //           Get Clicked Menu               |
                //------------------------------------------
                switch (item.getItemId()) {
                    case R.id.mnu_home:
                        mWebView.loadUrl(urlha.gethome());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_vorood:
                        mWebView.loadUrl(urlha.getvorood());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_sabtnam:
                        mWebView.loadUrl(urlha.getsabtnam());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_moshaverin:
                        mWebView.loadUrl(urlha.getMoshaverin());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_takhasos:
                        mWebView.loadUrl(urlha.getTakhasos());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_marakez:
                        mWebView.loadUrl(urlha.getMarakez());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_kharidtarh:
                        mWebView.loadUrl(urlha.getkharidprofile());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_profileman:
                        mWebView.loadUrl(urlha.getprofile());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_aksprofile:
                        mWebView.loadUrl(urlha.getaksprofile());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_downloadapp:
                        mWebView.loadUrl(urlha.getappmaghale());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_fehrest:
                        mWebView.loadUrl(urlha.getfehrest());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    case R.id.mnu_bartarinha:
                        mWebView.loadUrl(urlha.getbartarinha());
                        dl.closeDrawer(GravityCompat.START, true);
                        break;
                    // The drawer is closed before the dialog appears; setCancelable(false) means
                    // only the two buttons dismiss it, and the negative button does nothing beyond
                    // that.
                    case R.id.mnu_khorooj:
                        dl.closeDrawer(GravityCompat.START, true);
                        new AlertDialog.Builder(MainActivity.this).setTitle("تایید خروج")
                                .setMessage("آیا برای خروج اطمینان دارید؟")
                                .setIcon(R.drawable.khorooj)
                                .setCancelable(false)
                                .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // finish ends this activity and System.exit then ends the
                                        // whole process, so nothing else in the app keeps running.
                                        finish();
                                        System.exit(0);
                                    }
                                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).create().show();
                        break;
                }
                // Returning true for every item, including ids with no case, tells NavigationView
                // to show the tapped item as selected.
                return true;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed after the activity, mirroring onPause where it is paused before
        // the activity.
        mWebView.onResume();

    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity so it releases its resources while the
        // activity still exists.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results on so the web view receives results of activities it started.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always falls outside the window.
     */
    private long mBackPressed;

    @Override
    public void onBackPressed() {

        DrawerLayout dl = findViewById(R.id.drawer_layout);

        if (dl.isDrawerOpen(GravityCompat.START)) {
            dl.closeDrawer(GravityCompat.START);
            //drawer is open
        } else {

            // Example: a hint shown at 10000 ms sets mBackPressed to 10000; a press at 11500
            // satisfies 10000 + 2000 > 11500 and leaves, while one at 12500 does not. A press
            // inside the window leaves even when page history remains.
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis())
            {
                super.onBackPressed();
                return;
            }
            else if (mWebView.canGoBack()) {
                // Returning here skips the timestamp update, so stepping back through history
                // never opens the exit window.
                mWebView.goBack();
                return;
            }
            else {
                Toast.makeText(getBaseContext(), "برای خروج از برنامه دوباره انگشت خود را روی دکمه برگشت فشار دهید.", Toast.LENGTH_SHORT).show();
            }

            // Reached only after the hint toast, so the next press within TIME_INTERVAL leaves the
            // activity.
            mBackPressed = System.currentTimeMillis();
            //drawer is closed
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // contains matches the text anywhere in the URL, including query strings; the link is
        // given to whichever app handles ACTION_VIEW and the web view steps back off that page.
        if(url.contains("whatsapp.com")){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            mWebView.goBack();
        } else {
            // Redirects start several loads before one finishes; the null check keeps them from
            // stacking dialogs.
            if(pd==null) {
                pd = new ProgressDialog(MainActivity.this);
                pd.setMessage("در حال بارگذاری : لطفا صبر کنید");
                pd.show();
            }
        }
    }

    // Shows an offline page whose retry link points back to the failed URL
    public void showNoIntenet(String failingUrl){

        String no_net = "\n" +
                "<html>\n" +
                "<head>\n" +
                "</head>\n" +
                "<body bgcolor=\"#72c1e4\" >\n" +
                "<center>\n" +
                "<br />\n" +
                "<br />\n" +
                "<h1>اینترنت قطع است</h1>\n" +
                "<h3>لطفا اینترنت خود را متصل نموده و روی دکمه تلاش مجدد کلیک نمایید</h3>\n" +
                "<br />\n" +
                "<h2> <a href=\"urlman\"> تلاش مجدد </a> </h2>\n" +
                "</center>\n" +
                "</body>\n" +
                "</html>";
        // htmlEncode escapes quotes, angle brackets and ampersands so the URL cannot close the
        // href attribute; a null URL leaves the link with an empty href.
        no_net = no_net.replace("urlman", TextUtils.htmlEncode(failingUrl == null ? "" : failingUrl));
        mWebView.loadHtml(no_net);

    }

    @Override
    public void onPageFinished(String url) {
        // Connectivity is checked each time a load finishes. When offline, the page just loaded is
        // replaced by the offline page, which retries that URL. The offline page itself, loaded
        // without a base URL, finishes as about:blank and stays.
        if (!DetectConnection.checkInternetConnection(MainActivity.this) && !"about:blank".equals(url)) {

            showNoIntenet(url);

        }

        // pd is null when no dialog was created since the last dismissal; the resulting exception
        // is caught and printed, leaving pd unchanged.
        try {
            if (pd.isShowing()) {
                pd.dismiss();
                pd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

        // Any load error shows the offline page without checking connectivity, so server errors
        // look the same as a lost connection.
        showNoIntenet(failingUrl);

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
