/*
 * Start screen, choosing among the morning, afternoon and evening sections. Its click handling
 * mirrors BomDia's. A click records the section's home screen in nextScreen. Then either the held
 * interstitial is shown with a MainActivityListener callback or, with none held, the screen starts
 * directly through proceed.
 */
package com.alnelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class MainActivity extends Activity implements View.OnClickListener {
    public InterstitialAd fullScreenContent;
    public Class<?> nextScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // A null result means every click goes straight through proceed.
        fullScreenContent = InterstitialAd.load(this);
        findViewById(R.id.icManha).setOnClickListener(this);
        findViewById(R.id.icTarde).setOnClickListener(this);
        findViewById(R.id.icNoite).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icManha:
                nextScreen = BomDia.class;
                break;
            case R.id.icTarde:
                nextScreen = BoaTarde.class;
                break;
            case R.id.icNoite:
                nextScreen = BoaNoite.class;
                break;
            default:
                // Other views change nothing and show no ad.
                return;
        }
        // the ad, while one is loaded, goes first; its listener then proceeds
        if (fullScreenContent != null) {
            fullScreenContent.setFullScreenContentCallback(new MainActivityListener(this));
            fullScreenContent.show(this);
        } else {
            proceed();
        }
    }

    /**
     * Starts the section picked by the last click, so onClick has to have run first.
     */
    public void proceed() {
        startActivity(new Intent(this, nextScreen));
    }
}
