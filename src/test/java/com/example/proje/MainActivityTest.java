/*
 * Drives MainActivity under Robolectric and checks it through the shadows of its WebView, dialogs,
 * toasts and connectivity service. Each test gets a fresh activity from start(), already resumed,
 * so the first page load and the clients set on the web view are in place before the test body
 * runs. No page is really fetched, so tests call the WebViewClient and WebChromeClient callbacks
 * directly. They use settle() or an idle main looper to let posted work and the drawer animation
 * finish before asserting.
 */
package com.example.proje;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can move the activity on through pause, stop and destroy after setup.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    /**
     * Records load requests, headers, history and goBack calls in place of any network traffic.
     */
    private ShadowWebView web;
    private DrawerLayout drawer;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
        web = shadowOf(webView);
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    // Robolectric draws no frames: this moves the drawer's slide on as drawing would.
    private void settle() {
        // 60 steps of 16 ms give just under a second of animation. Each step runs the looper tasks
        // that are due and then lets the drawer advance its scroll.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void select(int id) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        // Runs what the item's handler left on the main looper, so its effect is seen before the
        // caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private void setActiveNetwork(NetworkInfo info) {
        // Replaces what getActiveNetworkInfo returns, which DetectConnection reads; null means no
        // active network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void startShowsHomeWithMixedContentAndToggleOpensDrawer() {
        assertEquals(urlha.gethome(), web.getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, webView.getSettings().getMixedContentMode());
        Toolbar toolbar = activity.findViewById(R.id.m_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation button is the toolbar child drawing the navigation icon. ImageButton
            // is an ImageView, so clicking it stands in for tapping the toggle.
            if (child instanceof ImageView && ((ImageView) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void sectionsLoadTheirPagesWithHeaderAndCloseDrawer() {
        // Index i here must match the i-th drawer menu item, so reordering the menu needs the same
        // change in this array.
        String[] pages = {urlha.gethome(), urlha.getvorood(), urlha.getsabtnam(), urlha.getMoshaverin(),
                urlha.getTakhasos(), urlha.getMarakez(), urlha.getkharidprofile(), urlha.getprofile(),
                urlha.getaksprofile(), urlha.getappmaghale(), urlha.getfehrest(), urlha.getbartarinha()};
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < pages.length; i++) {
            // Opened without animation, so each pass starts with the drawer fully open whatever
            // the last pass left.
            drawer.openDrawer(GravityCompat.START, false);
            select(menu.getItem(i).getItemId());
            settle();
            assertEquals(pages[i], web.getLastLoadedUrl());
            // Every section load must carry this header value, not only the first one.
            assertEquals("appsiteman", web.getLastAdditionalHttpHeaders().get("X-Requested-With"));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void exitItemShowsDialogThatNoClosesAndStays() {
        drawer.openDrawer(GravityCompat.START, false);
        select(R.id.mnu_khorooj);
        settle();
        // Choosing exit loads no new page, so home is still the last one.
        assertEquals(urlha.gethome(), web.getLastLoadedUrl());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside tap cannot dismiss it; only its buttons do.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("تایید خروج", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("آیا برای خروج اطمینان دارید؟", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.khorooj, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Button no = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("خیر", no.getText().toString());
        // Pressing the negative button closes the dialog but must not finish the activity.
        no.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesDrawerThenStepsBackThenExitsOnSecondPress() {
        // Two history entries let exactly one goBack succeed; after it the shadow sits on the
        // first entry and can't go further back.
        web.pushEntryToHistory(urlha.gethome());
        web.pushEntryToHistory(urlha.getfehrest());
        drawer.openDrawer(GravityCompat.START, false);
        // Press 1 only closes the open drawer and must not touch history.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(0, web.getGoBackInvocations());
        // Press 2 steps back from the second history entry to the first.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        // Press 3 finds no history left and only warns with a toast.
        activity.onBackPressed();
        assertEquals("برای خروج از برنامه دوباره انگشت خود را روی دکمه برگشت فشار دهید.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Press 4, following the warning, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageStartShowsOneLoadingDialogUntilFinishedOnline() {
        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(webView, urlha.gethome(), null);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof ProgressDialog && first.isShowing());
        // A second start while the first dialog shows must reuse it, so only one dialog has been
        // shown in total.
        client.onPageStarted(webView, urlha.getfehrest(), null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        client.onPageFinished(webView, urlha.getfehrest());
        assertFalse(first.isShowing());
        // Once a page has finished, the next start shows a loading dialog again.
        client.onPageStarted(webView, urlha.gethome(), null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void whatsappLinkGoesToAnotherAppAndStepsBack() {
        String link = "https://api.whatsapp.com/send?phone=98";
        web.pushEntryToHistory(urlha.gethome());
        web.pushEntryToHistory(link);
        web.getWebViewClient().onPageStarted(webView, link, null);
        // The link is handed to another app as an ACTION_VIEW intent. With history [home, link],
        // the one goBack takes the web view off the link page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());
        assertEquals(1, web.getGoBackInvocations());
        // No loading dialog opens for a page passed out this way.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineFinishAndPageErrorShowOfflinePageRetryingThatUrlWithoutLoadingDialog() {
        // A failed load is replaced by offline HTML whose retry link is the failing URL.
        web.getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", urlha.getfehrest());
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("href=\"" + urlha.getfehrest() + "\""));
        // From here on the device has no active network.
        setActiveNetwork(null);
        String page = "https://www.portal.example/a?b=\"1\"&c=2";
        web.getWebViewClient().onPageStarted(webView, page, null);
        web.getWebViewClient().onPageFinished(webView, page);
        // Offline, finishing a page still closes the loading dialog its start opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        web.getWebViewClient().onPageFinished(webView, "about:blank");
        // The retry link keeps the page started earlier rather than about:blank. Its quotes and
        // ampersand are written as &quot; and &amp;, so the href attribute stays well formed.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("href=\"https://www.portal.example/a?b=&quot;1&quot;&amp;c=2\""));
    }

    @Test
    public void detectConnectionNeedsAConnectedActiveNetwork() {
        // The default active network here is connected, so this holds without any setup.
        assertTrue(DetectConnection.checkInternetConnection(activity));
        setActiveNetwork(null);
        assertFalse(DetectConnection.checkInternetConnection(activity));
        // A network that exists but is disconnected still counts as offline.
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(DetectConnection.checkInternetConnection(activity));
    }

    @Test
    public void lifecycleAndChosenFileReachTheWebView() {
        Uri[][] chosen = new Uri[1][];
        // The lambda stores whatever array the chooser hands back.
        web.getWebChromeClient().onShowFileChooser(webView, uris -> chosen[0] = uris, null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Uri file = Uri.parse("content://files/1");
        // The result is delivered to the activity, so the callback can only fire if the activity
        // passes it on to the web view.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);

        // setup() already resumed the activity, and that must have resumed the web view too.
        assertTrue(web.wasOnResumeCalled());
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        // Destroying the activity must destroy the web view.
        controller.stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }
}
