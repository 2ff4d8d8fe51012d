/*
 * Waits two seconds behind a splash view, then paints a 500 by 380 composite of background img12,
 * title titledia03, the current weekday label, a red bottom strip and text imgtextdia12, and shows
 * it. The weekday comes from the constructor, before onCreate. Clicks are enabled only once the
 * composite is built, so canvasBitmap is set whenever onClick runs. The save button stores a JPEG
 * in the external Pictures folder, the share button stores one in the cache and sends it by
 * content URI, and four more buttons start other activities.
 */
package com.alnelor;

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
 * Serves as the listener for all its buttons and dispatches on the clicked view id.
 */
public final class Image12 extends Activity implements View.OnClickListener {

    /*--- propriedades ---*/

    public Bitmap backgroundBitmap, textBitmap, dayBitmap, titleBitmap, bottomBitmap;
    /**
     * Built once in onFinish; the save and share branches both compress this same bitmap.
     */
    public Bitmap canvasBitmap;
    public ImageView dayImage;
    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
    /**
     * Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7 (Saturday), set by the constructor; the 0
     * here never survives to onCreate.
     */
    public int dayOfWeek = 0;
    /**
     * Survives between clicks; if a later share fails, the previous URI is sent again, and a null
     * value means no share happens.
     */
    public Uri shareUri;
    /**
     * Overwritten by both save and share, so they always point at the last JPEG written.
     */
    public File imageDir, imageFile;

    /*--- methods ---*/

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.image12);

        final LinearLayout linearLayout = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // The content stays hidden but still occupies its layout space until onFinish swaps it
        // with the splash.
        contentLayout.setVisibility(View.INVISIBLE);

        // Show the splash for two seconds, then compose the image of the day.
        new CountDownTimer(2000, 2000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                splashLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // Found only after the splash is gone; a missing view simply means the composite
                // is not displayed.
                dayImage = findViewById(R.id.getDay);

                // Listeners go on here, and canvasBitmap is created later in this same callback on
                // the UI thread, so no click is processed before the picture exists.
                ImageButton iconeGetCam = findViewById(R.id.icEdit);
                iconeGetCam.setOnClickListener(Image12.this);
                ImageButton iconeTakePicture = findViewById(R.id.getCam);
                iconeTakePicture.setOnClickListener(Image12.this);
                ImageButton iconePic = findViewById(R.id.icMenu);
                iconePic.setOnClickListener(Image12.this);
                ImageButton iconeApps = findViewById(R.id.icApps);
                iconeApps.setOnClickListener(Image12.this);
                ImageButton iconeSaveImage = findViewById(R.id.saveImage);
                iconeSaveImage.setOnClickListener(Image12.this);
                ImageButton iconeShareImage = findViewById(R.id.sendImage);
                iconeShareImage.setOnClickListener(Image12.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img12);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia03);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextdia12);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_red);

                // Every layer is drawn into this fixed area and anything beyond its edges is cut
                // off.
                canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
                // With Calendar counting Sunday as 1, the cases run Sunday to Saturday; values are
                // always 1 to 7, so dayBitmap is always assigned.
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
                final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                final Canvas canvas = new Canvas(canvasBitmap);

                // Draw order decides overlap: each later bitmap covers the earlier ones, starting
                // from the background at the origin.
                canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

                // Title begins 140 pixels from the left on the top edge.
                canvas.drawBitmap(titleBitmap, 140, 0, paint);

                // Strip occupies the last 60 rows, from y 320 to the canvas height of 380.
                canvas.drawBitmap(bottomBitmap, 0, 320, paint);

                // Label starts at y 270, so its lower part overlaps the strip and is painted over
                // it.
                canvas.drawBitmap(dayBitmap, 0, 270, paint);

                // Drawn last at y 320, the text sits over the strip.
                canvas.drawBitmap(textBitmap, 0, 320, paint);

                if (dayImage != null) {
                    dayImage.setImageBitmap(canvasBitmap);
                }

            }

        }.start();

    }

    // ---------------

    public void onClick(View view) {

        Intent callIntent;

        switch (view.getId()) {

            // A missing directory that cannot be created, or any IOException, ends the handler
            // silently; the toast confirms only a completed write.
            case R.id.saveImage:

                try {
                    File storagePath = Environment.getExternalStorageDirectory();
                    imageDir = new File(storagePath.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!imageDir.exists()) {
                        boolean success = imageDir.mkdirs();
                        if (!success) {
                            return;
                        }
                    }
                    // Second-resolution stamp in yyyyMMdd_HHmmss form; repeated saves within one
                    // second reuse the name and overwrite the file.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // The slash prefix makes imageDir + imageFileName a valid path string,
                    // matching the File built from the same two parts below.
                    String imageFileName = "/" + timeStamp + ".jpg";
                    FileOutputStream fileOutputStream = new FileOutputStream(imageDir + imageFileName);
                    // Quality 80 of 100; JPEG keeps no alpha, so transparent canvas pixels are not
                    // preserved.
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    imageFile = new File(imageDir, imageFileName);

                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                break;

            case R.id.sendImage:

                // If the cache folder cannot be created, a previously shared image is sent again.
                cacheImage:
                try {
                    // Shared copies go to the images folder under the cache; the file provider
                    // must be set up to serve this folder or getUriForFile rejects the file.
                    imageDir = new File(getCacheDir(), "images");
                    if (!imageDir.exists()) {
                        boolean success = imageDir.mkdirs();
                        if (!success) {
                            break cacheImage;
                        }
                    }
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = "/" + timeStamp + ".jpg";
                    FileOutputStream fileOutputStream = new FileOutputStream(imageDir + imageFileName);
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    imageFile = new File(imageDir, imageFileName);

                    // Provider authority built as package name plus .fileprovider, which must
                    // equal the authority registered for the app.
                    String packageName = getPackageName() + ".fileprovider";
                    shareUri = FileProvider.getUriForFile(this, packageName, imageFile);

                } catch (IOException e) {
                    // After an IOException, shareUri is left as it was before this click.
                    e.printStackTrace();

                }

                // Sends as long as any URI is known, new or left from an earlier share.
                if (shareUri != null) {
                    // Granting read-URI permission allows the chosen app to read the shared file.
                    Intent shareIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri imageUri = shareUri;
                    ContentResolver cr = getContentResolver();
                    ShareHelper.attachUri(imageUri, cr, shareUri, shareIntent, imageUri, "image/jpg");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textDia));
                    // Image travels as the stream extra beside the caption text; the chooser is
                    // titled with app_title.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    callIntent = Intent.createChooser(shareIntent, getResources().getString(R.string.app_title));
                    startActivity(callIntent);
                }
                break;

            case R.id.getCam:
                // The remaining four cases each open a separate activity and pass no data.
                callIntent = new Intent(Image12.this, CamCaptureDia.class);
                startActivity(callIntent);
                break;

            case R.id.icMenu:
                callIntent = new Intent(Image12.this, MenuImagesDia.class);
                startActivity(callIntent);
                break;

            case R.id.icEdit:
                callIntent = new Intent(Image12.this, EditImageDia.class);
                startActivity(callIntent);
                break;

            case R.id.icApps:
                callIntent = new Intent(Image12.this, MainAppsDia.class);
                startActivity(callIntent);
                break;

        }

    }

    // ---------------

    public Image12() {
        // Read at construction time, before onCreate, so the weekday label reflects when this
        // activity object was created.
        Calendar calendar = Calendar.getInstance();
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }
}
