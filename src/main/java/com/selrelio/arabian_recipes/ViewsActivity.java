/*
 * Full-screen reader for the bundled "arabicfoods.pdf", with the same banner and interstitial ad
 * setup as Main2Activity but its own layout and banner container. onCreate loads both ads,
 * restores the last page from this activity's private preferences, and opens the asset there with
 * vertical swiping and a scroll handle. onStop saves the viewer's current page under the same key.
 * Back shows a ready interstitial, whose dismiss or click returns to MainActivity, or else goes
 * there straight away. The options menu shares the app, opens two web pages, or moves one page up
 * or down.
 */
package com.selrelio.arabian_recipes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.pdf.PdfFile;
import app.listener.ViewsTitleListener;
import app.viewer.pdf.core.listener.LoadCompleteListener;
import app.viewer.pdf.core.listener.PageChangeListener;
import app.scrollhandle.DefaultScrollHandle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.barteksc.pdfviewer.PDFView;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

public class ViewsActivity extends AppCompatActivity implements PageChangeListener, LoadCompleteListener {



    /**
     * savedPage comes from preferences in onCreate and is refreshed in onStop. currentPage is
     * seeded from it and picks the opening page.
     */
    public Integer currentPage;
    public Integer savedPage;

    public PDFView pdfView;
    public String pdfName;

    public static final String logTag = ViewsActivity.class.getSimpleName();

    /**
     * Recursively logs each bookmark's title and page at error level. The prefix grows by one dash
     * per nesting level: "-" at the top, "--" below it.
     */
    public  void logBookmarks(List<PdfFile.Bookmark> tree, String sep) {
        for (PdfFile.Bookmark bookmark : tree) {
            Log.e(logTag, String.format("%s %s, p %d", sep, bookmark.title, bookmark.pageIndex));
            if(!bookmark.children.isEmpty())
                logBookmarks(bookmark.children, sep + "-");
        }
    }
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    /**
     * A static field, shared across instances, set to true once an interstitial is shown.
     */
    public static boolean interstitialDisplayed = false;
    @Override
    public void onBackPressed() {

        // Check if Interstitial Ad has been loaded
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        } else {
            // Interstitial Ad was not loaded, go back to the main screen.
            Intent i = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings back an existing MainActivity and finishes what sits above it,
            // rather than adding another instance.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(i);
            // Reached only when no ad is shown.
            MainNavigation.onReturnToMain();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       setContentView(R.layout.activity_views);

        // banner ads
        AudienceNetworkAds.initialize(this);
        // The banner view goes into its container before loadAd is called.
        bannerAd = new AdView(this, "", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container_audience_network_2);

        // Add the ad view to the activity layout
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "");

// Create listeners for the Interstitial Ad

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                interstitialDisplayed = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissing the interstitial completes the return to the main screen that back
                // deferred.
                Intent i = new Intent(ViewsActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicking the interstitial also returns to the main screen.
                Intent i = new Intent(ViewsActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // CacheFlag.ALL requests that all ad assets be cached at load time, ready for show().
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

        // Preferences here belong to this activity class only, so the saved page is kept apart
        // from Main2Activity's. A missing value gives page 0.
        savedPage = getPreferences(MODE_PRIVATE).getInt("retrievedPage", 0);

        //gets retrieved page data
       currentPage = savedPage;

        pdfView = findViewById(R.id.pdf_viewer);
        pdfName= "arabicfoods.pdf";
        // The name must match an asset bundled with the app.
        PDFView.Configurator configurator = pdfView.fromAsset(pdfName);
        // Opens at the page stored when the activity last stopped.
        configurator.defaultPage(currentPage);
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(false);
        configurator.onPageChangeListener = this;
        configurator.onPageChangeListener = new ViewsTitleListener(this);
        configurator.enableAnnotationRendering(true);
        configurator.onLoad(this);
        configurator.scrollHandle(new DefaultScrollHandle(this));
        // Applies the configuration and begins loading. onLoadComplete follows when the document
        // is ready.
        configurator.load();

    }

    @Override
    public void onLoadComplete(int nbPages) {

        pdfView.getDocumentMeta();
        // Writes the table of contents to the log, with nesting shown by dashes.
        logBookmarks(pdfView.getTableOfContents(), "-");

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

        // remembers the current page and shows it in the title
        currentPage = page;
        // The zero-based page is shown one-based. Index 4 of 20 pages reads "arabicfoods.pdf 5 /
        // 20".
        setTitle(String.format("%s %s / %s", pdfName, page + 1, pageCount));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Full screen is set again after each configuration change that reaches this method.
        super.onConfigurationChanged(newConfig);
        //Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_menu_views, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each item id is tested in turn, and the superclass result is returned in every case.
        if (item.getItemId() == R.id.sharethisApp_views) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Best Arabic food recipes  apps in playstore");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.arabian_recipes");
            startActivity(Intent.createChooser(sendIntent, "Share With"));

        }
        if (item.getItemId() == R.id.contact_with_developer_views) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("https://www.facebook.com/example.apps"));
            startActivity(intent);

        }
        if (item.getItemId() == R.id.contact_with_facebook_views) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("https://www.facebook.com/example.developer"));
            startActivity(intent);

        }
        if (item.getItemId() == R.id.upButton_views) {

            // Moves one page before the viewer's current page, as read from the viewer rather than
            // from currentPage.
            pdfView.jumpTo(pdfView.getCurrentPage() - 1);

        }
        if (item.getItemId() == R.id.downButton_views) {

            // Moves one page after the viewer's current page.
            pdfView.jumpTo(pdfView.getCurrentPage() + 1);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Takes the page from the viewer at stop time for onCreate to restore. apply() saves it
        // asynchronously.
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        //saves the current page onStop lifecycle
        savedPage = pdfView.getCurrentPage();
        editor.putInt("retrievedPage", savedPage);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        // The ads hold this activity; release them with it.
        bannerAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }


}
