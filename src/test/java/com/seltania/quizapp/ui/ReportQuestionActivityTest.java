/*
 * Robolectric tests for the screen that posts a question report to the test server. setUp builds
 * the screen for one single-answer question and keeps the controller, so a test can later drive
 * the activity through pause, stop and destroy. fill types the email and feedback and taps submit.
 * The tests then check the recorded request, field errors, toasts and dialogs. The server rule
 * exposes its mock server through get(), takes a replacement answer through postResponse, and
 * stop() leaves nothing listening.
 */
package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.TestServer;
import com.seltania.quizapp.models.Quiz;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReportQuestionActivityTest {

    @Rule
    public final TestServer server = new TestServer();
    /**
     * The controller is kept so that one test can pause, stop and destroy the activity while its
     * report is still being sent.
     */
    private ActivityController<ReportQuestionActivity> controller;
    private ReportQuestionActivity activity;

    @Before
    public void setUp() throws Exception {
        Quiz quiz = new Quiz(7, "single", "<p>V = ?</p>", new ArrayList<>(Arrays.asList("I/R", "IR")), "2", "", "");
        controller = Robolectric.buildActivity(ReportQuestionActivity.class,
                ReportQuestionActivity.newInstance(RuntimeEnvironment.getApplication(), quiz)).setup();
        activity = controller.get();
    }

    private void fill(String email, String feedback) {
        ((EditText) activity.findViewById(R.id.emailAddressEt)).setText(email);
        ((EditText) activity.findViewById(R.id.feedbackEv)).setText(feedback);
        activity.findViewById(R.id.submitReportBtn).performClick();
    }

    @Test
    public void aReportOfTheChosenTypeIsPostedAndThanked() throws Exception {
        // Generated view ids start at 1 in a new app process, as a new user has it; earlier tests moved them on.
        Field nextGeneratedId = View.class.getDeclaredField("sNextGeneratedId");
        nextGeneratedId.setAccessible(true);
        ((AtomicInteger) nextGeneratedId.get(null)).set(1);
        // After the first tap the label reads "Wrong Answer". The second tap must leave the type
        // chooser dialog showing.
        activity.findViewById(R.id.reportTypeTv).performClick();
        assertEquals("Wrong Answer", ((TextView) activity.findViewById(R.id.reportTypeTv)).getText().toString());
        activity.findViewById(R.id.reportTypeTv).performClick();
        assertTrue("the chooser stays open on its second opening", ShadowDialog.getLatestDialog().isShowing());
        RadioGroup types = ShadowDialog.getLatestDialog().findViewById(R.id.reportTypeRg);
        // Index 3 is the fourth radio button. Clicking it closes the chooser and sets the label to
        // "Other".
        types.getChildAt(3).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Other", ((TextView) activity.findViewById(R.id.reportTypeTv)).getText().toString());

        fill("Jane.Doe@mail.Example-2.com", "The answer should be IR.");
        // This waits up to five seconds for the POST to reach the server.
        RecordedRequest request = server.get().takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/catch_new_report_questions.php", request.getPath());
        String body = request.getBody().readUtf8();
        // The body is passed as the assertion message, so a failure shows exactly what was sent.
        assertTrue(body, body.contains("\"reportType\":\"Other\"") && body.contains("\"emailAddress\":\"Jane.Doe@mail.Example-2.com\"")
                && body.contains("\"feebback\":\"The answer should be IR.\"") && body.contains("\"question\":\"\\u003cp\\u003eV \\u003d ?\\u003c/p\\u003e\""));
        // The thank-you dialog appears only after the server's answer arrives, so this polls for
        // it.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTv) != null);
        assertEquals("Thank you for reporting the issue.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTv)).getText().toString());
    }

    @Test
    public void emptyFieldsAndABadEmailAreFlaggedAndNothingIsSent() {
        // Each submit below is stopped by a different check: an empty email, then empty feedback,
        // then a badly formed email. The first two set an error on their field; the third shows a
        // toast.
        activity.findViewById(R.id.reportTypeTv).performClick();
        fill("", "Wrong answer");
        assertEquals("Please enter your email address.", ((EditText) activity.findViewById(R.id.emailAddressEt)).getError().toString());
        fill("user@example.com", "");
        assertEquals("Please enter the feedback.", ((EditText) activity.findViewById(R.id.feedbackEv)).getError().toString());
        fill("user at example", "Wrong answer");
        assertEquals("Invalid Email Address.", ShadowToast.getTextOfLatestToast());
        // No invalid form reached the server.
        assertEquals(0, server.get().getRequestCount());
    }

    @Test
    public void withNoServerTheReportFailsWithAToast() throws Exception {
        // With the server stopped the connection fails. The screen shows a toast and finishes.
        server.stop();
        activity.findViewById(R.id.reportTypeTv).performClick();
        fill("user@example.com", "Wrong answer");
        TestServer.waitFor(() -> "Failed to send report.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReportTheServerRejectsFailsWithAToastAndKeepsTheText() throws Exception {
        // A 500 answer fails the report, but the screen stays open with the typed feedback kept.
        server.postResponse = new MockResponse().setResponseCode(500);
        activity.findViewById(R.id.reportTypeTv).performClick();
        fill("user@example.com", "Wrong answer");
        TestServer.waitFor(() -> "Failed to send report.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("Wrong answer", ((EditText) activity.findViewById(R.id.feedbackEv)).getText().toString());
        // The latest dialog has no message view, so no thank-you dialog was shown.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTv));
    }

    @Test
    public void aReportLeftWhileSendingIsStillSentAndItsAnswerShowsNothing() throws Exception {
        // The answer is held back 300 ms, so the activity can be destroyed while the report is
        // still in flight.
        server.postResponse = new MockResponse().setBody("{}").setHeadersDelay(300, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.reportTypeTv).performClick();
        fill("user@example.com", "Wrong answer");
        Dialog progress = ShadowDialog.getLatestDialog();
        // Destroying the activity dismisses its progress dialog, but the request is still sent.
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
        assertTrue("still sent", server.get().takeRequest(5, TimeUnit.SECONDS) != null);
        // Waiting longer than the 300 ms delay, then idling, lets the late answer be handled. The
        // latest dialog stays the progress one, so that answer showed nothing.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }
}
