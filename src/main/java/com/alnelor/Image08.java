/*
 * Waits two seconds behind a splash panel, then composes a 500 by 380 image from a background,
 * title, caption, blue bottom strip and a day-of-week piece, and shows it. The constructor fixes
 * the day, onCreate starts the timer, and onFinish both wires the buttons and draws, so onClick
 * only ever runs once the composite exists. Navigation buttons open other activities; save writes
 * a JPEG to the public Pictures folder; share writes one to the cache and opens a chooser.
 */
package com.alnelor;

import android.app.Activity;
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
 * Acts as the single click listener for all six buttons, dispatching on view id.
 */
public final class Image08 extends Activity implements View.OnClickListener {

    public LinearLayout contentLayout;
    public ImageView dayImage;
    public RelativeLayout splashLayout;
    /**
     * Null until onFinish draws it; save and share compress this bitmap.
     */
    public Bitmap compositeBitmap;
    public Bitmap dayBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap titleBitmap;
    public Bitmap textBitmap;
    public Bitmap bottomBitmap;

    /**
     * 1 means Sunday and 7 Saturday, per Calendar; captured once and not updated.
     */
    public int dayOfWeek;

    /**
     * Holds the latest JPEG from either action.
     */
    public File savedFile;
    /**
     * Reassigned by each save or share click.
     */
    public File saveDir;
    /**
     * Written only after FileProvider returns a uri, and kept across clicks.
     */
    public Uri shareUri;

    public Image08() {
        Calendar c = Calendar.getInstance();
        this.dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image08);
        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // Content is hidden but still sized while the splash is visible. With total and interval
        // both 2000 ms the timer's only real work is onFinish.
        contentLayout.setVisibility(LinearLayout.INVISIBLE);

        //Show loading
        new CountDownTimer(2000, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // DO Nothing
            }

            @Override
            public void onFinish() {
                // GONE also frees the splash's layout space.
                splashLayout.setVisibility(RelativeLayout.GONE);
                contentLayout.setVisibility(LinearLayout.VISIBLE);
                dayImage = findViewById(R.id.getDay);

                // Attaching listeners here keeps clicks from arriving before the composite is
                // drawn later in this callback.
                ImageButton icEdit = findViewById(R.id.icEdit);
                icEdit.setOnClickListener(Image08.this);

                ImageButton icCams = findViewById(R.id.getCam);
                icCams.setOnClickListener(Image08.this);

                ImageButton icMenu = findViewById(R.id.icMenu);
                icMenu.setOnClickListener(Image08.this);

                ImageButton icApps = findViewById(R.id.icApps);
                icApps.setOnClickListener(Image08.this);

                ImageButton icSave = findViewById(R.id.saveImage);
                icSave.setOnClickListener(Image08.this);

                ImageButton icShare = findViewById(R.id.sendImage);
                icShare.setOnClickListener(Image08.this);

                // Resources are density-scaled on decode, so piece sizes differ by device while
                // draw offsets stay fixed.
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img08);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia03);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextdia08);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_blue);
                // 760,000 bytes: 500 × 380 pixels at 4 bytes each.
                compositeBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
                // Cases 1 to 7 cover every Calendar value, so the day piece is never missing; 6
                // selects sex.
                switch (dayOfWeek) {
                    case 1 ->
                            dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
                    case 2 ->
                            dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
                    case 3 ->
                            dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
                    case 4 ->
                            dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
                    case 5 ->
                            dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
                    case 6 ->
                            dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
                    case 7 ->
                            dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
                }
                // Draw order matters: background, title at x 140, bottom strip at y 320, day piece
                // at y 270, then caption at y 320 over the strip.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                new Canvas(compositeBitmap).drawBitmap(backgroundBitmap, 0, 0, paint);
                new Canvas(compositeBitmap).drawBitmap(titleBitmap, 140, 0, paint);
                new Canvas(compositeBitmap).drawBitmap(bottomBitmap, 0, 320, paint);
                new Canvas(compositeBitmap).drawBitmap(dayBitmap, 0, 270, paint);
                new Canvas(compositeBitmap).drawBitmap(textBitmap, 0, 320, paint);
                // Without the getDay view nothing is shown, yet save and share still work on the
                // composite.
                if (dayImage != null) {
                    dayImage.setImageBitmap(compositeBitmap);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Only navigation cases and a share with a uri assign it; all other branches return.
        Intent intent;
        switch (v.getId()) {
            case R.id.getCam -> intent = new Intent(this, CamCaptureDia.class);
            case R.id.icApps -> intent = new Intent(this, MainAppsDia.class);
            case R.id.icEdit -> intent = new Intent(this, EditImageDia.class);
            case R.id.icMenu -> intent = new Intent(this, MenuImagesDia.class);
            case R.id.saveImage -> {
                try {
                    // If the Pictures folder cannot be created the click returns with no message.
                    saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!saveDir.exists()) {
                        if (!saveDir.mkdirs()) {
                            return;
                        }
                    }
                    // Second-level timestamp, so repeated saves within a second reuse one name and
                    // overwrite it. The slash prefix is required because the path is concatenated
                    // as a string.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String imgName = "/" + sdf.format(new Date()) + ".jpg";
                    FileOutputStream fos = new FileOutputStream(saveDir + imgName);
                    // Quality 80; JPEG drops alpha.
                    compositeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    savedFile = new File(saveDir, imgName);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Shown only after a completed write.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                return;
            }
            case R.id.sendImage -> {
                cacheImage:
                try {
                    // FileProvider's authority, package name plus ".fileprovider", must match a
                    // manifest provider covering this folder.
                    saveDir = new File(getCacheDir(), "images");
                    if (!saveDir.exists()) {
                        if (!saveDir.mkdirs()) {
                            // no cache folder: skip writing and go on to the uri check
                            break cacheImage;
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String imgName = "/" + sdf.format(new Date()) + ".jpg";
                    FileOutputStream fos = new FileOutputStream(saveDir + imgName);
                    compositeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    savedFile = new File(saveDir, imgName);
                    shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedFile);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // Checks the field, so an earlier share's uri also satisfies it when this write
                // failed; otherwise the click ends.
                if (shareUri != null) {
                    Intent shareIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(shareUri, getContentResolver(), shareUri, shareIntent, shareUri, "image/jpg");
                    shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.textDia));
                    shareIntent.putExtra("android.intent.extra.STREAM", shareUri);
                    intent = Intent.createChooser(shareIntent, getResources().getString(R.string.app_title));
                    // Exits the switch so the chooser is started below.
                    break;
                }
                return;
            }
            default -> {
                return;
            }
        }
        // Reached by the navigation cases and by a share that produced a chooser.
        startActivity(intent);
    }
}
