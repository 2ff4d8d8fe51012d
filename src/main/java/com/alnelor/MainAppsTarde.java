package com.alnelor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import buttons.ListenerChain;

public class MainAppsTarde extends Activity implements View.OnClickListener {


    /**
     * Splash container; set to GONE when the countdown ends so it no longer takes space in the
     * layout.
     */
    public RelativeLayout splashLayout;
    /**
     * Holds the buttons; starts INVISIBLE in onCreate and becomes VISIBLE in onFinish.
     */
    public LinearLayout contentLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.menu_apps_tarde);
        LinearLayout layoutMain = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
         // INVISIBLE rather than GONE keeps the button area's space in the layout while the splash
         // is up.
         contentLayout.setVisibility(View.INVISIBLE);
       // show the buttons once the splash delay has passed
       new CountDownTimer( 3000, 3000){
           // Nothing to do per tick; only the end of the delay matters.
           @Override
           public void onTick(long millisUntilFinished) {
           }

           @Override
           public void onFinish() {
                 splashLayout.setVisibility(View.GONE);
                 contentLayout.setVisibility(View.VISIBLE);
               // butDailyMessages starts the chain and is fetched directly. Each listenAndFind
               // call below receives the button returned by the call before it, this activity and
               // the id of the next button. It returns that next button as a View, which is cast
               // to ImageButton.
               ImageButton butDailyMessages=findViewById(R.id.butDailyMessages);
               ImageButton butDiaTardeNoite=(ImageButton) ListenerChain.listenAndFind(butDailyMessages, MainAppsTarde.this, R.id.butDiaTardeNoite);
               ImageButton butBirthdays=(ImageButton) ListenerChain.listenAndFind(butDiaTardeNoite, MainAppsTarde.this, R.id.butBirthdays);
               ImageButton butDiaNoite=(ImageButton) ListenerChain.listenAndFind(butBirthdays, MainAppsTarde.this, R.id.butDiaNoite);
               ImageButton butHourmessages=(ImageButton) ListenerChain.listenAndFind(butDiaNoite, MainAppsTarde.this, R.id.butHourmessages);
               ImageButton butBomdia=(ImageButton) ListenerChain.listenAndFind(butHourmessages, MainAppsTarde.this, R.id.butBomdia);
               ImageButton butBoatarde=(ImageButton) ListenerChain.listenAndFind(butBomdia, MainAppsTarde.this, R.id.butBoatarde);
               ImageButton butBoanoite=(ImageButton) ListenerChain.listenAndFind(butBoatarde, MainAppsTarde.this, R.id.butBoanoite);
               ImageButton butNivercards=(ImageButton) ListenerChain.listenAndFind(butBoanoite, MainAppsTarde.this, R.id.butNivercards);
               ImageButton butFlowers=(ImageButton) ListenerChain.listenAndFind(butNivercards, MainAppsTarde.this, R.id.butFlowers);
               ImageButton butImagensePaisagens=(ImageButton) ListenerChain.listenAndFind(butFlowers, MainAppsTarde.this, R.id.butImagensePaisagens);
               ImageButton butAppmae=(ImageButton) ListenerChain.listenAndFind(butImagensePaisagens, MainAppsTarde.this, R.id.butAppmae);
               ImageButton butImagens=(ImageButton) ListenerChain.listenAndFind(butAppmae, MainAppsTarde.this, R.id.butImagens);
               ImageButton butCartoesdeNatal=(ImageButton) ListenerChain.listenAndFind(butImagens, MainAppsTarde.this, R.id.butCartoesdeNatal);
               // The call order is the chain order, not the screen order. To insert a button, pass
               // it as the first argument of the call that follows it.
               ImageButton butNatalcards=(ImageButton) ListenerChain.listenAndFind(butCartoesdeNatal, MainAppsTarde.this, R.id.butNatalcards);

               ImageButton butFestaJunina=(ImageButton) ListenerChain.listenAndFind(butNatalcards, MainAppsTarde.this, R.id.butFestaJunina);

               // The last four buttons in the chain open this app's own screens rather than store
               // pages.
               ImageButton getHome=(ImageButton) ListenerChain.listenAndFind(butFestaJunina, MainAppsTarde.this, R.id.getHome);
               ImageButton icEdit=(ImageButton) ListenerChain.listenAndFind(getHome, MainAppsTarde.this, R.id.icEdit);
               ImageButton icMenu=(ImageButton) ListenerChain.listenAndFind(icEdit, MainAppsTarde.this, R.id.icMenu);
               ImageButton getCam=(ImageButton) ListenerChain.listenAndFind(icMenu, MainAppsTarde.this, R.id.getCam);
               // getCam is the only button never handed to listenAndFind as its button argument,
               // so its click listener is set here directly.
               getCam.setOnClickListener(MainAppsTarde.this);
           }
       }.start();

        }
    @Override
    public void onClick(View v) {
        // Every case that breaks assigns intent, and the default case returns, so startActivity is
        // never reached with intent unassigned.
        Intent intent;


        switch(v.getId()){

            case R.id.butDiaTardeNoite:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alnelor"));
                break;
            case R.id.butDailyMessages:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dailymessages"));
                break;
            case R.id.butDiaNoite:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bomdiaboanoite"));
                break;
            case R.id.butBirthdays:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.birthdayname"));
                break;
            case R.id.butHourmessages:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mensagensdahora"));
                break;
            case R.id.butBomdia:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bomdiacards"));
                break;
            case R.id.butBoatarde:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.boatarde"));
                break;
            case R.id.butBoanoite:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.boa_noite"));
                break;
            case R.id.butNivercards:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.niver_cards"));
                break;
            case R.id.butFlowers:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.flowerstoyou"));
                break;
            case R.id.butImagensePaisagens:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.imagensepaisagens"));
                break;
            case R.id.butAppmae:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mamae"));
                break;
            case R.id.butImagens:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=images.com.imagens"));
                break;
            case R.id.butCartoesdeNatal:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cartoesdenatal"));
                break;
            case R.id.butNatalcards:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.natalcards"));
                break;

            case R.id.butFestaJunina:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.festajunina"));
                break;


            // Explicit intents to activities in this package, resolved by class rather than by
            // URI.
            case R.id.getHome:
                intent = new Intent(this, BoaTarde.class);
                break;
            case R.id.icEdit:
                intent = new Intent(this, EditImageTarde.class);
                break;
            case R.id.icMenu:
                intent = new Intent(this, MenuImagesTarde.class);
                break;
            case R.id.getCam:
                intent = new Intent(this, CamCaptureTarde.class);
                break;
            default:
                // Views with any other id are ignored.
                return;
        }
        // Launches whichever intent the matched case built.
        startActivity(intent);
    }
}
