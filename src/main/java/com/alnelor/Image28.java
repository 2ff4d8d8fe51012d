/*
 * Shows a splash layout for two seconds, then composes a 500 by 380 picture from a fixed
 * background, title, caption, black bottom strip and a badge for the current weekday, and displays
 * it. The weekday is fixed when the activity object is constructed. Because onFinish both draws
 * composedBitmap and attaches every button listener, onClick can only run once the picture exists.
 * Each click either starts another screen, saves the picture as a JPEG under external Pictures, or
 * writes it to the cache and shares it through a chooser with a FileProvider URI kept in a field.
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
 * One onClick switch on the view id serves all six buttons because the activity is its own
 * listener.
 */
public final class Image28 extends Activity implements View.OnClickListener {

    /**
     * Set once from the calendar, so it always names one of the seven Calendar weekday constants
     * and does not change while the activity lives.
     */
    public int dayOfWeek;
    public Bitmap composedBitmap, backgroundBitmap, bottomBitmap, dayBitmap, titleBitmap, textBitmap;
    public ImageView dayImageView;
    public File savedFile, imagesDir;
    /**
     * Survives between clicks, so when a new cache write fails the previous file's URI is shared
     * again.
     */
    public Uri shareUri;

    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;

    public Image28() {

        Calendar d = Calendar.getInstance();
        dayOfWeek = d.get(Calendar.DAY_OF_WEEK);

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image28);

        LinearLayout background = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // The content stays hidden but keeps its layout space until the splash is removed.
        contentLayout.setVisibility(View.INVISIBLE);

        // Show the splash for two seconds, then reveal the content and compose the image.
        new CountDownTimer(2000, 2000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                splashLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                dayImageView = findViewById(R.id.getDay);

                // Wiring listeners only here means taps during the two-second splash are ignored
                // and composedBitmap is never null in onClick.
                ImageButton getEdit = findViewById(R.id.icEdit);
                getEdit.setOnClickListener(Image28.this);

                ImageButton getCam = findViewById(R.id.getCam);
                getCam.setOnClickListener(Image28.this);

                ImageButton getMenu = findViewById(R.id.icMenu);
                getMenu.setOnClickListener(Image28.this);

                ImageButton getApps = findViewById(R.id.icApps);
                getApps.setOnClickListener(Image28.this);

                ImageButton getSave = findViewById(R.id.saveImage);
                getSave.setOnClickListener(Image28.this);

                ImageButton getShare = findViewById(R.id.sendImage);
                getShare.setOnClickListener(Image28.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img28);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite03);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextnoite04);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_black);

                // Drawing is clipped to this fixed 500 by 380 area regardless of the decoded
                // images' sizes.
                composedBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                // All seven weekday values are covered, so dayBitmap is set before it is drawn.
                switch (dayOfWeek) {

                    case Calendar.MONDAY : dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg); break;
                    case Calendar.TUESDAY : dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter); break;
                    case Calendar.WEDNESDAY : dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua); break;
                    case Calendar.THURSDAY : dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui); break;
                    case Calendar.FRIDAY : dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex); break;
                    case Calendar.SATURDAY : dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab); break;
                    case Calendar.SUNDAY : dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom); break;

                }

                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

                // Later draws cover earlier ones, so the caption at y 320 sits above the bottom
                // strip at the same position.
                Canvas c = new Canvas(composedBitmap);
                c.drawBitmap(backgroundBitmap, 0, 0, p);
                c.drawBitmap(titleBitmap, 140, 0, p);
                c.drawBitmap(bottomBitmap, 0, 320, p);
                c.drawBitmap(dayBitmap, 0, 270, p);
                c.drawBitmap(textBitmap, 0, 320, p);

                // A missing view leaves the picture undisplayed but still available to save and
                // share.
                if (dayImageView != null) {
                    dayImageView.setImageBitmap(composedBitmap);
                }

            }
        }.start();

    }

    @Override public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {

            case R.id.icEdit: intent = new Intent(this, EditImageNoite.class); break;
            case R.id.icMenu: intent = new Intent(this, MenuImagesNoite.class); break;
            case R.id.getCam: intent = new Intent(this, CamCaptureNoite.class); break;
            case R.id.icApps: intent = new Intent(this, MainAppsNoite.class); break;
            case R.id.saveImage:

                try {

                    // If the folder neither exists nor can be made, the method returns without
                    // writing or showing a toast.
                    File extStore = Environment.getExternalStorageDirectory();
                    imagesDir = new File(extStore.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!imagesDir.exists() && !imagesDir.mkdirs()) {
                        return;
                    }

                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // The slash joins the name onto the folder path; saving twice in the same
                    // second reuses the same file name.
                    String fullName = "/" + timeStamp + ".jpg";

                    FileOutputStream fos = new FileOutputStream(imagesDir + fullName);
                    composedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();

                    savedFile = new File(imagesDir, fullName);

                }

                catch(IOException e) {
                    // A failed write skips the toast, so the user sees nothing.
                    e.printStackTrace();
                    return;
                }

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();

            return;

            case R.id.sendImage:

                try {

                    // This cache subfolder must be covered by the provider whose authority is the
                    // package name plus .fileprovider, or getUriForFile throws.
                    imagesDir = new File(getCacheDir(), "images");
                    // If the cache folder can't be created, fall through and share any earlier image.
                    if (imagesDir.exists() || imagesDir.mkdirs()) {

                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        String fullName = "/" + timeStamp + ".jpg";

                        FileOutputStream fos = new FileOutputStream(imagesDir + fullName);
                        composedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.close();

                        savedFile = new File(imagesDir, fullName);
                        shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedFile);

                    }

                }

                catch (IOException e) {
                    // After an IOException shareUri keeps its previous value, so an older image is
                    // shared, or nothing is sent on first use.
                    e.printStackTrace();
                }

                if (shareUri != null) {

                    // The read grant lets the chosen app read the cache file through the content
                    // URI.
                    Intent imageIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(
                            shareUri, getContentResolver(), shareUri, imageIntent, shareUri, "image/jpg"
                    );
                    imageIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textNoite));
                    imageIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    // The chooser, titled with app_title, is started by the startActivity call
                    // after the switch.
                    intent = Intent.createChooser(imageIntent, getResources().getString(R.string.app_title));
                    break;

                }

            // Only reached without a URI, so no chooser is shown.
            return;

            default:return;

        }

        startActivity(intent);

    }

}
