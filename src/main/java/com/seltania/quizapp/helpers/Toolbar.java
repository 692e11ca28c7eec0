/*
 * Configures a screen's custom toolbar views. A Builder collects an optional title image, title
 * text, back listener and up to three option icons with listeners. build() passes them to a new
 * Toolbar, whose constructor looks up six views in the activity and whose create() applies each
 * setting. Unset values keep their defaults: -1 for images, an empty title and null listeners, and
 * create() leaves those views as the layout has them. The activity's content view should already
 * hold the six ids when build() runs, because findViewById returns null for any id it cannot find.
 */
package com.seltania.quizapp.helpers;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltania.quizapp.R;
import com.seltania.quizapp.interfaces.OptionItemListener;

public class Toolbar {

    /**
     * Each of these views is resolved once by the constructor and only read afterwards by
     * create().
     */
    private ImageView titleIv;
    private ImageView backBtn;
    private TextView titleTv;
    private ImageView optionMenu1;
    private ImageView optionMenu2;
    private ImageView optionMenu3;

    /**
     * Handles each slot on its own. A set value shows the view and, for clickable slots, installs
     * a listener that forwards the clicked View to the matching OptionItemListener. An unset value
     * hides nothing, so that slot keeps its layout visibility.
     */
    private void create(int titleImageResourceId, String title,
                        int optionMenu1ResourceId, int optionMenu2ResourceId,
                        int optionMenu3ResourceId, final OptionItemListener backBtnListener,
                        final OptionItemListener optionMenu1Listener,
                        final OptionItemListener optionMenu2Listener,
                        final OptionItemListener optionMenu3Listener) {

        if (titleImageResourceId != -1) {
            titleIv.setImageResource(titleImageResourceId);
            titleIv.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty is true for both null and "", so setTitle(null) behaves like never
        // setting a title.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }

        // The back button has no flag of its own; passing a listener is what makes it visible.
        if (backBtnListener != null) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backBtnListener.onItemSelected(v);
                }
            });
        }

        // An option icon appears whenever its id is not -1, whatever its listener; the click
        // handler forwards the tapped view.
        if (optionMenu1ResourceId != -1) {
            optionMenu1.setImageResource(optionMenu1ResourceId);
            optionMenu1.setVisibility(View.VISIBLE);
            optionMenu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionMenu1Listener.onItemSelected(v);
                }
            });
        }

        if (optionMenu2ResourceId != -1) {
            optionMenu2.setImageResource(optionMenu2ResourceId);
            optionMenu2.setVisibility(View.VISIBLE);
            optionMenu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionMenu2Listener.onItemSelected(v);
                }
            });

        }

        if (optionMenu3ResourceId != -1) {
            optionMenu3.setImageResource(optionMenu3ResourceId);
            optionMenu3.setVisibility(View.VISIBLE);
            optionMenu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the image-only builder overload leaves this listener unset
                    if (optionMenu3Listener != null) {
                        optionMenu3Listener.onItemSelected(v);
                    }
                }
            });

        }


    }

    /**
     * Private, so instances come only from Builder.build(); each lookup searches the activity's
     * current view hierarchy.
     */
    private Toolbar(AppCompatActivity activity) {
        titleIv = activity.findViewById(R.id.titleIv);
        backBtn = activity.findViewById(R.id.backBtn);
        titleTv = activity.findViewById(R.id.titleTv);
        optionMenu1 = activity.findViewById(R.id.optionMenu1);
        optionMenu2 = activity.findViewById(R.id.optionMenu2);
        optionMenu3 = activity.findViewById(R.id.optionMenu3);
    }

    /**
     * Chained setters overwrite earlier values, so the last call for a slot wins; nothing reaches
     * the views until build().
     */
    public static class Builder {

        /**
         * -1 is the sentinel create() checks to skip an image slot.
         */
        private int titleImageResourceId = -1;
        private String title = "";
        private int optionMenu1ResourceId = -1;
        private int optionMenu2ResourceId = -1;
        private int optionMenu3ResourceId = -1;


        private OptionItemListener backBtnListener = null;
        private OptionItemListener optionMenu1Listener = null;
        private OptionItemListener optionMenu2Listener = null;
        private OptionItemListener optionMenu3Listener = null;

        private AppCompatActivity activity;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setTitleImage(int titleImageResourceId) {
            this.titleImageResourceId = titleImageResourceId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder showBackBtn(OptionItemListener backBtnListener) {
            this.backBtnListener = backBtnListener;
            return this;
        }

        public Builder setOptionMenu1Image(int optionMenu1ResourceId, OptionItemListener optionMenu1Listener) {
            this.optionMenu1ResourceId = optionMenu1ResourceId;
            this.optionMenu1Listener = optionMenu1Listener;
            return this;
        }

        public Builder setOptionMenu2Image(int optionMenu2ResourceId, OptionItemListener optionMenu2Listener) {
            this.optionMenu2ResourceId = optionMenu2ResourceId;
            this.optionMenu2Listener = optionMenu2Listener;
            return this;
        }

        public Builder setOptionMenu3Image(int optionMenu3ResourceId, OptionItemListener optionMenu3Listener) {
            this.optionMenu3ResourceId = optionMenu3ResourceId;
            this.optionMenu3Listener = optionMenu3Listener;
            return this;
        }

        /**
         * Changes only the icon id and keeps any listener stored by an earlier two-argument call.
         */
        public Builder setOptionMenu3Image(int optionMenu3ResourceId) {
            this.optionMenu3ResourceId = optionMenu3ResourceId;
            return this;
        }

        /**
         * Builds a fresh Toolbar on every call and returns nothing. A second call reapplies the
         * settings and replaces the earlier click listeners, since setOnClickListener keeps only
         * one.
         */
        public void build() {
            new Toolbar(activity).create(titleImageResourceId, title,
                    optionMenu1ResourceId, optionMenu2ResourceId, optionMenu3ResourceId,
                    backBtnListener, optionMenu1Listener, optionMenu2Listener, optionMenu3Listener);

        }

        public void setDisplayHomeAsUpEnabled(boolean b) {

        }
    }
}
