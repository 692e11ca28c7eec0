/*
 * Shows the subcategories of the Category passed in the launching Intent. onCreate reads that
 * category, sets up the toolbar, banner ad and views, logs an analytics event, then requests the
 * category's file with call type 0. The Result callbacks hide the shimmer placeholder and then
 * either fill the RecyclerView from a JSON list or show the retry panel, whose tap repeats the
 * same request. Row taps route by the subcategory's onClick value to another screen, and a flag
 * set on tap and cleared in onPostResume blocks double launches.
 */
package com.seltania.quizapp.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltania.quizapp.R;
import com.seltania.quizapp.adapters.SubCategoriesAdapter;
import com.seltania.quizapp.helpers.QuizApp;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.OptionItemListener;
import com.seltania.quizapp.interfaces.SubCategoryClickListener;
import com.seltania.quizapp.models.Category;
import com.seltania.quizapp.models.SubCategory;
import com.seltania.quizapp.services.Result;
import com.seltania.quizapp.services.ServicesFactory;

import java.util.List;

public class SubCategoriesActivity extends AppCompatActivity implements Result, SubCategoryClickListener, View.OnClickListener {

    /**
     * Read in onCreate and used for the toolbar title, the analytics action and every fetch, so it
     * must be set before initView runs.
     */
    private Category category;
    private RecyclerView subCategoriesRv;
    private Tracker mTracker;
    private ShimmerFrameLayout loadingView;
    private View no_internet_li;
    private AdView adView;

    private boolean isclicked = false;

    /**
     * The extra key must match the one read in onCreate, which reads the category back as a
     * Parcelable.
     */
    public static Intent newInstance(Context context, Category category) {
        Intent subcatIntent = new Intent(context, SubCategoriesActivity.class);
        subcatIntent.putExtra("dataPassKey", category);
        return subcatIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categories);

        // Read before initView because initToolbar takes the title from this category.
        category = getIntent().getParcelableExtra("dataPassKey");

        initView();

        mTracker = ((QuizApp) getApplication()).getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Category").setAction(category.getName()).build());
        ServicesFactory.newInstance(0, this).getFile(category.getUrl(), category.getFile());
    }

    private void initView() {
        initToolbar();

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_id));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner that loads ads is the one from the layout.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner becomes visible only once an ad has loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });

        loadingView = findViewById(R.id.loadingView);
        subCategoriesRv = findViewById(R.id.subCategoriesRv);
        no_internet_li = findViewById(R.id.no_internet_li);
        TextView retryTv = findViewById(R.id.retryTv);
        retryTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The placeholder animates only while a network is reported connected; offline it stays
        // still until a callback hides it.
        if (isInternetAvailable()) {
            loadingView.startShimmerAnimation();
        }
    }

    @Override
    protected void onPause() {
        loadingView.stopShimmerAnimation();
        super.onPause();
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected; no active network
        // counts as offline.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onSuccess(int callType, String response) {
        loadingView.stopShimmerAnimation();
        loadingView.setVisibility(View.GONE);
        no_internet_li.setVisibility(View.GONE);
        // Both call types parse the response as a JSON array of SubCategory and attach a fresh
        // adapter; the TypeToken supplies the generic list type that Gson cannot infer from the
        // class alone.
        if (callType == 0) {
            Gson gson = new Gson();
            List<SubCategory> categoryList = gson.fromJson(response, new TypeToken<List<SubCategory>>() {
            }.getType());
            subCategoriesRv.setAdapter(new SubCategoriesAdapter(this, categoryList));
            subCategoriesRv.setLayoutManager(new LinearLayoutManager(this));
        } else if (callType == 1) {
            Gson gson = new Gson();
            List<SubCategory> categoryList = gson.fromJson(response, new TypeToken<List<SubCategory>>() {
            }.getType());
            subCategoriesRv.setAdapter(new SubCategoriesAdapter(this, categoryList));
            subCategoriesRv.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    public void onFailure(int callType, String message) {
        // On failure the retry panel is shown and the list keeps whatever adapter it already had.
        no_internet_li.setVisibility(View.VISIBLE);
        loadingView.stopShimmerAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyResponse(String emptyResponse) {
        // An empty response hides the placeholder but shows neither the list nor the retry panel.
        loadingView.stopShimmerAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSubCategoryClicked(SubCategory subCategory) {
        // Guards against a second tap starting a duplicate activity; the flag is reset in
        // onPostResume on return, or at once when no screen is started.
        if (!isclicked) {
            isclicked = true;
            switch (subCategory.getOnClick()) {
                case "fc":
                    startActivity(FinalCategoryActivity.newInstance(this, subCategory));
                    break;
                case "sc":
                    // "sc" opens this same screen one level deeper, wrapping the subcategory as a
                    // Category so that its url and file drive the next fetch.
                    startActivity(SubCategoriesActivity.newInstance(this, new Category(subCategory)));
                    break;
                case "image":
                case "pdfs":
                case "html":
                    // The resource address is the url with the file name appended directly, so the
                    // url must already end with any separator the file needs; the subcategory name
                    // is passed along with it.
                    startActivity(ResourcesActivity.newInstance(this, subCategory.getUrl() + subCategory.getFile(), subCategory.getName()));
                    break;
                default:
                    // An unknown onClick value starts no screen, so the flag is cleared at once to
                    // keep later taps working.
                    isclicked = false;
                    break;
            }
        }
    }

    public void initToolbar() {
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(category.getName());
        builder.showBackBtn(new OptionItemListener() {
            @Override
            public void onItemSelected(View view) {
                onBackPressed();
            }
        });
        builder.build();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs whenever this screen comes back to the front, so after returning from any screen
        // opened by a tap, rows accept taps again.
        isclicked = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retryTv) {
            // The fade only gives tap feedback. The retry reuses call type 0 but does not restart
            // or show the placeholder, so the retry panel stays visible until a success hides it.
            v.startAnimation(new AlphaAnimation(1F, 0.7F));
            ServicesFactory.newInstance(0, this).getFile(category.getUrl(), category.getFile());
        }
    }
}
