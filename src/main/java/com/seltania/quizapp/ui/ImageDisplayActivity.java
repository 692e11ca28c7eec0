/*
 * Displays a single image whose URL arrives in the launching Intent, below a toolbar titled Quiz
 * Image that has a back button. newInstance puts the URL in the Intent, and initView loads it into
 * the image view with Glide.
 */
package com.seltania.quizapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.seltania.quizapp.R;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.OptionItemListener;

public class ImageDisplayActivity extends AppCompatActivity {
    private static final String DATA_PASS_KEY = "dataPassKey";
    /**
     * The URL goes under this class's own private key, so launches must go through this method for
     * initView to find it.
     */
    public static Intent newInstance(Context context, String  imageUrl){
        Intent intent =new Intent(context, ImageDisplayActivity.class);
       intent.putExtra(DATA_PASS_KEY,imageUrl);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        initView();
    }

    private void initView() {
        initToolbar();
        ImageView questionIv = findViewById(R.id.questionIv);
        String imageUrl=getIntent().getStringExtra(DATA_PASS_KEY);
        // A missing extra leaves the image view empty instead of calling Glide.
        if(imageUrl!=null) {
                Glide.with(questionIv.getContext()).load(imageUrl).into(questionIv);
        }
    }

    public void initToolbar() {
        Toolbar.Builder toolbarBuilder = new Toolbar.Builder(this);
        toolbarBuilder.showBackBtn(new OptionItemListener() {
            @Override
            public void onItemSelected(View view) {
                onBackPressed();
            }
        });
        toolbarBuilder.setTitle("Quiz Image");
        toolbarBuilder.build();
    }
}
