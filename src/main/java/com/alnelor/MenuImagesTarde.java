/*
 * Afternoon image menu: after a 2000 ms splash, twelve buttons img13 to img24 receive the
 * thumbnails tumb13 to tumb24 and use this activity as click listener. A click opens the Image13
 * to Image24 activity with the same number. onCreate first asks for WRITE_EXTERNAL_STORAGE,
 * without waiting for the answer before starting the timer. Setup inside onFinish walks a chain of
 * ListenerChain.listenAndFind calls, with currentButton holding the button reached at each step.
 */
package com.alnelor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import buttons.ListenerChain;
import androidx.core.app.ActivityCompat;

public final class MenuImagesTarde extends Activity implements View.OnClickListener{
    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
   /**
    * Holds the latest button in the chain; once onFinish completes it refers to img24.
    */
   public ImageButton currentButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_images_tarde);
        // Request code 1 identifies this request when the result comes back; the dialog and the
        // splash timer run side by side.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} , 1);
        LinearLayout layoutMain = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // INVISIBLE keeps the content's layout space reserved while it is hidden.
        contentLayout.setVisibility(View.INVISIBLE);
        // Total and interval are both 2000 ms, so only onFinish does work, on the UI thread that
        // created the timer.
        new CountDownTimer(2000,2000){
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                     // GONE removes the splash from the layout so the content takes its place.
                     splashLayout.setVisibility(View.GONE);
                     contentLayout.setVisibility(View.VISIBLE);
                     // img13 starts the chain and is looked up directly; every later button comes
                     // back from listenAndFind.
                     currentButton=findViewById(R.id.img13);
                     currentButton.setBackgroundResource(R.drawable.tumb13);

                    // Hands the previous button, this activity and the next id to listenAndFind,
                    // and casts its View result to ImageButton. An id of another view type would
                    // throw ClassCastException.
                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img14);
                    currentButton.setBackgroundResource(R.drawable.tumb14);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img15);
                    currentButton.setBackgroundResource(R.drawable.tumb15);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img16);
                    currentButton.setBackgroundResource(R.drawable.tumb16);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img17);
                   currentButton.setBackgroundResource(R.drawable.tumb17);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img18);
                   currentButton.setBackgroundResource(R.drawable.tumb18);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img19);
                    currentButton.setBackgroundResource(R.drawable.tumb19);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img20);
                  currentButton.setBackgroundResource(R.drawable.tumb20);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img21);
                    currentButton.setBackgroundResource(R.drawable.tumb21);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img22);
                    currentButton.setBackgroundResource(R.drawable.tumb22);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img23);
                    currentButton.setBackgroundResource(R.drawable.tumb23);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesTarde.this, R.id.img24);
                    currentButton.setBackgroundResource(R.drawable.tumb24);

                    // img24 is the last button and never becomes listenAndFind's button argument,
                    // so its listener is set here directly.
                    currentButton.setOnClickListener(MenuImagesTarde.this);
                }
          }.start();
       }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Maps each clicked id to the Image activity with the matching number; a tap on img18, for
        // example, starts Image18.
        switch(v.getId()){
            case R.id.img13:
                intent = new Intent(this, Image13.class);
                break;
            case R.id.img14:
                intent = new Intent(this, Image14.class);
                break;
            case R.id.img15:
                intent = new Intent(this, Image15.class);
                break;
            case R.id.img16:
                intent = new Intent(this, Image16.class);
                break;
            case R.id.img17:
                intent = new Intent(this, Image17.class);
                break;
            case R.id.img18:
                intent = new Intent(this, Image18.class);
                break;
            case R.id.img19:
                intent = new Intent(this, Image19.class);
                break;
            case R.id.img20:
                intent = new Intent(this, Image20.class);
                break;
            case R.id.img21:
                intent = new Intent(this, Image21.class);
                break;
            case R.id.img22:
                intent = new Intent(this, Image22.class);
                break;
            case R.id.img23:
                intent = new Intent(this, Image23.class);
                break;
            case R.id.img24:
                intent = new Intent(this, Image24.class);
                break;
            // Any other id returns, which keeps intent definitely assigned on the path to
            // startActivity.
            default:
                return;
        }
        // Opens the chosen image screen on top of this menu.
        startActivity(intent);
    }
}
