/*
 * Shows a composed 500 by 380 picture after a two-second loading screen, and lets the user save
 * it, share it or open other screens. The constructor records today's weekday. onCreate starts a
 * timer whose onFinish reveals the content, wires all six buttons to onClick, decodes the layer
 * images and paints them onto canvasBitmap, including a weekday label chosen from the recorded
 * day. onClick then reads that shared canvasBitmap: save writes a JPEG into the public Pictures
 * folder, and send writes one into the app cache and shares it through the FileProvider URI kept
 * in fileUri.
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

public final class Image33 extends Activity implements View.OnClickListener {

    public Bitmap backgroundBitmap;
    /**
     * Final composed picture. It is null until the timer finishes, and both the save and send
     * branches of onClick read it.
     */
    public Bitmap canvasBitmap;
    public ImageView dayImage;
    public Bitmap titleBitmap;
    public Bitmap bottomBitmap;
    public Bitmap textBitmap;
    public Bitmap dayBitmap;
    /**
     * Content URI of the latest cached share image. It keeps its value between clicks, so a failed
     * write leaves the previous URI in place.
     */
    public Uri fileUri;
    public File imageDir;
    /**
     * Last file written by either save or send; each branch overwrites it.
     */
    public File savedFile;
    public LinearLayout contentLayout;
    public RelativeLayout loadingLayout;
    public int dayOfWeek;

    public Image33() {
        Calendar calendar = Calendar.getInstance();
        // The Calendar weekday runs from 1 for SUNDAY to 7 for SATURDAY and is fixed when the
        // object is constructed, so a screen left open past midnight still shows the day it was
        // created on.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.image33);

        LinearLayout mainLayout = findViewById(R.id.linearLayout);
        this.loadingLayout = findViewById(R.id.relativeLayout);
        this.contentLayout = findViewById(R.id.layoutContent);
        // INVISIBLE hides the content but keeps its space in the layout until onFinish shows it.
        this.contentLayout.setVisibility(View.INVISIBLE);

        // Show the loading view for two seconds, then build and show the image
        new CountDownTimer(2000, 2000) {

            // Ticks are ignored; all the work happens in onFinish.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                loadingLayout.setVisibility(View.GONE);

                contentLayout.setVisibility(View.VISIBLE);

                dayImage = findViewById(R.id.getDay);

                ImageButton btnEdit = findViewById(R.id.icEdit);
                // Listeners are attached inside this callback, which runs on the main thread and
                // finishes building canvasBitmap before any click can be dispatched, so onClick
                // never sees it null.
                btnEdit.setOnClickListener(Image33.this);

                ImageButton btnCam = findViewById(R.id.getCam);
                btnCam.setOnClickListener(Image33.this);

                ImageButton btnMenu = findViewById(R.id.icMenu);
                btnMenu.setOnClickListener(Image33.this);

                ImageButton btnApps = findViewById(R.id.icApps);
                btnApps.setOnClickListener(Image33.this);

                ImageButton btnSave = findViewById(R.id.saveImage);
                btnSave.setOnClickListener(Image33.this);

                ImageButton btnSend = findViewById(R.id.sendImage);
                btnSend.setOnClickListener(Image33.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img33);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite00);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextnoite09);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_black);
                // The ARGB canvas is a fixed 500 by 380 pixels. Layers are placed at absolute
                // pixel offsets, so any part of a layer that falls outside the canvas is clipped.
                canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                // Maps the recorded weekday to its label image. Calendar only yields values 1
                // through 7, so one case always matches.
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

                // Each layer is painted over the previous one. The background goes at the origin
                // and the title 140 pixels to the right. The bottom strip and the text both sit at
                // y 320, and the text is drawn last so it lands on top of the strip. The weekday
                // label sits at y 270, 50 pixels above the strip.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(canvasBitmap);
                canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

                canvas.drawBitmap(titleBitmap, 140, 0, paint);

                canvas.drawBitmap(bottomBitmap, 0, 320, paint);

                canvas.drawBitmap(dayBitmap, 0, 270, paint);

                canvas.drawBitmap(textBitmap, 0, 320, paint);

                // Without the getDay view nothing is displayed, but the composed bitmap is still
                // kept for saving and sharing.
                if (dayImage != null) {

                    dayImage.setImageBitmap(canvasBitmap);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // Each navigation case starts a new activity and leaves this one on the back stack.
        switch (view.getId()) {
            case R.id.getCam:
                intent = new Intent(this, CamCaptureNoite.class);
                startActivity(intent);
                return;
            case R.id.icApps:
                intent = new Intent(this, MainAppsNoite.class);
                startActivity(intent);
                return;
            case R.id.icEdit:
                intent = new Intent(this, EditImageNoite.class);
                startActivity(intent);
                return;
            case R.id.icMenu:
                intent = new Intent(this, MenuImagesNoite.class);
                startActivity(intent);
                return;
            case R.id.saveImage:
                try {
                    // Targets the shared Pictures folder at the root of external storage. If that
                    // folder cannot be created, the method returns without any message.
                    File extStorageDirectory = Environment.getExternalStorageDirectory();
                    this.imageDir = new File(extStorageDirectory.getAbsolutePath(), Environment.DIRECTORY_PICTURES);

                    if (!imageDir.exists()) {
                        if (!imageDir.mkdirs()) {
                            return;
                        }
                    }

                    // The name has seconds resolution, so two saves within the same second write
                    // to the same path, and the later one replaces the earlier.
                    String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // The leading slash is needed because the output path is built by string
                    // concatenation with imageDir. new File(imageDir, fileName) below still
                    // resolves to the same child.
                    String fileName = "/" + format + ".jpg";
                    FileOutputStream fileOutputStream = new FileOutputStream(imageDir + fileName);
                    // JPEG at quality 80 carries no alpha channel, so any transparency in the ARGB
                    // canvas is lost.
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    savedFile = new File(imageDir, fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                return;
            case R.id.sendImage:

                // If the cache folder can't be created, a previously shared image is sent again
                writeCache:
                try {
                    // The images subfolder of the private cache must be a path the FileProvider is
                    // configured to expose. Otherwise getUriForFile throws
                    // IllegalArgumentException, which the IOException handler does not catch.
                    imageDir = new File(getCacheDir(), "images");
                    if (!imageDir.exists()) {
                        if (!imageDir.mkdirs()) {
                            break writeCache;
                        }
                    }
                    String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String fileName = "/" + format + ".jpg";
                    FileOutputStream fileOutputStream = new FileOutputStream(imageDir + fileName);
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    savedFile = new File(imageDir, fileName);
                    // This authority must match the provider declared in the manifest.
                    String authStr = getPackageName() + ".fileprovider";
                    fileUri = FileProvider.getUriForFile(this, authStr, savedFile);
                } catch (IOException e) {
                    // After a failure, fileUri keeps its earlier value. On the first attempt that
                    // value is null, so the share is skipped silently.
                    e.printStackTrace();
                }
                // Any non-null URI leads to the chooser, whether it is fresh or left over from an
                // earlier share.
                if (fileUri != null) {
                    // The read-URI grant is what lets the receiving app open the content URI,
                    // since the cache file itself is private to this app.
                    Intent sendIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(fileUri, getContentResolver(), fileUri, sendIntent, fileUri, "image/jpg");
                    // These literal keys are the standard extra names for message text and for the
                    // attached stream.
                    sendIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.textNoite));
                    sendIntent.putExtra("android.intent.extra.STREAM", fileUri);
                    // The chooser makes the user pick a target app each time, with the app title
                    // as its heading.
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_title)));
                    return;
                }
                return;
            default:
                return;
        }

    }
}
