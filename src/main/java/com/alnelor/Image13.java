/*
 * Shows a splash view for two seconds, then reveals the content view, wires six buttons to this
 * activity and paints a 500 by 380 greeting image from a background, title, weekday badge, bottom
 * bar and text layer. The weekday badge is picked from the day of week captured when the activity
 * object is built. onClick reads the painted bitmap through the shared compositeBitmap field and
 * then opens one of four other screens, writes the image as JPEG to the app cache and offers it
 * through a share chooser, or writes it to the public Pictures folder.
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
 * Keeps the layers, the painted result and the last exported file and URI in fields so the click
 * handler can reach what the timer callback built.
 */
public final class Image13 extends Activity implements View.OnClickListener{
    /**
     * Last JPEG written by either export action; replaced on each save or send.
     */
    public File savedFile;
    public File imagesDir;
    /**
     * Content URI of the cached JPEG from the last successful send; it stays null until then,
     * which makes a send with nothing exported return early.
     */
    public Uri photoUri;

    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
    public ImageView dayView;

    /**
     * Read once when the instance is created, so an activity left open past midnight still shows
     * the day it opened; Calendar yields 1 for Sunday up to 7 for Saturday.
     */
    public int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    /**
     * Layers decoded in onFinish, plus the 500x380 target they are painted into; compositeBitmap
     * is what both export paths compress.
     */
    public Bitmap
            backgroundBitmap,
            titleBitmap,
            bottomBarBitmap,
            weekdayBitmap,
            textBitmap,
            compositeBitmap;

