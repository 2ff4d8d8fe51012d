/*
 * Night image menu: a splash layout shows for 2000 ms, then twelve thumbnail buttons img25 to
 * img36 are found, given the backgrounds tumb25 to tumb36 and wired to this activity. A click
 * opens the Image25 to Image36 activity with the same number. onCreate asks for
 * WRITE_EXTERNAL_STORAGE before the timer starts, so the permission prompt can appear over the
 * splash. The chain that ListenerChain.listenAndFind builds in onFinish passes each button to the
 * next step through the field currentButton.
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

import androidx.core.app.ActivityCompat;
import buttons.ListenerChain;

public final class MenuImagesNoite extends Activity implements View.OnClickListener{
    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
   /**
    * Reassigned at each step of the chain; after onFinish it holds img36.
    */
   public ImageButton currentButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_images_noite);
        // Asynchronous request tagged with code 1; the splash timer below starts without waiting
        // for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} , 1);
        LinearLayout layoutMain = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // INVISIBLE keeps the content's space in the layout while the splash covers the screen.
        contentLayout.setVisibility(View.INVISIBLE);
        // A single 2000 ms interval equal to the total means no useful ticks; onFinish runs on the
        // UI thread that started the timer.
        new CountDownTimer(2000,2000){
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                     // The splash is removed with GONE so the content can take its space.
                     splashLayout.setVisibility(View.GONE);
                     contentLayout.setVisibility(View.VISIBLE);

                     // img25 opens the chain and is the only button fetched with findViewById
                     // directly.
                     currentButton=findViewById(R.id.img25);
                     // Thumbnail numbers follow the button ids one to one: img25 gets tumb25, up
                     // to img36 with tumb36.
                     currentButton.setBackgroundResource(R.drawable.tumb25);

                    // Passes the current button, this activity and the next id, and casts the View
                    // that comes back to ImageButton. An id of a different view type would throw
                    // ClassCastException here.
                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img26);
                    currentButton.setBackgroundResource(R.drawable.tumb26);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img27);
                    currentButton.setBackgroundResource(R.drawable.tumb27);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img28);
                    currentButton.setBackgroundResource(R.drawable.tumb28);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img29);
                    currentButton.setBackgroundResource(R.drawable.tumb29);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img30);
                   currentButton.setBackgroundResource(R.drawable.tumb30);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img31);
                   currentButton.setBackgroundResource(R.drawable.tumb31);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img32);
                    currentButton.setBackgroundResource(R.drawable.tumb32);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img33);
                  currentButton.setBackgroundResource(R.drawable.tumb33);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img34);
                    currentButton.setBackgroundResource(R.drawable.tumb34);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img35);
                    currentButton.setBackgroundResource(R.drawable.tumb35);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesNoite.this, R.id.img36);
                    currentButton.setBackgroundResource(R.drawable.tumb36);

                    // img36 ends the chain and is never handed to listenAndFind as its button
                    // argument, so its listener is set here directly.
                    currentButton.setOnClickListener(MenuImagesNoite.this);
                }
          }.start();
       }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Each id maps to the Image activity with the same number; a tap on img30, for example,
        // starts Image30.
        switch(v.getId()){
            case R.id.img25:
                intent = new Intent(this, Image25.class);
                break;
            case R.id.img26:
                intent = new Intent(this, Image26.class);
                break;
            case R.id.img27:
                intent = new Intent(this, Image27.class);
                break;
            case R.id.img28:
                intent = new Intent(this, Image28.class);
                break;
            case R.id.img29:
                intent = new Intent(this, Image29.class);
                break;
            case R.id.img30:
                intent = new Intent(this, Image30.class);
                break;
            case R.id.img31:
                intent = new Intent(this, Image31.class);
                break;
            case R.id.img32:
                intent = new Intent(this, Image32.class);
                break;
            case R.id.img33:
                intent = new Intent(this, Image33.class);
                break;
            case R.id.img34:
                intent = new Intent(this, Image34.class);
                break;
            case R.id.img35:
                intent = new Intent(this, Image35.class);
                break;
            case R.id.img36:
                intent = new Intent(this, Image36.class);
                break;
            // Other ids return early, so intent is assigned whenever startActivity runs.
            default:
                return;
        }
        // Opens the selected image screen above this menu.
        startActivity(intent);
    }
}
