/*
 * Shows the final categories of the subcategory passed in the launching Intent, and starts a quiz
 * for the one tapped, gated on a lives count kept in SharedPreferences. onCreate fetches the
 * subcategory's file through ServicesFactory. The reply arrives in onSuccess, which parses the
 * JSON into the list adapter, or in onFailure, which shows a retry view. When lives are zero, a
 * dialog offers a rewarded video through RewardedAdHelper, or a timed banner when no video is
 * loaded; both paths add BuildConfig.addLives and then lead to QuizActivity with request code 1.
 * The flags isclicked, adRunning, enableBack and bannerRewardRunning are shared across these
 * callbacks to stop double launches and back presses while a reward runs.
 */
package com.seltania.quizapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.R;
import com.seltania.quizapp.adapters.FinalCategoryAdapter;
import com.seltania.quizapp.helpers.Constants;
import com.seltania.quizapp.helpers.QuizApp;
import com.seltania.quizapp.helpers.RewardedAdHelper;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.FinalCategoryClickListener;
import com.seltania.quizapp.interfaces.OptionItemListener;
import com.seltania.quizapp.interfaces.RewardedAdListener;
import com.seltania.quizapp.models.FinalCategory;
import com.seltania.quizapp.models.SubCategory;
import com.seltania.quizapp.services.Result;
import com.seltania.quizapp.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements Result for the file fetch, FinalCategoryClickListener for list taps,
 * RewardedAdListener for the video outcome and View.OnClickListener for the retry, close-icon and
 * banner-image views.
 */
public class FinalCategoryActivity extends AppCompatActivity implements Result , FinalCategoryClickListener, RewardedAdListener, View.OnClickListener {
    private ShimmerFrameLayout loadingView;
    private SubCategory subcategory;
    private RecyclerView finalCategoryRv;
    private FinalCategoryAdapter adapter;
    private View no_internet_li;
    private TextView retryTv;
    /**
     * Extra key under which newInstance stores the SubCategory that onCreate reads back.
     */
    private static final String DATA_PASS_KEY = "dataPassKey";
    private RewardedAdHelper rewardedAdHelper;
    private ConstraintLayout adCl;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private AdView adView;
    private AdView rewardedBannerAdView;
    private ImageView closeBannerRewardIv;
    private Tracker mTracker;
    /**
     * False only while a banner countdown runs; onBackPressed ignores the press then.
     */
    private boolean enableBack = true;
    /**
     * Set when a banner countdown finishes, so the next back press opens the quiz instead of
     * leaving the screen.
     */
    private boolean bannerRewardRunning = false;
    /**
     * Blocks a second quiz launch or dialog from repeated taps; cleared in onPostResume, on cancel
     * and when a reward ends.
     */
    private boolean isclicked;
    /**
     * True from the moment a video or banner reward is requested until it ends or is cancelled, so
     * the positive button cannot start a second one.
     */
    private boolean adRunning = false;
    private ImageView bannerImageAdIv;
    /**
     * Last tapped category, kept so a later reward callback can open its quiz.
     */
    private FinalCategory finalCategory;

