/*
 * Shows a splash for two seconds, then composes a 500×380 picture from a background, title, text
 * and bottom strip plus a weekday badge, and displays it. Button listeners are attached only when
 * the splash ends, in the same callback that builds the picture, so every click handler can rely
 * on canvasBitmap being set. Four buttons open other screens. Save writes the picture as a JPEG
 * under the external Pictures folder. Send writes it to the app cache, turns it into a
 * FileProvider content URI and offers it through a share chooser. filePath, savedImage1 and
 * fileUri are shared fields that each save or send overwrites.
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

public final class Image35 extends Activity implements View.OnClickListener {


    public LinearLayout mContentView;
    public RelativeLayout mSplashView;
    public ImageView img;
    /**
     * Read once when the activity object is constructed, so the badge shows the weekday at
     * creation time even if the splash ends after midnight; Calendar yields 1 for SUNDAY through 7
     * for SATURDAY.
     */
    public int currentWeekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);


    public File savedImage1;
    public File filePath;
    /**
     * Holds the URI from the last successful send for the life of this instance and is never reset
     * to null.
     */
    public Uri fileUri;

    public Bitmap backgroundBitmap;
    public Bitmap titleBitmap;
    public Bitmap textBitmap;
    public Bitmap bottomBitmap;
    public Bitmap dayBitmap;
    /**
     * Final composite, 500×380 in ARGB_8888, so 500 × 380 × 4 = 760,000 bytes; built in onFinish
     * and read by both save and send.
     */
    public Bitmap canvasBitmap;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.icMenu:
                Intent menu = new Intent(this, MenuImagesNoite.class);
                startActivity(menu);
                break;
            case R.id.icApps:
                Intent myapps = new Intent(this, MainAppsNoite.class);
                startActivity(myapps);
                break;
            case R.id.icEdit:
                Intent pedit = new Intent(this, EditImageNoite.class);
                startActivity(pedit);
                break;
            case R.id.getCam:
                Intent cam = new Intent(this, CamCaptureNoite.class);
                startActivity(cam);
                break;

            case R.id.saveImage:
                try {

                    File root = Environment.getExternalStorageDirectory();

                    // Points at the Pictures folder under the external storage root; mkdirs also
                    // creates missing parents, and if it fails the method returns before writing a
                    // file or showing a toast.
                    filePath = new File(root.getAbsolutePath(), Environment.DIRECTORY_PICTURES);

                    if (!filePath.exists()) {
                        if (!filePath.mkdirs()) {
                            return;
                        }
                    }

                    // The timestamp has one-second resolution, so two saves within the same second
                    // get the same name and the later write replaces the earlier file.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String uniqueFileName = "/" + format.format(new Date()) + ".jpg";
                    // The leading slash in the name joins it onto the directory's path string; new
                    // File(filePath, uniqueFileName) further down resolves to this same file.
                    FileOutputStream out = new FileOutputStream(filePath + uniqueFileName);

                    // Quality is 80 on a 0–100 scale; JPEG keeps no alpha channel, so canvas
                    // pixels left transparent lose their transparency in the file.
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();

                    savedImage1 = new File(filePath, uniqueFileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here skips the toast, so the confirmation appears only after the
                    // file was written and closed.
                    return;
                }
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT);
                toast.show();
                break;
            case R.id.sendImage:
                cacheImage:
                try {
                    // Uses an images subfolder of the app's private cache;
                    // FileProvider.getUriForFile throws IllegalArgumentException if its configured
                    // paths do not cover this folder.
                    filePath = new File(getCacheDir(), "images");
                    if (!filePath.exists()) {

                        if (!filePath.mkdirs()) {
                            // Skip caching; a previously shared image may still be sent
                            break cacheImage;
                        }
                    }
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String uniqueFileName = "/" + format.format(new Date()) + ".jpg";
                    FileOutputStream out = new FileOutputStream(filePath + uniqueFileName);

                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();

                    savedImage1 = new File(filePath, uniqueFileName);
                    // The authority is the package name plus .fileprovider and must match a
                    // provider declared for this app.
                    String fileProvider = getPackageName() + ".fileprovider";
                    fileUri = FileProvider.getUriForFile(Image35.this, fileProvider, savedImage1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // fileUri is a field, so this check passes whenever any earlier send in this
                // instance succeeded, even if the current write failed; it is null only while no
                // send has produced a URI.
                if (fileUri != null) {
                    // ACTION_SEND and FLAG_GRANT_READ_URI_PERMISSION are handed to IntentFactory;
                    // on Android, that flag is what lets a receiving app read a content URI.
                    Intent intent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(fileUri, getContentResolver(), fileUri, intent, fileUri, "image/jpg");
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textNoite));
                    // EXTRA_STREAM is the extra that ACTION_SEND receivers read for an attached
                    // file; the caption travels separately in EXTRA_TEXT.
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.app_title));

                    startActivity(chooser);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image35);

        LinearLayout lay = findViewById(R.id.linearLayout);
        mSplashView = findViewById(R.id.relativeLayout);
        mContentView = findViewById(R.id.layoutContent);

        mContentView.setVisibility(View.INVISIBLE);

        // Show the splash for two seconds, then compose and show the image of the day
        new CountDownTimer(2000,2000) {
            @Override
            public void onTick(long l) {
            }

            // Runs once when the countdown ends. Listeners are attached before the bitmaps are
            // built, but both happen in this single main-thread callback, so no click is handled
            // until canvasBitmap exists.
            @Override
            public void onFinish() {

                mSplashView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);

                img = findViewById(R.id.getDay);

                ImageButton btnEdit = findViewById(R.id.icEdit);
                btnEdit.setOnClickListener(Image35.this);
                ImageButton btnCam = findViewById(R.id.getCam);
                btnCam.setOnClickListener(Image35.this);
                ImageButton btnMenu = findViewById(R.id.icMenu);
                btnMenu.setOnClickListener(Image35.this);
                ImageButton btnApps = findViewById(R.id.icApps);
                btnApps.setOnClickListener(Image35.this);
                ImageButton btnSave = findViewById(R.id.saveImage);
                btnSave.setOnClickListener(Image35.this);
                ImageButton btnSend = findViewById(R.id.sendImage);
                btnSend.setOnClickListener(Image35.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img35);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite02);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextnoite11);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_black);
                // The drawing offsets below assume this size: the bottom strip and text start at
                // y=320, leaving 60 rows, and the badge starts 50 rows higher at y=270.
                canvasBitmap = Bitmap.createBitmap(500,380,Bitmap.Config.ARGB_8888);

                // DAY_OF_WEEK always returns one of these seven constants, so dayBitmap is always
                // assigned before it is drawn.
                switch (currentWeekDay) {
                    case (Calendar.SUNDAY):
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
                        break;
                    case (Calendar.MONDAY) :
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
                        break;
                    case (Calendar.TUESDAY):
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
                        break;
                    case (Calendar.WEDNESDAY):
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
                        break;
                    case (Calendar.THURSDAY):
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
                        break;
                    case (Calendar.FRIDAY):
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
                        break;
                    case (Calendar.SATURDAY):
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
                        break;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas c = new Canvas(canvasBitmap);
                // Draw order sets the layering: each later bitmap covers earlier ones where they
                // overlap. The text drawn at (0, 320) therefore sits on top of the bottom strip
                // drawn at the same point.
                c.drawBitmap(backgroundBitmap, 0, 0, paint);
                c.drawBitmap(titleBitmap, 140, 0, paint);
                c.drawBitmap(bottomBitmap, 0, 320, paint);
                c.drawBitmap(dayBitmap, 0, 270, paint);
                c.drawBitmap(textBitmap, 0, 320, paint);

                // findViewById returns null when the layout has no getDay view; the composed
                // bitmap is still kept for save and send.
                if (img != null){
                    img.setImageBitmap(canvasBitmap);
                }
            }
        }.start();
    }}
