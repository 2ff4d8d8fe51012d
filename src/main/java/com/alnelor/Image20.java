/*
 * Shows a splash layout for two seconds, then reveals the content and composes a 500×380 picture
 * from a background, title, text and bottom band plus a layer picked by the current weekday, shown
 * in an ImageView. The countdown's finish callback creates outputBitmap and registers this
 * activity for six buttons; onClick later reads that bitmap. Four buttons open other activities,
 * one compresses the picture to JPEG in the cache directory and sends it through a FileProvider
 * content URI, and one stores it in the external Pictures directory and confirms with a toast.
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
 * One listener serves all buttons, with onClick branching on the clicked view's id.
 */
public final class Image20 extends Activity implements View.OnClickListener {
    /**
     * Holds the content URI from the latest successful share write and remains null before one
     * happens.
     */
    public Uri fileUri;
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public ImageView dayImage;
    /**
     * Composite result, null until the countdown ends; the send and save branches both encode it.
     */
    public Bitmap outputBitmap;
    public Bitmap backgroundBitmap, titleBitmap, bottomBitmap,
            textBitmap, dayBitmap;
    /**
     * Overwritten by each save or share, so these describe only the last file written.
     */
    public File savedFile, imagesDir;
    /**
     * Captured when the instance is created, with Calendar numbering 1 (Sunday) to 7 (Saturday)
     * that the switch in onFinish relies on.
     */
    public int dayOfWeek =
            Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icApps: {
                Intent intent = new Intent(this, MainAppsTarde.class);
                startActivity(intent);
                break;
            }
            case R.id.getCam: {
                Intent intent = new Intent(this, CamCaptureTarde.class);
                startActivity(intent);
                break;
            }
            case R.id.icEdit: {
                Intent intent = new Intent(this, EditImageTarde.class);
                startActivity(intent);
                break;
            }
            case R.id.icMenu: {
                Intent intent = new Intent(this, MenuImagesTarde.class);
                startActivity(intent);
                break;
            }
            case R.id.sendImage: {
                try {
                    // getUriForFile below only accepts files inside a path the FileProvider
                    // exposes, so this cache subfolder must be one of them.
                    imagesDir = new File(getCacheDir(), "images");
                    if (imagesDir.exists() || imagesDir.mkdirs()) {
                        // Names have one-second resolution, as eight digits, an underscore, six
                        // digits and .jpg, so writes within the same second reuse a name and the
                        // later file replaces the earlier.
                        String timeStamp = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                                Locale.getDefault()).format(new Date()) + ".jpg";
                        FileOutputStream fos = new FileOutputStream(
                                imagesDir + timeStamp);
                        // JPEG at quality 80 of 100 keeps files small and discards the bitmap's
                        // alpha channel.
                        outputBitmap.compress(Bitmap.CompressFormat.JPEG,
                                80, fos);
                        fos.close();
                        savedFile = new File(imagesDir, timeStamp);
                        // The package name plus ".fileprovider" must equal the manifest's provider
                        // authority or no URI is produced.
                        Uri contentUri = FileProvider.getUriForFile(this,
                                getPackageName() + ".fileprovider",
                                savedFile);
                        fileUri = contentUri;
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // The send intent is built only when a content URI is available.
                if (fileUri != null) {
                    // Granting read access lets the target app open the URI through the content
                    // resolver.
                    Intent intent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(fileUri, getContentResolver(),
                            fileUri, intent,
                            fileUri, "image/jpg");
                    intent.putExtra(Intent.EXTRA_TEXT,
                            getResources().getString(R.string.textTarde));
                    intent.putExtra(Intent.EXTRA_STREAM,
                            fileUri);
                    // A chooser always lists the candidate apps under the app title instead of
                    // silently using a default.
                    startActivity(Intent.createChooser(intent,
                            getResources().getString(R.string.app_title)));
                }
                break;
            }
            case R.id.saveImage: {
                try {
                    // Saving targets the shared external Pictures folder, while sending uses
                    // private cache.
                    imagesDir = new File(Environment
                            .getExternalStorageDirectory()
                            .getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (imagesDir.exists() ||
                            imagesDir.mkdirs()) {
                        String timeStamp = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                                Locale.getDefault()).format(new Date()) + ".jpg";
                        FileOutputStream fos = new FileOutputStream(
                                imagesDir + timeStamp);
                        outputBitmap.compress(Bitmap.CompressFormat.JPEG,
                                80, fos);
                        fos.close();
                        savedFile = new File(imagesDir, timeStamp);
                    } else {
                        // Without a usable folder the method leaves before the toast.
                        return;
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return;
                }
                // Only a completed write reaches this confirmation.
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.saveImage),
                        Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image20);

        LinearLayout linearLayout = (LinearLayout)
                findViewById(R.id.linearLayout);
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        // Hidden content keeps the splash in view until the countdown ends.
        contentLayout.setVisibility(View.INVISIBLE);

        // Show the content and compose the image after two seconds
        new CountDownTimer(2000, 2000) {
            // No per-tick work is needed; everything happens on finish.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // GONE drops the splash from layout so the content fills the screen.
                rootLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                dayImage = (ImageView) findViewById(R.id.getDay);
                ImageButton icApps =
                        (ImageButton) findViewById(R.id.icApps);
                // Registering listeners in the same callback that creates outputBitmap means no
                // click can reach onClick before the bitmap exists.
                icApps.setOnClickListener(Image20.this);
                ImageButton icEdit =
                        (ImageButton) findViewById(R.id.icEdit);
                icEdit.setOnClickListener(Image20.this);
                ImageButton icMenu =
                        (ImageButton) findViewById(R.id.icMenu);
                icMenu.setOnClickListener(Image20.this);
                ImageButton imCam =
                        (ImageButton) findViewById(R.id.getCam);
                imCam.setOnClickListener(Image20.this);
                ImageButton icSaveImage =
                        (ImageButton) findViewById(R.id.saveImage);
                icSaveImage.setOnClickListener(Image20.this);
                ImageButton icSendImage =
                        (ImageButton) findViewById(R.id.sendImage);
                icSendImage.setOnClickListener(Image20.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.img20);
                titleBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.titletarde03);
                textBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.imgtexttarde08);
                bottomBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.bottom_red);
                // At four bytes per ARGB_8888 pixel, 500 × 380 pixels need 760,000 bytes.
                outputBitmap = Bitmap.createBitmap(500,
                        380,
                        Bitmap.Config.ARGB_8888);

                // Example: dayOfWeek 7 (Saturday in Calendar) selects the sab drawable as the
                // weekday layer.
                switch (dayOfWeek) {
                    case 1:
                        dayBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.dom);
                        break;
                    case 2:
                        dayBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.seg);
                        break;
                    case 3:
                        dayBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.ter);
                        break;
                    case 4:
                        dayBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.qua);
                        break;
                    case 5:
                        dayBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.qui);
                        break;
                    case 6:
                        dayBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.sex);
                        break;
                    case 7:
                        dayBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.sab);
                        break;
                }

                // Anti-aliasing softens layer edges drawn onto the output.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                // Later draws cover earlier ones: background at the origin, title at x 140, the
                // bottom band from y 320 to the 380 edge, the weekday layer at y 270, and the text
                // layer over the band.
                Canvas result = new Canvas(outputBitmap);
                result.drawBitmap(backgroundBitmap, 0, 0, paint);
                result.drawBitmap(titleBitmap, 140, 0, paint);
                result.drawBitmap(bottomBitmap, 0, 320, paint);
                result.drawBitmap(dayBitmap, 0, 270, paint);
                result.drawBitmap(textBitmap, 0, 320, paint);

                // The preview is set only when the layout provides the getDay view.
                if (dayImage != null) {
                    dayImage.setImageBitmap(outputBitmap);
                }
            }
        }.start();
    }
}
