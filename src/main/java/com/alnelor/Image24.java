/*
 * Runs a two-second splash, then composes a 500 by 380 card from this screen's background, title
 * and text bitmaps, the red bottom strip and the weekday label, and shows it. The timer's onFinish
 * is where buttons get their listener and the composite gets painted. onClick depends on that
 * composite for both output paths. Save puts a timestamped JPEG under Pictures on external
 * storage. Share puts one in the app cache, wraps it in a FileProvider uri and opens a chooser,
 * reusing the last uri if the new write fails.
 */
package com.alnelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import intents.IntentFactory;
import sharing.ShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implementing OnClickListener lets every button share the single onClick below, which dispatches
 * on the clicked view's id.
 */
@SuppressWarnings("deprecation")
public final class Image24 extends Activity implements View.OnClickListener {

    /**
     * Weekday from Calendar, 1 for Sunday to 7 for Saturday. It is fixed when the object is
     * constructed, so the drawn day does not follow the clock while the screen stays open.
     */
    public int dayOfWeek;

    /**
     * Shared by save and share: each click overwrites them, so they reflect only the most recent
     * attempt.
     */
    public File imagesDir, savedFile;
    public Bitmap backgroundBitmap, titleBitmap, textBitmap, bottomBitmap, composite, dayBitmap;
    public LinearLayout contentLayout;
    public RelativeLayout splashLayout;
    /**
     * Assigned only when a share write completes, then kept for later clicks.
     */
    public Uri shareUri;

    public ImageView dayView;

