/*
 * Lets the user report a problem with a quiz question. newInstance puts the Quiz on the intent,
 * and postData reads it back. The user picks a report type from a radio dialog and fills in an
 * email and feedback. Submit validates the fields, then posts a Report through Retrofit while a
 * progress dialog held in a field is shown. The callbacks and onDestroy close that dialog. The
 * chosen type is stored in Persister under "kk" and read back to pre-check the chooser the next
 * time it opens.
 */
package com.seltania.quizapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.R;
import com.seltania.quizapp.helpers.Persister;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.OptionItemListener;
import com.seltania.quizapp.models.Quiz;
import com.seltania.quizapp.models.Report;
import com.seltania.quizapp.services.ApiClient;

import es.dmoral.toasty.Toasty;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportQuestionActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView reportTypeTv;
    private EditText emailAddressEt, feedbackEv;
    /**
     * Created anew by each submit in postData and dismissed by the callbacks or by onDestroy; it
     * stays null until the first submit, which is why onDestroy checks it.
     */
    private Dialog progress;

    /**
     * Holds the view id of the last checked radio button, and stays -1 until the user picks a
     * type.
     */
    int selectedType = -1;

    /**
     * postData reads the Quiz back with getParcelableExtra under the same "dataPassKey" key, so
     * the two keys must match.
     */
    public static Intent newInstance(Context context, Quiz quiz) {
        Intent intent = new Intent(context, ReportQuestionActivity.class);
        intent.putExtra("dataPassKey", quiz);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_question);
        initView();
    }

    /**
     * A report still in flight is still sent; its answer is no longer shown on this screen.
     */
    @Override
    protected void onDestroy() {
        if (progress != null) progress.dismiss();
        super.onDestroy();
    }


    private void initView() {

        initToolbar();
        Button submitReportBtn = findViewById(R.id.submitReportBtn);
        emailAddressEt = findViewById(R.id.emailAddressEt);
        feedbackEv = findViewById(R.id.feedbackEv);
        reportTypeTv = findViewById(R.id.reportTypeTv);
        // The activity itself handles this click in its onClick, which opens the report-type
        // chooser.
        reportTypeTv.setOnClickListener(this);
        submitReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so only one error shows
                // at a time. The emptiness checks read the untrimmed text, while the pattern check
                // uses the trimmed copy; for example, "  " passes the first check, then its
                // trimmed form "" fails the pattern.
                String email = emailAddressEt.getText().toString().trim();

                if (emailAddressEt.getText().toString().isEmpty()) {
                    emailAddressEt.setFocusable(true);
                    emailAddressEt.setError("Please enter your email address.");

                } else if (feedbackEv.getText().toString().isEmpty()) {
                    feedbackEv.setFocusable(true);
                    feedbackEv.setError("Please enter the feedback.");

                } else if (reportTypeTv.getText().toString().equalsIgnoreCase("Select Report Type")) {
                    reportTypeTv.setFocusable(true);
                    reportTypeTv.setError("Please select report type.");

                } else if (!email.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
                    emailAddressEt.setError("Invalid Email Address.");
                    displayToast("Invalid Email Address.", getString(R.string.string_toasty_error));

                } else {
                    postData();
                }
            }
        });


    }


    private void initToolbar() {
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle("Report Question");
        builder.showBackBtn(new OptionItemListener() {
            @Override
            public void onItemSelected(View item) {
                onBackPressed();
            }
        });
        builder.build();
    }

    /**
     * Shows a non-cancelable progress dialog so the user cannot submit again while it is up. It
     * then builds the Report from the fields, the Quiz and the app name, and sends it
     * asynchronously. Retrofit on Android delivers the callbacks on the main thread.
     */
    private void postData() {

        progress = new Dialog(ReportQuestionActivity.this);
        progress.setContentView(R.layout.li_progress_dialog);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progress.setContentView(R.layout.li_progress_dialog);
        progress.setCancelable(false);
        TextView progressAlertMessageTv = progress.findViewById(R.id.progressAlertMessageTv);
        TextView progressAlertTitleTv = progress.findViewById(R.id.progressAlertTitleTv);

        progressAlertMessageTv.setText("Please Wait");
        progressAlertTitleTv.setText("Sending");

        progress.show();

        Quiz quiz =  getIntent().getParcelableExtra("dataPassKey");
        // The report type is sent as the label text shown on screen, not as the radio button's id.
        Report report = new Report(reportTypeTv.getText().toString(),
                emailAddressEt.getText().toString(), feedbackEv.getText().toString(), quiz, this.getString(R.string.app_name));

        // A new Retrofit instance is built for each submission against POST_BASE_URL, with Gson as
        // the converter for the Report.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.POST_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiClient client = retrofit.create(ApiClient.class);
        Call<ResponseBody> call = client.reportQuestion(report);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // onResponse runs for any HTTP status; an error status keeps the screen and its
                // text so the user can send again.
                if (isDestroyed()) return;
                progress.dismiss();
                // On success, the thank-you dialog's OK button closes both the dialog and this
                // screen.
                if (response.isSuccessful()) {
                    showDialog("Thank you for reporting the issue.", "", getString(R.string.string_ok), null);
                } else {
                    displayToast("Failed to send report.", getString(R.string.string_toasty_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // After the activity is destroyed, the callback returns without touching the
                // dialog or views.
                if (isDestroyed()) return;
                progress.dismiss();
                displayToast("Failed to send report.", getString(R.string.string_toasty_error));
                // Unlike an error status, a network failure leaves the screen, so the typed text
                // is lost.
                onBackPressed();
            }
        });
    }


    /**
     * Picks a Toasty style by comparing the type with the four toast string resources, ignoring
     * case; a type that matches none of them shows nothing.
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

    /**
     * The positive button always gets a listener that closes the dialog and the screen. The
     * negative one gets a listener only when its label is non-null. An empty title hides the title
     * view, which is what the only caller's "" does.
     */
    private void showDialog(String message, String title, String positiveButton, String negativeButton) {
        final Dialog dialog = new Dialog(ReportQuestionActivity.this);
        dialog.setContentView(R.layout.li_alertboxes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView alertTitleTv = dialog.findViewById(R.id.alertTitleTv);
        if (title.equals(null) || title.isEmpty()) {
            alertTitleTv.setVisibility(View.GONE);
        } else {
            alertTitleTv.setText(title);
        }
        TextView alertPositiveTv = dialog.findViewById(R.id.alertPositiveTv);
        TextView alertNegativeTv = dialog.findViewById(R.id.alertNegativeTv);
        alertPositiveTv.setText(positiveButton);
        alertNegativeTv.setText(negativeButton);

        TextView alertMessageTv = dialog.findViewById(R.id.alertMessageTv);
        alertMessageTv.setText(message);

        dialog.show();

        alertPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        if (negativeButton!=null){
            alertNegativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * The chooser is non-cancelable, so it closes only when a type is checked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reportTypeTv) {
            final Dialog dialog = new Dialog(ReportQuestionActivity.this);
            dialog.setContentView(R.layout.li_report_type);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.show();

            RadioGroup reportTypeRg = dialog.findViewById(R.id.reportTypeRg);

            reportTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is a view id, so the button is looked up inside the dialog's
                    // layout.
                    RadioButton radioButton = dialog.findViewById(checkedId);
                    radioButton.setChecked(true);
                    // A checked-change event also fires when the pre-check below checks the saved
                    // button. On the first opening that is the first type, so the chooser sets its
                    // label and closes at once.
                    selectedType = checkedId;
                    Persister.with(ReportQuestionActivity.this).persist("kk", checkedId);
                    reportTypeTv.setText(radioButton.getText());
                    dialog.dismiss();
                }
            });

            // The value saved under "kk" is passed to getChildAt. A null result, for an
            // out-of-range value, leaves nothing checked, so the dialog stays open until the user
            // chooses.
            RadioButton radioButton = (RadioButton) reportTypeRg.getChildAt(Persister.with(this).getPersistedIntValue("kk"));
            if (radioButton!=null) radioButton.setChecked(true);
        }
    }
}
