/*
 * Robolectric tests that open resource files by a path relative to BuildConfig.BASE_URL and check
 * how each kind is shown. An image is loaded into an ImageView and an HTML page into a WebView by
 * its full URL. A PDF is queued with DownloadManager, and only on a successful completion
 * broadcast is it handed to a viewer through a content URI. The PDF test also covers a failed
 * download, a retry on the next visit, and a viewer that cannot be found.
 */
package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.R;
import com.seltania.quizapp.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class ResourcesActivityTest {

    @Rule
    public final TestServer server = new TestServer();
    private final Application context = RuntimeEnvironment.getApplication();

    private ResourcesActivity open(String file, String title) {
        return Robolectric.buildActivity(ResourcesActivity.class,
                ResourcesActivity.newInstance(context, "engineering/resources/" + file, title)).setup().get();
    }

    @Test
    public void anImageIsLoadedFromTheServer() throws Exception {
        ResourcesActivity activity = open("beam.png", "Beam Diagram");
        // The toast is already showing right after setup, before the image has arrived.
        assertEquals("Downloading has started...", ShadowToast.getTextOfLatestToast());
        ImageView image = activity.findViewById(R.id.imageDisplay);
        // The image arrives after setup, so this polls until the ImageView has a drawable.
        TestServer.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void aQuizImageIsShownFullScreen() throws Exception {
        // This screen takes the full URL rather than a path relative to the base.
        ImageDisplayActivity activity = Robolectric.buildActivity(ImageDisplayActivity.class,
                ImageDisplayActivity.newInstance(context, BuildConfig.BASE_URL + "engineering/resources/beam.png")).setup().get();
        ImageView image = activity.findViewById(R.id.questionIv);
        TestServer.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void anHtmlPageIsLoadedInTheWebView() {
        ResourcesActivity activity = open("notes.html", "Study Notes");
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The page is loaded from BASE_URL plus the relative path.
        assertEquals(BuildConfig.BASE_URL + "engineering/resources/notes.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPdfIsDownloadedThenHandedToAViewer() throws Exception {
        // As on a device, the public Download folder lies in the external storage.
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Without the write permission and a storage folder, the download could not be queued.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResourcesActivity activity = open("formulas.pdf", "Formula Sheet");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Only one request is queued, for the full URL. Nothing is opened until the download
        // completes.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(BuildConfig.BASE_URL + "engineering/resources/formulas.pdf",
                shadowOf(downloads.getRequest(0)).getUri().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A failed download is started again on the next visit.
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        // This broadcast carries id 0, which matches the first request. Because that request
        // failed, no viewer is started.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity = open("formulas.pdf", "Formula Sheet");
        // Opening the screen again queues a new request.
        assertEquals(2, downloads.getRequestCount());

        // This success is for request 1. Its broadcast makes the screen start an ACTION_VIEW
        // intent for a PDF content URI under external/Download.
        shadowOf(downloads.getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L);
        context.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content://com.seltania.quizapp.fileprovider/external/Download/formulas.pdf", viewer.getDataString());

        // From here on, starting an intent that no installed activity can handle throws, so the
        // same broadcast now ends in the "Failed to display." toast.
        shadowOf(context).checkActivities(true);
        context.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Failed to display.", ShadowToast.getTextOfLatestToast());
    }
}
