/*
 * Screen where a user enters a question, up to four options, the correct answer and a category,
 * then submits them to the server. The submit button checks the fields in a fixed order.
 * checkOptions fills the shared options map, and postData turns that map into an ordered list
 * inside a NewQuestion body. postData shows a blocking progress dialog and posts through a
 * Retrofit client it builds itself. On a successful reply it shows a confirmation dialog whose OK
 * button clears the form. Back navigation always returns to MainActivity.
 */
package com.seltania.quizapp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.R;
import com.seltania.quizapp.helpers.QuizApp;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.OptionItemListener;
import com.seltania.quizapp.models.NewQuestion;
import com.seltania.quizapp.services.ApiClient;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddNewQuestionActivity extends AppCompatActivity {

    private EditText newQuestionsEt, newOptions1Et, newOptions2Et, newOptions3Et, newOptions4Et, newAnswerEt,
            newCategoryEt;
    /**
     * Keyed by field number 1 to 4 and holding only non-empty, trimmed options. checkOptions fills
     * it, postData reads it, and it is cleared again once the request is queued.
     */
    private HashMap<Integer, String> options = new HashMap<>();
    private Dialog dialog;

    /**
     * Analytics tracker taken from the application object. It is used here only to log that the
     * screen opened.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_question);
        // Views must be bound here before the submit listener can read them.
        initView();
        // Obtain the shared Tracker instance.
        QuizApp application = (QuizApp) getApplication();
        mTracker = application.getDefaultTracker();
        // Log opening this screen as an analytics event.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Left Panel")
                .setAction("Add New Question").build());
    }

    private void initView() {
        initToolbar();
        newQuestionsEt = findViewById(R.id.newQuestionsEt);
        newOptions1Et = findViewById(R.id.newOptions1Et);
        newOptions2Et = findViewById(R.id.newOptions2Et);
        newOptions3Et = findViewById(R.id.newOptions3Et);
        newOptions4Et = findViewById(R.id.newOptions4Et);
        newAnswerEt = findViewById(R.id.newAnswerEt);
        newCategoryEt = findViewById(R.id.categoryEt);

        Button button = findViewById(R.id.submitBtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and only the first failing one is reported. The
                // first answer check is untrimmed, so an answer of only spaces passes it and is
                // then caught by the trimmed check further down, which shows a toast.
                if (!isInternetAvailable()) {

                    displayToast("Please connect to internet before submitting a new question.", getString(R.string.string_toasty_error));
                } else if (newQuestionsEt.getText().toString().isEmpty()) {
                    newQuestionsEt.setError("Please enter the question.");
                    newQuestionsEt.setFocusable(true);
                } else if (newAnswerEt.getText().toString().isEmpty()) {
                    newAnswerEt.setError("Please enter correct answer.");
                    newAnswerEt.setFocusable(true);
                } else if (!checkOptions()) {
                    displayToast("Please enter at least two options.", getString(R.string.string_toasty_error));
                } else if (!newAnswerEt.getText().toString().isEmpty() && !newAnswerEt.getText().toString().trim().isEmpty()) {
                    if (!newCategoryEt.getText().toString().isEmpty() && !newCategoryEt.getText().toString().trim().isEmpty()) {
                        InputMethodManager imm;
                        // Any failure here only skips hiding the keyboard; the submission still
                        // goes ahead.
                        try {
                            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception exception) {
                            // No focused view or keyboard to hide.
                        }
                        postData();
                    } else {
                        displayToast("Please enter a category", getString(R.string.string_toasty_error));
                    }

                } else {
                    displayToast("Please enter correct answer.", getString(R.string.string_toasty_error));
                }
            }
        });
    }

    /**
     * Clears the map first so that a repeated tap does not keep entries from a field the user has
     * since emptied. Trimming turns an option of only spaces into an empty one. For example, "A",
     * "  ", "" and "B " give {1:"A", 4:"B"}, which has size 2, so the method returns true.
     */
    private boolean checkOptions() {
        options.clear();
        newOptions1Et.setText(newOptions1Et.getText().toString().trim());
        newOptions2Et.setText(newOptions2Et.getText().toString().trim());
        newOptions3Et.setText(newOptions3Et.getText().toString().trim());
        newOptions4Et.setText(newOptions4Et.getText().toString().trim());
        if (!newOptions1Et.getText().toString().isEmpty()) options.put(1, newOptions1Et.getText().toString());
        if (!newOptions2Et.getText().toString().isEmpty()) options.put(2, newOptions2Et.getText().toString());
        if (!newOptions3Et.getText().toString().isEmpty()) options.put(3, newOptions3Et.getText().toString());
        if (!newOptions4Et.getText().toString().isEmpty()) options.put(4, newOptions4Et.getText().toString());

        return !(options == null || options.size() <= 1);
    }

    /**
     * The toolbar's back arrow goes through onBackPressed, so it behaves like the system back
     * button.
     */
    private void initToolbar() {
        Toolbar.Builder toolbar = new Toolbar.Builder(this);
        toolbar.setTitle("New Question");
        toolbar.setDisplayHomeAsUpEnabled(true);
        toolbar.showBackBtn(new OptionItemListener() {
            @Override
            public void onItemSelected(View view) {
                onBackPressed();
            }
        });
        toolbar.build();
    }

    /**
     * Starts MainActivity explicitly instead of returning to the previous screen. It then plays
     * the slide-out animation and finishes this activity so it does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(AddNewQuestionActivity.this, MainActivity.class));
        this.overridePendingTransition(0, R.anim.slide_out_right);
        finish();
    }

    /**
     * A question still in flight is still sent; its answer is no longer shown on this screen.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; otherwise
     * it returns false.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        return connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Called only after validation has passed, so options holds at least two entries.
     */
    private void postData() {

        dialog = new Dialog(AddNewQuestionActivity.this);
        dialog.setContentView(R.layout.li_progress_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.li_progress_dialog);
        // The dialog cannot be cancelled, so it stays on screen until one of the request callbacks
        // dismisses it.
        dialog.setCancelable(false);
        TextView notificationMsgTv = dialog.findViewById(R.id.progressAlertMessageTv);
        TextView notificationTitleTv = dialog.findViewById(R.id.progressAlertTitleTv);
        notificationMsgTv.setText("Please Wait");
        notificationTitleTv.setText("Sending");
        dialog.show();

        // Uses its own OkHttp client with 30-second connect, read and write timeouts instead of
        // the shared RetrofitClient. Gson turns NewQuestion into the JSON body.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        ApiClient mApiService = new Retrofit.Builder()
                .baseUrl(BuildConfig.POST_BASE_URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiClient.class);
        List<String> optionList = new ArrayList<>();
        // Filled options in field order, even when some fields were left empty.
        for (String option : new TreeMap<>(options).values()) {
            optionList.add(option);
        }
        // The arguments are the question, the options list, the answer, the app name, the category
        // and a fixed label string, in that order.
        NewQuestion newQuestion = new NewQuestion(newQuestionsEt.getText().toString(), optionList, newAnswerEt.getText().toString(), getString(R.string.app_name), newCategoryEt.getText().toString(), "add new question");
        // Retrofit calls onResponse for any HTTP reply, including error statuses, so only a
        // successful one is thanked. onFailure covers network and I/O errors. On Android both
        // callbacks run on the main thread, which makes the dialog and toast calls valid there.
        mApiService.newQuestion(newQuestion).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isDestroyed()) return;
                dialog.dismiss();
                if (response.isSuccessful()) {
                    showDialog("Thank you!", "Your question is submitted successfully.", getString(R.string.string_ok), null);
                } else {
                    displayToast("Failed to submit question.", getString(R.string.string_toasty_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isDestroyed()) return;
                dialog.dismiss();
                displayToast("Failed to submit question.", getString(R.string.string_toasty_error));
            }
        });
        // The request body has already been built, so clearing the map here does not affect it.
        // The next tap rebuilds the map through checkOptions.
        options.clear();
    }

    /**
     * A null negativeBtn leaves that button's text empty and gives it no click listener.
     */
    private void showDialog(String title, String description, String positiveBtn, String negativeBtn) {
        final Dialog dialog = new Dialog(AddNewQuestionActivity.this);
        dialog.setContentView(R.layout.li_alertboxes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView notificationTitleTv = dialog.findViewById(R.id.alertTitleTv);
        TextView positiveBtnTv = dialog.findViewById(R.id.alertPositiveTv);
        TextView negativeBtnTv = dialog.findViewById(R.id.alertNegativeTv);
        positiveBtnTv.setText(positiveBtn);
        negativeBtnTv.setText(negativeBtn);
        notificationTitleTv.setText(title);
        TextView notificationMsgTv = dialog.findViewById(R.id.alertMessageTv);
        notificationMsgTv.setText(description);
        dialog.show();
        // OK clears every field so the form is ready for another question.
        positiveBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                newQuestionsEt.setText("");
                newOptions1Et.setText("");
                newOptions2Et.setText("");
                newOptions3Et.setText("");
                newOptions4Et.setText("");
                newAnswerEt.setText("");
                newCategoryEt.setText("");
                newQuestionsEt.setFocusable(true);
            }
        });
        if (negativeBtn != null) {
            negativeBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Chooses the Toasty style by comparing toastyType, ignoring case, with the four string
     * resources. A type that matches none of them shows nothing. Every toast is centred on screen.
     */
    private void displayToast(String message, String toastyType) {
        if (toastyType.equalsIgnoreCase(getString(R.string.string_toasty_success))) {
            Toast toast = Toasty.success(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (toastyType.equalsIgnoreCase(getString(R.string.string_toasty_error))) {
            Toast toast = Toasty.error(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (toastyType.equalsIgnoreCase(getString(R.string.string_toasty_warning))) {
            Toast toast = Toasty.warning(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else if (toastyType.equalsIgnoreCase(getString(R.string.string_toasty_info))) {
            Toast toast = Toasty.info(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
