/*
 * Displays a splash for two seconds, then builds a 500 by 380 picture by stacking a background, a
 * title, a bottom strip, a weekday image chosen from the current day and a text layer, and shows
 * it. onCreate hides the content and starts a CountDownTimer; its onFinish swaps the splash for
 * the content, registers six buttons with onClick and draws compositeBitmap. onClick opens another
 * screen for four buttons, and for the other two compresses compositeBitmap to a JPEG, either in
 * the public Pictures folder followed by a toast or in the app cache followed by a share chooser.
 * The composite is drawn in the same callback that wires the buttons, so onClick never runs before
 * it exists.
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

public final class Image30 extends Activity implements View.OnClickListener {

    public Bitmap backgroundBitmap;
    public Bitmap titleBitmap;
    public Bitmap bottomBitmap;
    public Bitmap weekdayBitmap;
    public Bitmap textBitmap;
    public Bitmap compositeBitmap;
    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
    public ImageView dayImage;
    public File saveDir;
    public File savedFile;
    /**
     * Assigned only when a cache write succeeds and kept between clicks, so a later share that
     * fails still offers this older URI.
     */
    public Uri shareUri;
    /**
     * Taken once at construction with Calendar's values 1 (Sunday) to 7 (Saturday); an activity
     * still open after midnight shows the previous day's image.
     */
    public int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    @Override
    public void onClick(View v) {
        Intent screenBegins;
        // The ids are the six buttons registered in onFinish; the first four cases just launch
        // another activity.
        switch (v.getId()) {

            case R.id.icEdit:
                screenBegins = new Intent(this, EditImageNoite.class);
                startActivity(screenBegins);
                break;

            case R.id.getCam:
                screenBegins = new Intent(this, CamCaptureNoite.class);
                startActivity(screenBegins);
                break;

            case R.id.icMenu:
                screenBegins = new Intent(this, MenuImagesNoite.class);
                startActivity(screenBegins);
                break;

            case R.id.icApps:
                screenBegins = new Intent(this, MainAppsNoite.class);
                startActivity(screenBegins);
                break;

            case R.id.saveImage:
                try {
                    File sdCard = Environment.getExternalStorageDirectory();
                    saveDir = new File(sdCard.getAbsolutePath(), Environment.DIRECTORY_PICTURES);

                    if (!saveDir.exists()) {
                        // break exits the entire switch, so a folder that cannot be created means
                        // no file and no toast.
                        if (!saveDir.mkdirs()) {
                            break;
                        }
                    }

                    // Date and time down to the second, plus .jpg; the leading slash makes the
                    // concatenated path below valid, and saves made within the same second share a
                    // name, the later one overwriting the earlier.
                    String imageName = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    FileOutputStream saveImageName = new FileOutputStream(saveDir + imageName);
                    // JPEG quality 80 out of 100; the full image is written out before the stream
                    // is closed.
                    compositeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, saveImageName);
                    saveImageName.close();

                    savedFile = new File(saveDir, imageName);

                } catch (IOException e) {
                    e.printStackTrace();
                    // The early return means the toast shows only once the file has been written
                    // and closed.
                    return;
                }

                CharSequence text = getResources().getString(R.string.saveImage);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(getApplicationContext(), text, duration);
                toast.show();
                break;

            case R.id.sendImage:
                // If the cache folder cannot be created, any previously shared image is offered again
                cacheImage:
                try {
                    // Images to share are written into a folder inside the private app cache,
                    // which is why a content URI is built for them below.
                    saveDir = new File(getCacheDir(), "images");

                    if (!saveDir.exists()) {
                        if (!saveDir.mkdirs()) {
                            break cacheImage;
                        }
                    }

                    String imageName = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    FileOutputStream saveImageName = new FileOutputStream(saveDir + imageName);
                    compositeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, saveImageName);
                    saveImageName.close();

                    savedFile = new File(saveDir, imageName);
                    // The authority must match a declared provider whose paths include the cache
                    // images folder; otherwise getUriForFile throws IllegalArgumentException,
                    // which is not an IOException.
                    shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedFile);
                } catch (IOException e) {
                    // After an IOException shareUri keeps whatever it held before; with no earlier
                    // success it is null and the chooser is skipped.
                    e.printStackTrace();
                }

                if (shareUri != null) {
                    Intent sendIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(shareUri, getContentResolver(), shareUri, sendIntent, shareUri, "image/jpg");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textNoite));
                    sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    screenBegins = Intent.createChooser(sendIntent, getResources().getString(R.string.app_title));
                    startActivity(screenBegins);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image30);

        final LinearLayout linearLayout = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);

        contentLayout.setVisibility(View.INVISIBLE);

        // Show the splash for two seconds, then build the composed image
        new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                splashLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                dayImage = findViewById(R.id.getDay);

                ImageButton editImage = findViewById(R.id.icEdit);
                // Listeners are attached in this main-thread callback, before it draws
                // compositeBitmap, so no click can be handled until the drawing is done.
                editImage.setOnClickListener(Image30.this);
                ImageButton getCam = findViewById(R.id.getCam);
                getCam.setOnClickListener(Image30.this);
                ImageButton menuImages = findViewById(R.id.icMenu);
                menuImages.setOnClickListener(Image30.this);
                ImageButton appsImages = findViewById(R.id.icApps);
                appsImages.setOnClickListener(Image30.this);
                ImageButton saveImage = findViewById(R.id.saveImage);
                saveImage.setOnClickListener(Image30.this);
                ImageButton sendImage = findViewById(R.id.sendImage);
                sendImage.setOnClickListener(Image30.this);

                // decodeResource scales drawables for the screen density, so the layers' pixel
                // sizes may differ from the source files.
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img30);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite01);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextnoite06);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_black);

                compositeBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
                // DAY_OF_WEEK is always between 1 and 7, so one case always assigns weekdayBitmap.
                switch (dayOfWeek) {
                    case 1:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
                        break;

                    case 2:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
                        break;

                    case 3:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
                        break;

                    case 4:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
                        break;

                    case 5:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
                        break;

                    case 6:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
                        break;

                    case 7:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
                        break;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvasForEachImage = new Canvas(compositeBitmap);
                // Later draws cover earlier ones where they overlap: background, title, bottom
                // strip, weekday, then text on top.
                canvasForEachImage.drawBitmap(backgroundBitmap, 0, 0, paint);
                canvasForEachImage.drawBitmap(titleBitmap, 140, 0, paint);
                // The strip begins at y 320, 60 pixels above the 380 edge; the text layer is drawn
                // over it at the same origin, and the weekday image starts 50 pixels higher at
                // 270.
                canvasForEachImage.drawBitmap(bottomBitmap, 0, 320, paint);
                canvasForEachImage.drawBitmap(weekdayBitmap, 0, 270, paint);
                canvasForEachImage.drawBitmap(textBitmap, 0, 320, paint);

                if (dayImage != null) {
                    dayImage.setImageBitmap(compositeBitmap);
                }
            }
        }.start();
    }
}