    /**
     * Captures the weekday once, in the default time zone and locale.
     */
    public Image24() {
        Calendar date = Calendar.getInstance();
        dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.image24);
        LinearLayout mainLayout = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);

        // Hidden but still laid out, so nothing shifts when the timer reveals it.
        contentLayout.setVisibility(View.INVISIBLE);

        // Equal total and interval mean onTick does nothing useful. onFinish runs a single time
        // after about two seconds, on the starting thread.
        new CountDownTimer(2000, 2000) {

            @Override
            public void onFinish() {
                splashLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                dayView = findViewById(R.id.getDay);

                // Buttons get their listener only after the splash. The composite is created later
                // in this same callback, which runs on the main thread, so onClick never sees it
                // missing.
                ImageButton icEdit = findViewById(R.id.icEdit);
                icEdit.setOnClickListener(Image24.this);
                ImageButton photoBtn = findViewById(R.id.getCam);
                photoBtn.setOnClickListener(Image24.this);
                ImageButton flowchartBtn = findViewById(R.id.icMenu);
                flowchartBtn.setOnClickListener(Image24.this);
                ImageButton mainApps = findViewById(R.id.icApps);
                mainApps.setOnClickListener(Image24.this);
                ImageButton saveImage = findViewById(R.id.saveImage);
                saveImage.setOnClickListener(Image24.this);
                ImageButton sendImage = findViewById(R.id.sendImage);
                sendImage.setOnClickListener(Image24.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img24);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde03);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtexttarde12);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_red);

                // Every layer is drawn into this fixed 500 by 380 canvas. Anything beyond the
                // edges is cut off, and uncovered pixels stay transparent.
                composite = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                // Each of the seven Calendar weekday values has a case, so dayBitmap always gets a
                // label here.
                switch (dayOfWeek) {
                    case Calendar.SUNDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
                        break;
                    case Calendar.MONDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
                        break;
                    case Calendar.TUESDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
                        break;
                    case Calendar.WEDNESDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
                        break;
                    case Calendar.THURSDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
                        break;
                    case Calendar.FRIDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
                        break;
                    case Calendar.SATURDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
                        break;
                }

                Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas mainCanvas = new Canvas(composite);
                // Later draws cover earlier ones: background at the origin, title at x 140, strip
                // at y 320, weekday label at y 270, and finally the text, also at y 320, so it
                // sits over the strip.
                mainCanvas.drawBitmap(backgroundBitmap, 0, 0, mainPaint);
                mainCanvas.drawBitmap(titleBitmap, 140, 0, mainPaint);
                mainCanvas.drawBitmap(bottomBitmap, 0,320, mainPaint);
                mainCanvas.drawBitmap(dayBitmap, 0, 270, mainPaint);
                mainCanvas.drawBitmap(textBitmap, 0, 320, mainPaint);
                // A layout without this view still gets a composite that save and share can use.
                if(dayView != null) {
                    dayView.setImageBitmap(composite);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) { }

        }.start();
    }

    /**
     * Navigation ids start the matching screen. The save and share ids compress the composite to
     * JPEG at quality 80.
     */
    @Override
    public void onClick(View view) {

        Intent changeIntent;

        switch(view.getId()) {

            case R.id.icEdit:
                changeIntent = new Intent(this, EditImageTarde.class);
                startActivity(changeIntent);
                break;

            case R.id.getCam:
                changeIntent = new Intent(this, CamCaptureTarde.class);
                startActivity(changeIntent);
                break;

            case R.id.icMenu:
                changeIntent = new Intent(this, MenuImagesTarde.class);
                startActivity(changeIntent);
                break;

            case R.id.icApps:
                changeIntent = new Intent(this, MainAppsTarde.class);
                startActivity(changeIntent);
                break;

            case R.id.saveImage:
                try {
                    File sdCard = Environment.getExternalStorageDirectory();
                    imagesDir = new File(sdCard.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!imagesDir.exists()) {
                        // A missing folder that mkdirs cannot create makes break exit the switch,
                        // skipping both the write and the toast.
                        if (!imagesDir.mkdirs()) {
                            break;
                        }
                    }

                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    // Time-to-the-second name with a leading slash, so joining it to the directory
                    // string gives a path. Two saves in one second share a name, and the later one
                    // overwrites the earlier.
                    String filename = "/" + dateFormatter.format(new Date()) + ".jpg";
                    FileOutputStream fos = new FileOutputStream(imagesDir + filename);
                    composite.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    // The slash-led child is resolved under imagesDir, giving the file just
                    // written.
                    savedFile = new File(imagesDir, filename);

                } catch(IOException e) {
                    // Returning here skips the confirmation toast when the write fails.
                    e.printStackTrace();
                    return;
                }

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                break;

            case R.id.sendImage:
                // If the cache folder can't be created, fall through to the check on the last shared uri
                prepare: {
                    try {
                        // Files here are app-private; other apps read them only via the content
                        // uri built below.
                        File topImage = new File(getCacheDir(), "images");
                        imagesDir = topImage;

                        if (!imagesDir.exists()) {
                            if (!imagesDir.mkdirs()) {
                                break prepare;
                            }
                        }

                        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        String filename = "/" + dateFormatter.format(new Date()) + ".jpg";
                        FileOutputStream fos = new FileOutputStream(imagesDir + filename);
                        composite.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.close();
                        savedFile = new File(imagesDir, filename);
                        // The authority must name a FileProvider configured to cover this cache
                        // folder, or getUriForFile cannot map the file.
                        String authorities = getPackageName() + ".fileprovider";

                        shareUri = FileProvider.getUriForFile(this, authorities, savedFile);

                    } catch(IOException e) {
                        // No return, so the shareUri check still runs and can send a file from an
                        // earlier share.
                        e.printStackTrace();
                    }
                }
                // Stays null until some share write succeeds, and until then nothing is sent.
                if (shareUri != null) {
                    Intent shareIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ContentResolver contentResolver = getContentResolver();
                    // The helper receives the uri three times, plus the resolver, the send intent
                    // and the image/jpg type.
                    ShareHelper.attachUri(shareUri, contentResolver, shareUri, shareIntent, shareUri, "image/jpg");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textTarde));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    // The chooser, under the app title string, lets the user pick the receiving
                    // app.
                    changeIntent = Intent.createChooser(shareIntent, getResources().getString(R.string.app_title));
                    startActivity(changeIntent);
                }
        }
    }
}
