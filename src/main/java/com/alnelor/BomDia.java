/*
 * Home screen of a section, whose four icons lead to its menu, editor, camera and apps pages. A
 * click first records its target in nextScreen. When an interstitial is held, it is shown with the
 * callback from adListener; otherwise proceed starts the target at once. The screen classes live
 * in fields, so BoaTarde and BoaNoite reuse all of this by reassigning them in their constructors.
 */
package com.alnelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class BomDia extends Activity implements View.OnClickListener {
    public InterstitialAd fullScreenContent;
    public Class<?> nextScreen;
    // the section's screens; BoaTarde and BoaNoite set their own
    public Class<?> menuScreen = MenuImagesDia.class, editScreen = EditImageDia.class,
            camScreen = CamCaptureDia.class, appsScreen = MainAppsDia.class;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.section);
        // Loaded once per creation; a null result means every click goes straight through proceed.
        fullScreenContent = InterstitialAd.load(this);
        findViewById(R.id.icMenu).setOnClickListener(this);
        findViewById(R.id.icEdit).setOnClickListener(this);
        findViewById(R.id.getCam).setOnClickListener(this);
        findViewById(R.id.icApps).setOnClickListener(this);
    }

    /**
     * Overridden by the other sections so the ad callback is their own listener class; a new one
     * is attached on every click.
     */
    public FullScreenContentCallback adListener() {
        return new BomDiaListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icMenu:
                nextScreen = menuScreen;
                break;
            case R.id.icEdit:
                nextScreen = editScreen;
                break;
            case R.id.getCam:
                nextScreen = camScreen;
                break;
            case R.id.icApps:
                nextScreen = appsScreen;
                break;
            // Other views leave nextScreen as it was and show no ad.
            default:
                return;
        }
        // the ad, while one is loaded, goes first; its listener then proceeds
        if (fullScreenContent != null) {
            fullScreenContent.setFullScreenContentCallback(adListener());
            fullScreenContent.show(this);
        } else {
            proceed();
        }
    }

    /**
     * Starts whatever nextScreen holds, so it has to run after onClick has chosen a screen.
     */
    public void proceed() {
        startActivity(new Intent(this, nextScreen));
    }
}