    /**
     * Dispatches on the view id; an id without a case does nothing. The four navigation cases
     * start a new screen on top without finishing this one.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()){
            case R.id.getCam:
                intent = new Intent(this, CamCaptureTarde.class);
                startActivity(intent);
                break;
            case R.id.icEdit:
                intent = new Intent(this, EditImageTarde.class);
                startActivity(intent);
                break;
            case R.id.icMenu:
                intent = new Intent(this, MenuImagesTarde.class);
                startActivity(intent);
                break;
            case R.id.icApps:
                intent = new Intent(this, MainAppsTarde.class);
                startActivity(intent);
                break;
            case R.id.sendImage:

                try{
                    // The cache folder is app-private, so sharing has to go through a content URI
                    // rather than a file path.
                    imagesDir = new File(getCacheDir(), "images");
                    // If the folder cannot be created, the export is skipped and any earlier photoUri is shared
                    if (imagesDir.exists() || imagesDir.mkdirs()){
                        // The pattern gives four-digit year, month, day, an underscore, then
                        // hours, minutes and seconds; two taps in the same second produce the same
                        // name, and the second write replaces the first file.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        String currentDateandTime = sdf.format(new Date());
                        String fileName = "/"+ currentDateandTime + ".jpg";
                        // The name already begins with a slash, so plain string concatenation
                        // yields the full path.
                        FileOutputStream fos = new FileOutputStream(imagesDir + fileName);
                        compositeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.close();
                        savedFile = new File(imagesDir, fileName);
                        // FileProvider resolves this authority against a provider declared in the
                        // app manifest; the two strings must agree for getUriForFile to succeed.
                        String authority = getPackageName() + ".fileprovider";
                        photoUri = FileProvider.getUriForFile(this, authority, savedFile);
                    }

                } catch (IOException e) {
                    // The exception is only logged; control falls through to the photoUri check
                    // below.
                    e.printStackTrace();
                }

                // No URI means nothing has been exported yet, so no share is offered.
                if (photoUri==null)return;
                Uri uri = photoUri;
                // The read-grant flag lets the receiving app open the content URI, which is also
                // placed in EXTRA_STREAM below; the type handed to ShareHelper is image/jpg.
                intent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ShareHelper.attachUri(photoUri, getContentResolver(), photoUri, intent, uri, "image/jpg");
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textTarde));
                intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                // Wrapping in a chooser makes the system show the app picker on every send, titled
                // with the app name.
                intent = Intent.createChooser(intent, getResources().getString(R.string.app_title));
                startActivity(intent);
                break;
            case R.id.saveImage:
                try {
                    // Public Pictures folder on shared storage, unlike the cache folder used for
                    // sending.
                    imagesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!imagesDir.exists()){
                        // If the folder is missing and cannot be made, the click ends silently
                        // with no toast.
                        if(!imagesDir.mkdirs()){
                            return;
                        }
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String currentDateandTime = sdf.format(new Date());
                    String fileName = "/"+ currentDateandTime + ".jpg";
                    FileOutputStream fos = new FileOutputStream(imagesDir + fileName);
                    compositeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    // Kept only as a field; this path builds no URI and shares nothing.
                    savedFile = new File(imagesDir, fileName);

                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here means the toast below only appears after a write that threw
                    // no exception.
                    return;
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and hides the content view; listeners and painting wait for the
        // timer.
        setContentView(R.layout.image13);

        LinearLayout layout = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        assert contentLayout != null;
        // INVISIBLE keeps the content's space in the layout while the splash shows; onFinish makes
        // it VISIBLE.
        contentLayout.setVisibility(LinearLayout.INVISIBLE);

        // Show the splash for two seconds, then wire the buttons and compose the image
        CountDownTimer ctt = new CountDownTimer(2000, 2000) {
            // With the tick interval equal to the total length there is no intermediate tick to
            // handle, so this stays empty.
            public void onTick(long millisUntilFinished) {
            }

            // Runs once on the main thread after two seconds and attaches the listeners before
            // painting in the same callback, so the bitmap exists before any click can be handled.
            public void onFinish() {
                assert splashLayout != null;
                // GONE removes the splash from layout so the content takes its place.
                splashLayout.setVisibility(View.GONE);
                assert contentLayout != null;
                contentLayout.setVisibility(View.VISIBLE);

                dayView = findViewById(R.id.getDay);

                ImageButton btEdit =  findViewById(R.id.icEdit);
                assert btEdit != null;
                btEdit.setOnClickListener(Image13.this);

                ImageButton btCam =  findViewById(R.id.getCam);
                assert btCam != null;
                btCam.setOnClickListener(Image13.this);

                ImageButton btMenu =  findViewById(R.id.icMenu);
                assert  btMenu != null;
                btMenu.setOnClickListener(Image13.this);

                ImageButton btApps =  findViewById(R.id.icApps);
                assert  btApps != null;
                btApps.setOnClickListener(Image13.this);

                ImageButton btSaveImage =  findViewById(R.id.saveImage);
                assert  btSaveImage != null;
                btSaveImage.setOnClickListener(Image13.this);

                ImageButton btSendImage =  findViewById(R.id.sendImage);
                assert  btSendImage != null;
                btSendImage.setOnClickListener(Image13.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img13);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde00);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtexttarde01);
                bottomBarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_red);
                // ARGB_8888 uses four bytes per pixel, so this target holds 500 x 380 x 4 =
                // 760,000 bytes.
                compositeBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                // All seven Calendar day constants have a case, so weekdayBitmap is always
                // assigned here.
                switch(dayOfWeek) {
                    case Calendar.MONDAY:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
                        break;
                    case Calendar.TUESDAY:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
                        break;
                    case Calendar.WEDNESDAY:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
                        break;
                    case Calendar.THURSDAY:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
                        break;
                    case Calendar.FRIDAY:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
                        break;
                    case Calendar.SATURDAY:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
                        break;
                    case Calendar.SUNDAY:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
                        break;
                }

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Draw order sets stacking: each later layer covers earlier ones where they
                // overlap.
                Canvas canvas = new Canvas(compositeBitmap);
                assert backgroundBitmap != null;
                canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                assert titleBitmap != null;
                // The title is placed 140 px from the left edge, at the top.
                canvas.drawBitmap(titleBitmap, 140, 0, paint);
                assert bottomBarBitmap != null;
                // The bar starts at y=320, leaving 60 px to the 380 px bottom; the badge sits 50
                // px above it at y=270, and the text drawn last at the same y=320 lies over the
                // bar.
                canvas.drawBitmap(bottomBarBitmap, 0, 320, paint);
                assert weekdayBitmap != null;
                canvas.drawBitmap(weekdayBitmap, 0, 270, paint);
                assert textBitmap != null;
                canvas.drawBitmap(textBitmap, 0, 320, paint);
                // When the view is absent the bitmap is still built, so save and send can export
                // it.
                if (dayView != null) {
                    dayView.setImageBitmap(compositeBitmap);
                }
            }
        };
        ctt.start();
    }
}
