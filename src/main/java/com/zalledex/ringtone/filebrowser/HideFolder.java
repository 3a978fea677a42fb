/*
 * Shows the banner layout and posts ActionTask case 18 onto the ad container, so it runs on the UI
 * thread after onCreate has returned.
 */
package com.zalledex.ringtone.filebrowser;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.zalledex.ringtone.R;

import unnamed.ActionTask;
import unnamed.BaseActivity;

public class HideFolder extends BaseActivity {
    public AdView adView;
    public FrameLayout adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_screen);
        this.adContainer = this.findViewById(R.id.ad_view_container);
        this.adContainer.post(new ActionTask(this, 18));
    }
}
