/*
 * Day image menu: after a 2000 ms splash, twelve thumbnail buttons img01 to img12 get their tumb01
 * to tumb12 backgrounds and are wired to this activity. Its onClick opens the Image01 to Image12
 * activity with the matching number. onCreate also requests WRITE_EXTERNAL_STORAGE at once, so the
 * permission dialog and the splash run at the same time. The field currentButton carries the
 * button reached so far through the chain that ListenerChain.listenAndFind builds inside the
 * timer's onFinish.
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

public final class MenuImagesDia extends Activity implements View.OnClickListener{
    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
   /**
    * Reassigned at each step of the chain; after onFinish it refers to img12, the last button.
    */
   public ImageButton currentButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_images_dia);
        // Request code 1 tags this request in the permission result callback. The call returns
        // right away and does not wait for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} , 1);
        LinearLayout layoutMain = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // Hidden until the timer ends, while still reserving its layout space.
        contentLayout.setVisibility(View.INVISIBLE);
        // Delay and tick interval are both 2000 ms, so only onFinish matters. It runs on the UI
        // thread that created the timer, which lets it change views directly.
        new CountDownTimer(2000,2000){
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // switch from the splash screen to the main screen
                    splashLayout.setVisibility(View.GONE);
                    // the content layout with the buttons is now shown
                    contentLayout.setVisibility(View.VISIBLE);
                    // look up the first thumbnail button
                    currentButton=findViewById(R.id.img01);
                     // Each step pairs a button with the thumbnail whose number matches its id, so
                     // img01 shows tumb01.
                     currentButton.setBackgroundResource(R.drawable.tumb01);

                    // listenAndFind receives the button just styled, this activity and the next
                    // id. Its View result is cast to ImageButton, and the cast throws
                    // ClassCastException if that id belongs to another view type.
                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img02);
                     currentButton.setBackgroundResource(R.drawable.tumb02);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img03);
                    currentButton.setBackgroundResource(R.drawable.tumb03);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img04);
                     currentButton.setBackgroundResource(R.drawable.tumb04);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img05);
                   currentButton.setBackgroundResource(R.drawable.tumb05);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img06);
                   currentButton.setBackgroundResource(R.drawable.tumb06);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img07);
                   currentButton.setBackgroundResource(R.drawable.tumb07);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img08);
                  currentButton.setBackgroundResource(R.drawable.tumb08);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img09);
                  currentButton.setBackgroundResource(R.drawable.tumb09);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img10);
                     currentButton.setBackgroundResource(R.drawable.tumb10);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img11);
                   currentButton.setBackgroundResource(R.drawable.tumb11);

                    currentButton = (ImageButton) ListenerChain.listenAndFind(currentButton,MenuImagesDia.this, R.id.img12);
                   currentButton.setBackgroundResource(R.drawable.tumb12);

                    // img12 is never passed into listenAndFind as the button argument, so its
                    // listener is set here. A thirteenth button would have to be chained before
                    // this line.
                    currentButton.setOnClickListener(MenuImagesDia.this);
                }
          }.start();
       }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Maps the clicked id to the viewer activity with the same number; a tap on img07, for
        // instance, starts Image07.
        switch(v.getId()){
            case R.id.img01:
                intent = new Intent(this, Image01.class);
                break;
            case R.id.img02:
                intent = new Intent(this, Image02.class);
                break;
            case R.id.img03:
                intent = new Intent(this, Image03.class);
                break;
            case R.id.img04:
                intent = new Intent(this, Image04.class);
                break;
            case R.id.img05:
                intent = new Intent(this, Image05.class);
                break;
            case R.id.img06:
                intent = new Intent(this, Image06.class);
                break;
            case R.id.img07:
                intent = new Intent(this, Image07.class);
                break;
            case R.id.img08:
                intent = new Intent(this, Image08.class);
                break;
            case R.id.img09:
                intent = new Intent(this, Image09.class);
                break;
            case R.id.img10:
                intent = new Intent(this, Image10.class);
                break;
            case R.id.img11:
                intent = new Intent(this, Image11.class);
                break;
            case R.id.img12:
                intent = new Intent(this, Image12.class);
                break;
            // Any other view id leaves intent unassigned, so return before startActivity.
            default:
                return;
        }
        // Starts the chosen Image activity on top of this menu.
        startActivity(intent);
    }
}
