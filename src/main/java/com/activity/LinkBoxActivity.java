/*
 * Shows the page named by the intent's "extra_url" extra in a title-less screen, with its address
 * in a label and a close button that finishes the activity.
 */
package com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseWebActivity;
import unnamed.Ids;
import unnamed.Layouts;

public class LinkBoxActivity extends BaseWebActivity
{
    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first, and leaves the screen only when no
        // earlier page is left.
        if (this.webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // 1 = Window.FEATURE_NO_TITLE
        requestWindowFeature(1);
        setContentView(Layouts.smedia_activity_linkbox);
        // The URL is set before super.onCreate runs.
        setUrl(getIntent().getStringExtra("extra_url"));
        super.onCreate(bundle);
        View view = (ImageView)findViewById(Ids.btn_close_website);
        ((TextView)findViewById(Ids.tv_website_addr)).setText(url);
        view.setOnClickListener(view1 -> {
            onCloseButtonClicked(view1);
        });
    }

    private void onCloseButtonClicked(View view)
    {
        finish();
    }
}
