/*
 * Shows a learning resource. newInstance passes its relative path and a title; the path is
 * appended to BASE_URL and its ending picks the display. A PDF is downloaded once through
 * DownloadManager and then opened in an outside viewer. An .html page loads in a WebView with an
 * error panel, and anything else is loaded as an image with Glide. A receiver registered in
 * onCreate and unregistered in onDestroy matches the download id; on success it stores the folder
 * in Persister and reruns initView, which then finds the stored path and opens the file.
 */
package com.seltania.quizapp.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.analytics.HitBuilders;
import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.R;
import com.seltania.quizapp.helpers.Persister;
import com.seltania.quizapp.helpers.QuizApp;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.OptionItemListener;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class ResourcesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Relative path from the intent; it is joined to BASE_URL in initView and also cut down to the
     * bare file name by the download receiver.
     */
    private String url;
    private String title;
    private View no_internet_li;
    private QuizApp application;
    private ProgressBar loadingView;
    /**
     * Stays 0 until downloadpdf enqueues a download; the receiver reacts only to a completion
     * carrying this id.
     */
    private long downloadID;
    private ImageView imageDisplay;

    public static Intent newInstance(Context context, String url, String title) {
        Intent intent = new Intent(context, ResourcesActivity.class);
        intent.putExtra("dataPassKey", url);
        intent.putExtra("dataPassKey2", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);

        url = getIntent().getStringExtra("dataPassKey");
        title = getIntent().getStringExtra("dataPassKey2");
        application = (QuizApp) getApplication();
        initView();

        // Completions are heard only while this screen exists, so a download that finishes after
        // the user leaves is never recorded and will be fetched again on the next visit.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onDownloadComplete);
    }

    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The id is -1 when the broadcast carries no id extra.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID != id) return;
            // A failed download is not saved, so the next visit starts it again.
            Cursor download = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id));
            // moveToFirst returns false when the query finds no row, and that case counts as a
            // failure.
            boolean successful = download.moveToFirst() && download.getInt(download.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            download.close();
            if (successful) {
                // Saves the public Downloads directory under the bare file name, so two paths
                // ending in the same name share one entry.
                Persister.with(ResourcesActivity.this).persist(url.substring(url.lastIndexOf('/') + 1), "" + Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                displayToast("Download Completed.", getString(R.string.string_toasty_success));
                // On the rerun, initView finds the stored path and opens the PDF at once.
                initView();
            }

        }
    };

    /**
     * Called from onCreate, from the download receiver and from retry. Each call rebinds every
     * view and listener, rebuilds the toolbar and requests a new ad, so every step here must be
     * safe to repeat.
     */
    private void initView() {

        loadingView = findViewById(R.id.loadingView);
        imageDisplay = findViewById(R.id.imageDisplay);
        no_internet_li = findViewById(R.id.no_internet_li);
        TextView retryTv = findViewById(R.id.retryTv);
        retryTv.setOnClickListener(this);
        final WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        initToolbar(title);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_id));
        // Initialize the Mobile Ads SDK.

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });
        // The banner from the layout is the one loaded, and the listener makes it visible once an
        // ad arrives.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);

            }

        });

        // For example, BASE_URL plus "notes/ch1.pdf" gives a fileName of "ch1.pdf", the name used
        // both for the saved file and as the Persister key.
        String webpageUrl = BuildConfig.BASE_URL + url;
        String fileName = webpageUrl.substring(webpageUrl.lastIndexOf('/') + 1);


        // The ending checks are case-sensitive, so a path ending in ".PDF" falls through to the
        // image branch.
        if (webpageUrl.endsWith(".pdf")) {
            setAnalytics("PDF");

            // A stored value for this file name means a download of it has completed. It is keyed
            // by the bare file name, so two paths ending in the same name share one entry.
            String resourceDownloadPath = Persister.with(this).getPersistedWithoutBaseUrl(fileName);
            if (resourceDownloadPath != null) {

                no_internet_li.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);

                // openPdf joins the stored folder and the file name into the path it hands to the
                // viewer.
                openPdf(resourceDownloadPath, fileName);

            } else {

                // Offline, only the retry panel shows, and its retry text reruns this method.
                if (isNetworkConnected()) {

                    no_internet_li.setVisibility(View.GONE);

                    webView.setVisibility(View.GONE);
                    // Without storage permission, downloadpdf only requests it and enqueues
                    // nothing; a later call to initView tries again.
                    downloadpdf(fileName, webpageUrl);
                } else {
                    no_internet_li.setVisibility(View.VISIBLE);
                }
            }

        } else if (fileName.endsWith(".html")) {
            setAnalytics("HTML");

            webView.setVisibility(View.VISIBLE);
            no_internet_li.setVisibility(View.GONE);
            // The spinner stays up until onPageFinished hides it.
            loadingView.setVisibility(View.VISIBLE);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView.loadUrl(webpageUrl);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView wv, String url) {
                    super.onPageFinished(wv, url);
                    loadingView.setVisibility(View.GONE);
                    // Runs after each finished page load, including the error messages loaded
                    // below.
                    saveHtmlPage();
                }

                @Override
                public void onReceivedError(WebView wv, int err, String des, String fallbackUrl) {
                    try {
                        wv.stopLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wv.clearView();
                    no_internet_li.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    // Other error codes keep the panel but load no message.
                    if (err == ERROR_HOST_LOOKUP || err == ERROR_TIMEOUT) {
                        wv.loadData("There seems to be a problem with your Internet connection. Please try again.", "text/html", "UTF-8");
                    }

                    if (err == ERROR_FILE_NOT_FOUND) {
                        wv.loadData("Page cannot be found on server", "text/html", "UTF-8");
                    }
                }
            });
        } else {
            setAnalytics("Image");

            final Toast toasty = Toasty.info(this, "Downloading has started...", Toast.LENGTH_LONG);
            toasty.setGravity(Gravity.CENTER, 0, 0);

            // The full image URL is the key, and onResourceReady stores 1 there after a successful
            // load. Any other value shows the "Downloading" toast, so it appears only until the
            // image has loaded once.
            int visited = Persister.with(this).getPersistedIntValue(webpageUrl);
            if (visited !=1) toasty.show();
            else toasty.cancel();

            Glide.with(this)
                    .load(webpageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false from either callback lets Glide go on with its
                            // normal handling of the target; each callback only cancels the toast.
                            toasty.cancel();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Persister.with(ResourcesActivity.this).persist(webpageUrl, 1);
                            toasty.cancel();
                            return false;
                        }
                    })
                    .into(imageDisplay);

        }


    }


    /**
     * Hands the saved PDF to a viewer app through the app's FileProvider.
     */
    private void openPdf(String filePath, String fileName) {

        try {
            // The FileProvider authority is the package name plus ".fileprovider", which must
            // match the provider declared in the manifest. A missing viewer app or a path the
            // provider does not cover throws an exception here, and the catch turns it into the
            // error toast.
            File pdfFile = new File(filePath + "/" + fileName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pdfFile), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            displayToast("Failed to display.", getString(R.string.string_toasty_error));
        }
    }

    /**
     * Saves the file into the public Downloads folder under its bare name, over mobile or Wi-Fi,
     * with a notification shown on completion.
     */
    private void downloadpdf(String filename, String link) {

        if (isStoragePermissionGranted()) {

            Uri source = Uri.parse(link);

            DownloadManager.Request request = new DownloadManager.Request(source);
            request.setTitle(filename);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            // The id is kept so the completion receiver can tell this download apart from any
            // other.
            downloadID = dm.enqueue(request);
            Toasty.info(this, "Downloading has started...", Toast.LENGTH_LONG).show();


        }
    }


    /**
     * Sets cache options on a separate WebView and then destroys it. The cache limit is 1024 *
     * 1024 * 40 = 41,943,040 bytes, stored under the app cache directory, and the mode switches to
     * cache-first when offline.
     */
    private void saveHtmlPage() {

        WebView mWebView = new WebView(this);
        final int cacheSize = 1024 * 1024 * 40;

        mWebView.getSettings().setAppCacheMaxSize(cacheSize);

        mWebView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());

        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);


        if (!isNetworkConnected()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.destroy();

    }

    /**
     * On API 23 and later without the grant, it fires request code 1 and returns false at once,
     * without waiting for the user's answer.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means no connection, so the method returns false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private AdView adView;

    private void initToolbar(final String ResTitle) {
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(ResTitle);
        builder.setDisplayHomeAsUpEnabled(true);
        builder.showBackBtn(new OptionItemListener() {
            @Override
            public void onItemSelected(View item) {
                onBackPressed();
            }
        });
        builder.build();
    }


    /**
     * Same styling rules as the matching toast helper: the type is compared with the four toast
     * string resources, ignoring case, and a type that matches none shows nothing.
     */
    private void displayToast(String msgString, String typeString) {

        if (typeString.equalsIgnoreCase(getString(R.string.string_toasty_success))) {

            Toast toast = Toasty.success(this, msgString, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else if (typeString.equalsIgnoreCase(getString(R.string.string_toasty_error))) {

            Toast toast = Toasty.error(this, msgString, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else if (typeString.equalsIgnoreCase(getString(R.string.string_toasty_warning))) {

            Toast toast = Toasty.warning(this, msgString, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else if (typeString.equalsIgnoreCase(getString(R.string.string_toasty_info))) {

            Toast toast = Toasty.info(this, msgString, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retryTv) {
            // A brief fade to 70% alpha gives feedback on the tap, then a full initView chooses
            // the resource type again.
            Animation buttonClick = new AlphaAnimation(1f, .7f);
            v.startAnimation(buttonClick);
            initView();
        }
    }

    /**
     * Each resource view sends one event, with the type as category and the intent's title as
     * action.
     */
    private void setAnalytics(String category) {
        application.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(title)
                .build());
    }
}
