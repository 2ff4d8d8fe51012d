/*
 * Shows a splash layout for two seconds, then builds one 500 by 380 picture from a background, a
 * title, a bottom band, a text strip and one of seven day images picked from Calendar.DAY_OF_WEEK,
 * and displays it. The composed canvasBitmap is the state the later actions read. The save button
 * writes it as a JPEG under the external Pictures folder. The share button writes it to an images
 * folder in the cache and offers it in a chooser through a FileProvider URI. The other buttons
 * open further activities, and all buttons are wired only after the picture exists.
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
 * The activity is itself the listener for all six buttons and dispatches on view id in onClick.
 */
public final class Image03 extends Activity  implements View.OnClickListener {

    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
    /**
     * canvasBitmap is the composed result; the other five are source layers decoded in onFinish
     * and drawn onto it.
     */
    public Bitmap canvasBitmap, backgroundBitmap, titleBitmap, textBitmap, bottomBitmap, dayBitmap;
    public ImageView dayView;
    /**
     * Both are reassigned on every save or share, so they describe only the most recent write.
     */
    public File imagesDir, savedFile;
    /**
     * Assigned by the share step after its file is written; that step checks it for null before
     * building the send intent.
     */
    public Uri shareUri;

    /**
     * Read once when the instance is constructed, not when the timer fires; Calendar numbers days
     * from 1 (SUNDAY) to 7 (SATURDAY), which matches the seven switch cases below.
     */
    public int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image03);

        LinearLayout layoutDialog = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // INVISIBLE keeps the content laid out, so its views can still be found when the timer
        // finishes.
        contentLayout.setVisibility(View.INVISIBLE);

        // Show the splash for two seconds, then compose and show the day's image
        new CountDownTimer(2000, 2000) {
            // Interval and total are both 2000 ms, so no tick work is needed and only onFinish
            // matters.
            public void onTick(long millisUntilFinished) {
            }
            // Runs once, two seconds after start, on the thread that created the timer (here the
            // main thread), so it may change views directly.
            public void onFinish() {

                splashLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                dayView = findViewById(R.id.getDay);

                ImageButton btnEdit = findViewById(R.id.icEdit);
                // Passing Image03.this rather than the anonymous timer routes every button to the
                // activity's onClick.
                btnEdit.setOnClickListener(Image03.this);

                ImageButton btnCam = findViewById(R.id.getCam);
                btnCam.setOnClickListener(Image03.this);

                ImageButton btnMenu = findViewById(R.id.icMenu);
                btnMenu.setOnClickListener(Image03.this);

                ImageButton btnApps = findViewById(R.id.icApps);
                btnApps.setOnClickListener(Image03.this);

                ImageButton btnSave = findViewById(R.id.saveImage);
                btnSave.setOnClickListener(Image03.this);

                ImageButton btnShare = findViewById(R.id.sendImage);
                btnShare.setOnClickListener(Image03.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img03);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia02);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextdia03);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_blue);

                // Fixed ARGB_8888 output of 500*380*4 = 760,000 bytes; any part of a layer drawn
                // past these bounds is clipped.
                canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                // For the values 1 to 7 that DAY_OF_WEEK returns, exactly one case matches, so
                // dayBitmap is set before it is drawn.
                switch (dayOfWeek) {
                    case 1:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
                        break;
                    case 2:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
                        break;
                    case 3:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
                        break;
                    case 4:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
                        break;
                    case 5:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
                        break;
                    case 6:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
                        break;
                    case 7:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
                        break;
                }

                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas cv = new Canvas(canvasBitmap);
                // Later draws cover earlier ones: background at the origin, title at x 140, bottom
                // band from y 320 to the 380 px edge, day image from y 270, then text last at y
                // 320 so it lies over the band.
                cv.drawBitmap(backgroundBitmap, 0, 0, mPaint);
                cv.drawBitmap(titleBitmap, 140, 0, mPaint);
                cv.drawBitmap(bottomBitmap, 0, 320, mPaint);
                cv.drawBitmap(dayBitmap, 0, 270, mPaint);
                cv.drawBitmap(textBitmap, 0,320, mPaint);

                // If the layout has no getDay view, the picture is still composed but not shown.
                if(dayView != null)
                    dayView.setImageBitmap(canvasBitmap);
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Four ids start other activities without finishing this one; the last two write
        // canvasBitmap to a file.
        switch (view.getId()) {
            case R.id.icEdit:
                intent = new Intent(this, EditImageDia.class);
                startActivity(intent);
                break;
            case R.id.getCam:
                intent = new Intent(this, CamCaptureDia.class);
                startActivity(intent);
                break;
            case R.id.icMenu:
                intent = new Intent(this, MenuImagesDia.class);
                startActivity(intent);
                break;
            case R.id.icApps:
                intent = new Intent(this, MainAppsDia.class);
                startActivity(intent);
                break;
            case R.id.saveImage:
                try {
                    // The Pictures folder is taken under the root of shared external storage, not
                    // an app-specific directory.
                    File rootPath = Environment.getExternalStorageDirectory();
                    imagesDir = new File(rootPath.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!imagesDir.exists()) {
                        // When the folder is missing and cannot be created, the handler returns
                        // with no file and no toast.
                        if(!imagesDir.mkdirs())
                            return;
                    }
                    // The name is local time to the second plus .jpg, so two saves in the same
                    // second get the same name and the second overwrites the first.
                    String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    FileOutputStream fos = new FileOutputStream(imagesDir + "/" + date);
                    // JPEG at quality 80 of 100; an IOException here or on close returns before
                    // the toast.
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    // Points at the same path the stream wrote, since File joins parent and child.
                    savedFile = new File(imagesDir, "/" + date);
                } catch (final IOException e) { e.printStackTrace(); return; }
                // Reached only after the file was written and closed.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                break;
            case R.id.sendImage:
                // The label lets a failed mkdirs leave the try block with break, so no file is
                // written but the shareUri check below still runs.
                createShareFile:
                try {
                    // Files go under the app cache directory; getUriForFile throws
                    // IllegalArgumentException, which the IOException catch does not handle, if
                    // the provider does not expose this path.
                    imagesDir = new File(getCacheDir(), "images");
                    if(!imagesDir.exists()){
                        if(!imagesDir.mkdirs())
                            break createShareFile;
                    }
                    String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    FileOutputStream fos = new FileOutputStream(imagesDir + "/" + date);
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    savedFile = new File(imagesDir, "/" + date);
                    // The authority is the package name plus .fileprovider and must match a
                    // provider declared for the app.
                    shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedFile);
                } catch (final IOException e) { e.printStackTrace(); }
                // The send intent is built only when a content URI is present.
                if(shareUri != null){
                    Intent sendIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(shareUri, getContentResolver(), shareUri, sendIntent, shareUri, "image/jpg");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textDia));
                    // The URI goes in EXTRA_STREAM and the textDia string in EXTRA_TEXT, so
                    // receivers get both the image and a caption.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    // A chooser titled with app_title lets the user pick the receiving app each
                    // time.
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_title)));
                }
                break;
        }
    }
}
