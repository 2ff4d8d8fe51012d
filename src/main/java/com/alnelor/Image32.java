/*
 * Shows a 500x380 picture after a two-second loading screen and offers save, share and navigation
 * to other screens. onCreate hides the content and starts a timer. Its onFinish reveals the
 * content and wires six views to this activity's onClick. It then layers the img32 background, a
 * title, a bottom strip, a day-of-week image and a text image into outputBitmap. onClick writes
 * that bitmap as a JPEG either to the Pictures folder with a toast or to the cache, then hands a
 * FileProvider URI to a share chooser. Clicks are wired in the same main-thread run that composes
 * the bitmap, so onClick never sees it unset.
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

public final class Image32 extends Activity implements View.OnClickListener {
    public Bitmap backgroundBitmap;
    public Bitmap bottomBitmap;
    public ImageView dayImage;
    public Bitmap dayBitmap;
    public File imageDir;
    public LinearLayout contentLayout;
    public RelativeLayout loadingLayout;
    /**
     * The composed picture: null until onFinish draws it, afterwards the source for both save and
     * send.
     */
    public Bitmap outputBitmap;
    public File savedFile;
    public Bitmap textBitmap;
    public Bitmap titleBitmap;
    /**
     * Holds a content URI only after a cache copy is written; sharing happens only while it is
     * non-null.
     */
    public Uri sharedUri;

    /**
     * Fixed when the activity instance is created; Calendar gives 1 for Sunday through 7 for
     * Saturday.
     */
    public int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    @Override
    public void onClick(View view) {
        Intent intent = null;

        // Only the four navigation ids reach startActivity below. Save, send and any other id
        // return, so a null intent is never started.
        switch (view.getId()) {
            case R.id.getCam:
                intent = new Intent(this, CamCaptureNoite.class);
                break;
            case R.id.icApps:
                intent = new Intent(this, MainAppsNoite.class);
                break;
            case R.id.icEdit:
                intent = new Intent(this, EditImageNoite.class);
                break;
            case R.id.icMenu:
                intent = new Intent(this, MenuImagesNoite.class);
                break;
            case R.id.saveImage:
                try {
                    // Saves target the Pictures directory under external storage; if it is missing
                    // and mkdirs fails, the method returns without feedback.
                    imageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!imageDir.exists() && !imageDir.mkdirs()) {
                        return;
                    }
                    // Second-resolution names mean two saves in the same second share a name; the
                    // later write replaces the earlier file.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // The slash makes imageDir + imageFileName a valid path string, and new
                    // File(imageDir, imageFileName) points to the same file.
                    String imageFileName = "/" + timeStamp + ".jpg";
                    FileOutputStream fos = new FileOutputStream(imageDir + imageFileName);
                    // Compression at quality 80 goes straight into fos; closing it before
                    // recording savedFile flushes the data.
                    outputBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    savedFile = new File(imageDir, imageFileName);
                } catch (IOException e) {
                    // A failed write prints the trace and returns before the toast, so success is
                    // the only case that shows a message.
                    e.printStackTrace();
                    return;
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage),Toast.LENGTH_SHORT).show();
                return;
            case R.id.sendImage:
                try {
                    // Share copies live in the cache subfolder "images" and are exposed through a
                    // content URI, not a raw path.
                    imageDir = new File(getCacheDir(), "images");
                    if (imageDir.exists() || imageDir.mkdirs()) {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        String imageFileName = "/" + timeStamp + ".jpg";
                        FileOutputStream fos = new FileOutputStream(imageDir + imageFileName);
                        outputBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.close();
                        savedFile = new File(imageDir, imageFileName);
                        // The authority string, package name plus ".fileprovider", has to match
                        // the authority declared for the FileProvider.
                        sharedUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (sharedUri != null) {
                    // The read-grant flag on this ACTION_SEND intent lets the chosen app read the
                    // content URI.
                    Intent share = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(sharedUri, getContentResolver(), sharedUri, share, sharedUri, "image/jpg");
                    // A caption string travels with the image stream; the chooser title comes from
                    // app_title.
                    share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textNoite));
                    share.putExtra(Intent.EXTRA_STREAM, sharedUri);
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.app_title)));
                }
                return;
            default:
                return;
        }

        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content view first, so the findViewById calls below can find their views.
        setContentView(R.layout.image32);

        findViewById(R.id.linearLayout);
        loadingLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // INVISIBLE hides the content but keeps its space until the timer finishes.
        contentLayout.setVisibility(View.INVISIBLE);

        // Show the loading layout for two seconds, then compose and show the image
        (new CountDownTimer(2000L, 2000L) {

            @Override
            public void onFinish() {
                // GONE removes the loading layout from layout, so the now visible content takes
                // the screen.
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // Fetched after the content becomes visible; a null result only skips the final
                // setImageBitmap.
                dayImage = findViewById(R.id.getDay);
                (findViewById(R.id.icEdit)).setOnClickListener(Image32.this);
                (findViewById(R.id.getCam)).setOnClickListener(Image32.this);
                (findViewById(R.id.icMenu)).setOnClickListener(Image32.this);
                (findViewById(R.id.icApps)).setOnClickListener(Image32.this);
                (findViewById(R.id.saveImage)).setOnClickListener(Image32.this);
                (findViewById(R.id.sendImage)).setOnClickListener(Image32.this);
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img32);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite03);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextnoite08);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_black);
                // 500 x 380 ARGB_8888 is 190,000 pixels at 4 bytes each, 760,000 bytes.
                outputBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
                // One day drawable per Calendar value, from 1 for Sunday to 7 for Saturday.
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

                // A single anti-aliased paint serves all five draws.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(outputBitmap);
                // Later draws cover earlier ones. The background goes at the origin and the title
                // at x=140 on the top edge. The bottom strip follows from y=320 and the day image
                // from y=270. The text is drawn last at y=320, on the strip. Anything outside
                // 500x380 is clipped.
                canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
                canvas.drawBitmap(titleBitmap, 140.0F, 0.0F, paint);
                canvas.drawBitmap(bottomBitmap, 0.0F, 320.0F, paint);
                canvas.drawBitmap(dayBitmap, 0.0F, 270.0F, paint);
                canvas.drawBitmap(textBitmap, 0.0F, 320.0F, paint);

                // The picture is displayed only when the layout provides the getDay view.
                if(dayImage !=null){
                    dayImage.setImageBitmap(outputBitmap);
                }

            }

            // Empty because only the end of the single 2000 ms interval matters here.
            @Override
            public void onTick(long millisUntilFinished) {
            }
        }).start();

    }
}
