/*
 * Robolectric tests of the add-question form, run against the TestServer rule: a valid submission,
 * rejected input, a stopped server and a server error. Each test goes through fill, which sets the
 * question, the first and third option fields, the answer and the category, then presses submit
 * the way a user would.
 */
package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class AddNewQuestionActivityTest {

    @Rule
    public final TestServer server = new TestServer();
    private AddNewQuestionActivity activity;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume before the test touches its
        // views.
        activity = Robolectric.buildActivity(AddNewQuestionActivity.class).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void fill(String question, String option1, String option3, String answer, String category) {
        field(R.id.newQuestionsEt).setText(question);
        field(R.id.newOptions1Et).setText(option1);
        field(R.id.newOptions3Et).setText(option3);
        field(R.id.newAnswerEt).setText(answer);
        field(R.id.categoryEt).setText(category);
        activity.findViewById(R.id.submitBtn).performClick();
    }

    @Test
    public void aNewQuestionIsPostedAndTheThankYouClearsTheForm() throws Exception {
        // The options carry stray spaces, and the body check below expects them trimmed, so
        // "newton " is sent as "newton".
        fill("Unit of force?", "newton ", " joule", "newton", "Physics");
        // takeRequest blocks until the POST reaches the server, so the body can be read without
        // running the looper.
        String body = server.get().takeRequest().getBody().readUtf8();
        // The JSON key names are matched exactly as the app sends them; the whole body is the
        // failure message.
        assertTrue(body, body.contains("\"question\":\"Unit of force?\"") && body.contains("\"options\":[\"newton\",\"joule\"]")
                && body.contains("\"catrgoryName\":\"Physics\"") && body.contains("\"action\":\"add new question\""));
        // The thank-you dialog appears only after the reply arrives on another thread, so the main
        // looper is run until the dialog exists.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alertTitleTv) != null);
        assertEquals("Thank you!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitleTv)).getText().toString());
        // Confirming the dialog must empty the form fields.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveTv).performClick();
        assertEquals("", field(R.id.newQuestionsEt).getText().toString());
        assertEquals("", field(R.id.newOptions1Et).getText().toString());
    }

    @Test
    public void missingFieldsAreFlaggedAndNothingIsSent() {
        // Three submissions, each with one bad field: an empty question, a whitespace-only third
        // option that leaves a single real option, and a blank category.
        fill("", "newton", "joule", "newton", "Physics");
        assertEquals("Please enter the question.", field(R.id.newQuestionsEt).getError().toString());
        fill("Unit of force?", "newton", "  ", "newton", "Physics");
        assertEquals("Please enter at least two options.", ShadowToast.getTextOfLatestToast());
        fill("Unit of force?", "newton", "joule", "newton", " ");
        assertEquals("Please enter a category", ShadowToast.getTextOfLatestToast());
        // None of the three rejected submissions reached the server.
        assertEquals(0, server.get().getRequestCount());
    }

    @Test
    public void withNoServerTheQuestionFailsWithAToast() throws Exception {
        // With the server stopped, the connection itself fails instead of returning an error code.
        server.stop();
        fill("Unit of force?", "newton", "joule", "newton", "Physics");
        TestServer.waitFor(() -> "Failed to submit question.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aQuestionTheServerRejectsFailsWithAToastAndKeepsTheForm() throws Exception {
        // A 400 reply must be handled as a failure, the same way as a dropped connection.
        server.postResponse = new MockResponse().setResponseCode(400);
        fill("Unit of force?", "newton", "joule", "newton", "Physics");
        TestServer.waitFor(() -> "Failed to submit question.".equals(ShadowToast.getTextOfLatestToast()));
        // No titled alert is shown, and the typed question is kept.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.alertTitleTv));
        assertEquals("Unit of force?", field(R.id.newQuestionsEt).getText().toString());
    }
}