    /**
     * The SubCategory must be Parcelable, because onCreate reads it back with getParcelableExtra.
     */
    public static Intent newInstance(Context context, SubCategory subCategory){
        Intent intent =new Intent(context,FinalCategoryActivity.class);
        intent.putExtra(DATA_PASS_KEY,subCategory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_categoty);
        // Must run before initView, because initToolbar takes its title from subcategory.
        subcategory=getIntent().getParcelableExtra(DATA_PASS_KEY);
        initView();
        mTracker = ((QuizApp)getApplication()).getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Sub Category")
                .setAction(subcategory.getName()).build());
        // Uses service id 0; this activity receives the reply through onSuccess, onFailure or
        // onEmptyResponse.
        ServicesFactory servicesFactory=ServicesFactory.newInstance(0,this);
        servicesFactory.getFile(subcategory.getUrl(), subcategory.getFile());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer restarts only when a network is active; onPause stops it either way.
        if (isInternetAvailable()) {
            loadingView.startShimmerAnimation();
        }
        // adapter stays null until onSuccess builds it; once it exists, the rows are redrawn on
        // each return to this screen.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        loadingView.stopShimmerAnimation();
        super.onPause();
    }

    private void initView() {
        initToolbar();
        adCl = findViewById(R.id.adCl);
        no_internet_li=findViewById(R.id.no_internet_li);
        retryTv=findViewById(R.id.retryTv);
        closeBannerRewardIv=findViewById(R.id.closeBannerRewardIv);
        closeBannerRewardIv.setOnClickListener(this);
        retryTv.setOnClickListener(this);
        bannerImageAdIv=findViewById(R.id.bannerImageAdIv);
        bannerImageAdIv.setOnClickListener(this);

        // This AdView and the rewarded banner built below are replaced by the layout's views, so
        // only the layout's size and unit id take effect.
        adView =new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_id));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adView = findViewById(R.id.adViewFinalCat);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner becomes visible only once an ad has loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });


        rewardedBannerAdView =new AdView(this);
        rewardedBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        rewardedBannerAdView.setAdUnitId(getString(R.string.banner_ad_id));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        rewardedBannerAdView = findViewById(R.id.rewardedBanner);
        // This activity is both the context and the listener, so onRewarded and onRewardCancelled
        // receive the video outcome.
        rewardedAdHelper=RewardedAdHelper.newInstance(this,this);

        // Lives are stored under the key LIVES in this private file, which the reward callbacks
        // read and update.
        prefs = getSharedPreferences("QUIZ_PREFERENCES", Context.MODE_PRIVATE);

        isclicked = false;
        loadingView=findViewById(R.id.loadingView);
        finalCategoryRv=findViewById(R.id.finalCategoryRv);
    }

    /**
     * A null argument keeps the previously tapped category. With zero lives and no network, the No
     * Internet dialog appears; with zero lives and a network, No Lives appears; with any other
     * count the quiz opens at once, even offline. Each branch checks isclicked first, so a second
     * tap before onPostResume is ignored.
     */
    @Override
    public void onFinalCategoryClicked(FinalCategory finalCategory) {
        if(finalCategory!= null){
         this.finalCategory=finalCategory;
        }
        if (!isInternetAvailable() && prefs.getInt("LIVES",BuildConfig.defaultLives) == 0) {
            if(!isclicked) {
                isclicked = true;
                showDialog("No Internet", "Please connect to internet to watch reward video ad.", getString(R.string.string_retry), getString(R.string.string_cancel));
            }
        }else{
            if (prefs.getInt("LIVES",BuildConfig.defaultLives) == 0) {
                if(!isclicked) {
                    isclicked = true;
                    showDialog("No Lives", "Watch video to get 15 lives.", "Watch video", getString(R.string.string_cancel));
                }
            } else {

                if(!isclicked){
                    // Started without a request code, so onActivityResult does not refresh the
                    // list after this launch.
                    startActivity(QuizActivity.newInstance(this,finalCategory));
                    isclicked =true;
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* refresh lives after returning from the quiz */
        if(requestCode==1  && resultCode==RESULT_OK){
            adapter.notifyDataSetChanged();
        }
    }
    public void initToolbar() {
        Toolbar.Builder toolbarBuilder = new Toolbar.Builder(this);
        toolbarBuilder.setTitle(subcategory.getName());
        toolbarBuilder.showBackBtn(new OptionItemListener() {
            @Override
            public void onItemSelected(View view) {
                onBackPressed();
            }
        });
        toolbarBuilder.build();
    }

    /**
     * Builds a non-cancelable dialog. The positive button picks its action by comparing the title
     * text, so only the No Lives and No Internet titles start the reward flow. negativeBtnText may
     * be null, and then the negative button gets no listener.
     */
    private void showDialog( String title, String message, String positiveBtnText, @Nullable  String negativeBtnText) {ConstraintLayout adCl=findViewById(R.id.adCl);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.li_alertboxes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView titleTv = dialog.findViewById(R.id.alertTitleTv);
        titleTv.setText(title);
        TextView positiveTv = dialog.findViewById(R.id.alertPositiveTv);
        TextView negativeTv = dialog.findViewById(R.id.alertNegativeTv);
        positiveTv.setText(positiveBtnText);
        negativeTv.setText(negativeBtnText);
        TextView messageTv = dialog.findViewById(R.id.alertMessageTv);
        messageTv.setText(message);
        dialog.show();
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (title.equalsIgnoreCase("No Lives") || title.equalsIgnoreCase("No Internet")) {
                    // The network is checked again at tap time; with none, both flags are cleared
                    // so a category can be tapped again.
                    if (!isInternetAvailable()) {
                        displayToast("Please connect to internet to watch reward video ad.", getString(R.string.string_toasty_error));
                        adRunning = false;
                        isclicked = false;
                    } else {
                        // A loaded video comes first; its outcome returns through onRewarded or
                        // onRewardCancelled.
                        if (rewardedAdHelper.isAdLoaded() && !adRunning) {
                            rewardedAdHelper.showAd();
                            adRunning=true;
                        } else if(!rewardedAdHelper.isAdLoaded()  && !adRunning) {
                            adRunning=true;

                            AdRequest adRequest1 = new AdRequest.Builder().build();
                            rewardedBannerAdView.loadAd(adRequest1);

                            // This separate, non-cancelable progress dialog stays up until the
                            // banner load succeeds or fails.
                            final Dialog dialog = new Dialog(FinalCategoryActivity.this);
                            dialog.setContentView(R.layout.li_progress_dialog);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.li_progress_dialog);
                            dialog.setCancelable(false);
                            TextView messageTv = dialog.findViewById(R.id.progressAlertMessageTv);
                            TextView titleTv = dialog.findViewById(R.id.progressAlertTitleTv);
                            messageTv.setText("Please Wait");
                            titleTv.setText("Loading");
                            dialog.show();
                            rewardedBannerAdView.setAdListener(new AdListener(){
                               @Override
                               public void onAdLoaded() {
                                   super.onAdLoaded();

                                   dialog.dismiss();
                                   // adCl gets this activity as its click listener, but onClick
                                   // has no branch for its id, so tapping the container runs no
                                   // action.
                                   adCl.setVisibility(View.VISIBLE);
                                   adCl.setOnClickListener(FinalCategoryActivity.this);
                                   rewardedBannerAdView.setVisibility(View.VISIBLE);
                                   enableBack=false;
                                   // the banner must stay up for 15 seconds before the lives are granted
                                   new android.os.CountDownTimer(Constants.rewardedVideoDurationMilliseconds,1000){
                                       @Override
                                       public void onTick(long l) {
                                       }

                                       @Override
                                       public void onFinish() {
                                           // When the countdown ends the close icon appears, and
                                           // either that icon or back then opens the quiz. Lives
                                           // grow by BuildConfig.addLives on the stored count, so
                                           // a stored 0 becomes addLives, and back works again.
                                           closeBannerRewardIv.setVisibility(View.VISIBLE);
                                           bannerRewardRunning=true;
                                           adRunning=false;

                                           editor=prefs.edit();
                                           editor.putInt("LIVES",prefs.getInt("LIVES",150)+BuildConfig.addLives);
                                           editor.apply();
                                           isclicked=false;
                                           enableBack=true;
                                           displayToast("Reward Added", getString(R.string.string_toasty_success));
                                       }
                                   }.start();

                               }
                                // On a failed load the same countdown runs over the fallback
                                // image, with the top banner hidden, so the lives are granted
                                // whether or not an ad arrived.
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    dialog.dismiss();
                                    adCl.setVisibility(View.VISIBLE);
                                    adView.setVisibility(View.GONE);
                                    bannerImageAdIv.setVisibility(View.VISIBLE);
                                    adCl.setOnClickListener(FinalCategoryActivity.this);
                                     enableBack=false;
                                    new android.os.CountDownTimer(Constants.rewardedVideoDurationMilliseconds,1000){
                                        @Override
                                        public void onTick(long l) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            closeBannerRewardIv.setVisibility(View.VISIBLE);
                                            bannerRewardRunning=true;
                                            adRunning=false;
                                            editor=prefs.edit();
                                            editor.putInt("LIVES",prefs.getInt("LIVES",150)+BuildConfig.addLives);
                                            editor.apply();
                                            isclicked=false;
                                            enableBack=true;
                                            displayToast("Reward Added", getString(R.string.string_toasty_success));
                                        }
                                    }.start();

                                }
                            });



                        }
                    }
                    // The alert closes after every tap on this button, including the no-network
                    // case.
                    dialog.dismiss();
                }

            }
        });
        if (negativeBtnText != null) {
            negativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel clears both flags, so a later tap can show the dialog again.
                    adRunning=false;
                    isclicked=false;
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * toastType is matched against the four toasty string resources; a type that matches none
     * shows nothing.
     */
    private void displayToast(String toastMessage, String toastType) {
        Toast toast = null;
        if (toastType.equalsIgnoreCase(getString(R.string.string_toasty_success))) {
            toast = Toasty.success(this, toastMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (toastType.equalsIgnoreCase(getString(R.string.string_toasty_error))) {
            toast = Toasty.error(this, toastMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (toastType.equalsIgnoreCase(getString(R.string.string_toasty_warning))) {
            toast = Toasty.warning(this, toastMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (toastType.equalsIgnoreCase(getString(R.string.string_toasty_info))) {
            toast = Toasty.info(this, toastMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Returns true only when an active network exists and reports connected; it does not test
     * whether any server can be reached.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected())
            return false;
        return true;
    }
    /**
     * The response must be a JSON array of FinalCategory. A new adapter replaces any earlier one,
     * for example after a retry.
     */
    @Override
    public void onSuccess(int serviceId, String response) {
        loadingView.stopShimmerAnimation();
        loadingView.setVisibility(View.GONE);
        no_internet_li.setVisibility(View.GONE);
        TypeToken<List<FinalCategory>> token=new TypeToken<List<FinalCategory>>(){};
        Type type=token.getType();
        List<FinalCategory> finalCategoryList=new Gson().fromJson(response,type);
        adapter= new FinalCategoryAdapter(this,this,finalCategoryList);
        finalCategoryRv.setAdapter(adapter);
        finalCategoryRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onFailure(int serviceId, String message) {
        loadingView.stopShimmerAnimation();
        loadingView.setVisibility(View.GONE);
        no_internet_li.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmptyResponse(String message) {
        loadingView.stopShimmerAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if(enableBack & !bannerRewardRunning){
            super.onBackPressed();
        }else if(enableBack & bannerRewardRunning){

            adCl.setVisibility(View.GONE);
            rewardedBannerAdView.setVisibility(View.GONE);
            bannerImageAdIv.setVisibility(View.GONE);
            bannerRewardRunning=false;
            closeBannerRewardIv.setVisibility(View.GONE);
            startActivityForResult(QuizActivity.newInstance(this,finalCategory),1);
            isclicked=true;
        }

    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        isclicked=false;
    }

    @Override
    public void onClick(View view) {
        // Closing the finished banner hides every reward view and opens the quiz with request code
        // 1, as a back press after the countdown does.
        if (view.getId() == R.id.closeBannerRewardIv) {
            adCl.setVisibility(View.GONE);
            rewardedBannerAdView.setVisibility(View.GONE);
            closeBannerRewardIv.setVisibility(View.GONE);
            bannerImageAdIv.setVisibility(View.GONE);

            startActivityForResult(QuizActivity.newInstance(this,finalCategory),1);
            isclicked=true;

        }
        else if(view.getId() == R.id.retryTv){
            // A fade to 70% opacity gives tap feedback, and then the fetch is repeated with the
            // same service id.
            AlphaAnimation animation=new AlphaAnimation(1,0.7f);
            view.startAnimation(animation);
            ServicesFactory servicesFactory = ServicesFactory.newInstance(0, this);
            servicesFactory.getFile(subcategory.getUrl(), subcategory.getFile());
        }else {
            if (view.getId() == R.id.bannerImageAdIv) {
                // Opens the sponsor page in whatever app handles ACTION_VIEW for the link.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://banner-sponsor.example/"));
                startActivity(intent);

            }
        }

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        editor=prefs.edit();
        editor.putInt("LIVES",prefs.getInt("LIVES",150)+BuildConfig.addLives);
        editor.apply();
        displayToast("Reward Added", getString(R.string.string_toasty_success));
        startActivityForResult(QuizActivity.newInstance(this,finalCategory),1);
        isclicked=true;
    }

    @Override
    public void onRewardCancelled() {
        isclicked=false;
        adRunning=false;
    }
}
