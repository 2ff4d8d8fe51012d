/*
 * Shows a two-second splash, then builds a 500×380 picture from fixed drawables plus one picked by
 * the current day of the week, and displays it. The constructor records the day. onCreate inflates
 * the layout, hides the content and starts a timer. The timer's onFinish reveals the content,
 * connects every button to this activity and draws the picture into composedBitmap. onClick then
 * either opens another screen, writes composedBitmap as a JPEG to the shared Pictures folder, or
 * writes it to the cache and offers it to other apps through a content URI.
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
 * Implements the click listener itself, so one onClick handles all six buttons by view id.
 */
public final class Image01 extends Activity implements View.OnClickListener
{
    // GLOBAL VARIABLES FOR CLASS ============================================= >>>
    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
    public ImageView dayImage;
    public Bitmap composedBitmap, backgroundBitmap, dayBitmap, titleBitmap, textBitmap,
            bottomBitmap;
    /**
     * Folder and file of the most recent save or share; each press replaces both.
     */
    public File imagesDir, savedFile;
    /**
     * Content URI of the last shared file; it stays null until a share press has produced one.
     */
    public Uri sharedUri;
    /**
     * Calendar.DAY_OF_WEEK value, from 1 (Calendar.SUNDAY) to 7 (Calendar.SATURDAY), read once per
     * instance and never refreshed.
     */
    public int dayOfWeek;

    /**
     * Uses the default time zone and locale at construction, before onCreate, so the picture
     * reflects the day the activity was created.
     */
    public Image01()
    {
        Calendar calendar = Calendar.getInstance();
        this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image01);

        LinearLayout linearLayout = this.findViewById(R.id.linearLayout);
        this.splashLayout = this.findViewById(R.id.relativeLayout);
        this.contentLayout = this.findViewById(R.id.layoutContent);
        // INVISIBLE keeps the content's space in the layout during the splash, while the splash
        // later goes GONE and frees its space.
        this.contentLayout.setVisibility(LinearLayout.INVISIBLE);

        // Total and interval are both 2000 ms, so onFinish fires once, about two seconds after
        // start, and onTick has nothing to do; the timer is not kept in a field.
        new CountDownTimer(2000, 2000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onFinish()
            {
                splashLayout.setVisibility(RelativeLayout.GONE);
                contentLayout.setVisibility(LinearLayout.VISIBLE);

                dayImage = findViewById(R.id.getDay);

                // Listeners are attached only here, so no button responds during the splash and
                // onClick can rely on composedBitmap already being drawn.
                ImageButton editBtn = (ImageButton) findViewById(R.id.icEdit);
                editBtn.setOnClickListener(Image01.this);

                ImageButton cameraBtn = (ImageButton) findViewById(R.id.getCam);
                cameraBtn.setOnClickListener(Image01.this);

                ImageButton menuBtn = (ImageButton) findViewById(R.id.icMenu);
                menuBtn.setOnClickListener(Image01.this);

                ImageButton appsBtn = (ImageButton) findViewById(R.id.icApps);
                appsBtn.setOnClickListener(Image01.this);

                ImageButton saveImageBtn = (ImageButton) findViewById(R.id.saveImage);
                saveImageBtn.setOnClickListener(Image01.this);

                ImageButton sendImageBtn = (ImageButton) findViewById(R.id.sendImage);
                sendImageBtn.setOnClickListener(Image01.this);

                // The background and text drawables are specific to this screen; the bottom bar
                // drawable is the same one Image02 uses.
                backgroundBitmap = BitmapFactory
                        .decodeResource(getResources(), R.drawable.img01);

                titleBitmap = BitmapFactory
                        .decodeResource(getResources(), R.drawable.titledia00);

                textBitmap = BitmapFactory
                        .decodeResource(getResources(), R.drawable.imgtextdia01);

                bottomBitmap = BitmapFactory
                        .decodeResource(getResources(), R.drawable.bottom_blue);

                // Blank target; ARGB_8888 uses 4 bytes per pixel, so 500 × 380 × 4 = 760,000
                // bytes, and anything drawn outside these bounds is clipped.
                composedBitmap = Bitmap
                        .createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                // Maps dayOfWeek to a day drawable, in order from case 1 for Calendar.SUNDAY to
                // case 7 for Calendar.SATURDAY.
                switch (dayOfWeek) {
                    case 1:
                        dayBitmap = BitmapFactory
                                .decodeResource(getResources(), R.drawable.dom);
                        break;
                    case 2:
                        dayBitmap = BitmapFactory
                                .decodeResource(getResources(), R.drawable.seg);
                        break;
                    case 3:
                        dayBitmap = BitmapFactory
                                .decodeResource(getResources(), R.drawable.ter);
                        break;
                    case 4:
                        dayBitmap = BitmapFactory
                                .decodeResource(getResources(), R.drawable.qua);
                        break;
                    case 5:
                        dayBitmap = BitmapFactory
                                .decodeResource(getResources(), R.drawable.qui);
                        break;
                    case 6:
                        dayBitmap = BitmapFactory
                                .decodeResource(getResources(), R.drawable.sex);
                        break;
                    case 7:
                        dayBitmap = BitmapFactory
                                .decodeResource(getResources(), R.drawable.sab);
                        break;
                    default:
                        break;
                }

                // Canvas code ====================================================== >>>

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Draws straight into composedBitmap; each layer paints over the earlier ones, so
                // the order of the calls below sets what is visible.
                Canvas canvas = new Canvas(composedBitmap);

                canvas.drawBitmap(backgroundBitmap, 0, 0, paint);  // Background

                canvas.drawBitmap(titleBitmap, 140, 0, paint);  // Title

                // Starting at y = 320 in a 380-pixel-high bitmap, the bar covers the last 60 rows.
                canvas.drawBitmap(bottomBitmap, 0, 320, paint);  // Bottom bar

                // The day layer starts 50 rows above the bar, so any part of it below y = 320 lies
                // over the bar and under the text drawn next.
                canvas.drawBitmap(dayBitmap, 0, 270, paint); // Image

                canvas.drawBitmap(textBitmap, 0, 320, paint); // Text


                // findViewById returns null when the layout has no such id; the check skips
                // display in that case instead of failing.
                if (dayImage != null) {
                    dayImage.setImageBitmap(composedBitmap);
                }
            }
        }.start();
    }

    /**
     * Suppressed because the switch below uses R.id values as case labels, which requires them to
     * be compile-time constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view)
    {
        Intent activityIntent;
        // Navigation cases assign activityIntent and break to the shared startActivity; save and
        // unknown ids return instead, so activityIntent is always assigned where it is used.
        switch (view.getId()) {
            case R.id.icEdit:
                activityIntent = new Intent(this, EditImageDia.class);
                break;
            case R.id.getCam:
                activityIntent = new Intent(this, CamCaptureDia.class);
                break;
            case R.id.icMenu:
                activityIntent = new Intent(this, MenuImagesDia.class);
                break;
            case R.id.icApps:
                activityIntent = new Intent(this, MainAppsDia.class);
                break;
            case R.id.saveImage:
                try {
                    // Targets the Pictures folder at the root of shared external storage; if it is
                    // missing and cannot be created, the press ends silently with no toast.
                    File filePath = Environment.getExternalStorageDirectory();
                    imagesDir = new File(filePath.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!imagesDir.exists()) {
                        if (!imagesDir.mkdirs()) {
                            return;
                        }
                    }

                    // The stamp is eight date digits, an underscore and six time digits; two
                    // presses in the same second give the same name, and the second write replaces
                    // the first.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // The leading slash is needed because the stream path joins imagesDir and the
                    // name as plain strings; new File(imagesDir, imageFileName) below names the
                    // same file.
                    String imageFileName = "/" + timeStamp + ".jpg";
                    FileOutputStream out = new FileOutputStream(imagesDir + imageFileName);

                    // Quality 80 on the 0 to 100 scale; JPEG has no alpha channel, so transparent
                    // pixels are not kept as transparency.
                    composedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();
                    savedFile = new File(imagesDir, imageFileName);
                } catch (IOException e) {
                    // After an I/O failure the method returns, so the toast only appears once the
                    // file has been written and closed.
                    e.printStackTrace();
                    return;
                }

                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.saveImage),
                        Toast.LENGTH_SHORT).show();

                return;
            case R.id.sendImage:
                // Leaving this block early skips creating a new share URI
                writeCacheFile: {
                    try {
                        // Share copies go to an images folder in the app's private cache, which
                        // the FileProvider path configuration must cover for getUriForFile to
                        // accept the file.
                        imagesDir = new File(getCacheDir(), "images");
                        if (!imagesDir.exists()) {
                            if (!imagesDir.mkdirs()) {
                                break writeCacheFile;
                            }
                        }

                        // Same naming as the save case, so one share per second gets its own file.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        String imageFileName = "/" + timeStamp + ".jpg";
                        FileOutputStream out = new FileOutputStream(imagesDir + imageFileName);

                        composedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.close();
                        savedFile = new File(imagesDir, imageFileName);

                        // Must match the authority declared for the FileProvider in the manifest;
                        // prefixing the package name keeps it unique to this app.
                        String authority = getPackageName() + ".fileprovider";
                        sharedUri = FileProvider.getUriForFile(this, authority, savedFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // On a first press whose folder creation or write fails, nothing is shared and no
                // message is shown.
                if (sharedUri == null) {
                    return;
                }

                // FLAG_GRANT_READ_URI_PERMISSION is what lets a receiving app open a FileProvider
                // content URI without storage access of its own.
                Intent shareIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Uri shareIntentUri = sharedUri;
                ContentResolver cr = getContentResolver();

                ShareHelper.attachUri(
                        shareIntentUri,
                        cr,
                        sharedUri,
                        shareIntent,
                        shareIntentUri,
                        "image/jpg");
                // The caption string travels in EXTRA_TEXT next to the image in EXTRA_STREAM; each
                // receiver decides which it uses.
                shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        getResources().getString(R.string.textDia));
                shareIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        sharedUri);
                // The chooser asks the user to pick a target each time, titled with the app_title
                // string, and is started by the shared startActivity below.
                activityIntent = Intent.createChooser(
                        shareIntent,
                        getResources().getString(R.string.app_title));
                break;
            default:
                return;
        }

        // Only the four navigation cases and a share with a non-null URI reach this call.
        startActivity(activityIntent);
    }
}
