/*
 * Composes a 500 by 380 picture from bundled drawables and shows it after a two-second splash. The
 * layers are a background, a title, a weekday label chosen from today's day of week, a bottom
 * strip and a text strip. onCreate starts a timer whose onFinish reveals the content, wires six
 * buttons to onClick and draws the picture into canvasBitmap. onClick either opens another
 * activity, writes canvasBitmap as a JPEG to the public Pictures folder, or writes it to the app
 * cache and offers it through a share chooser using a FileProvider uri.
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
import java.util.Objects;

public final class Image15 extends Activity implements View.OnClickListener {

    /**
     * Calendar day of week, 1 for Sunday through 7 for Saturday, fixed when the instance is
     * constructed; it picks the weekday drawable in onFinish.
     */
    public int dayOfWeek;
    public File savedFile;
    /**
     * Null until a send produces a FileProvider uri; the send branch opens the chooser only when
     * this is non-null.
     */
    public Uri shareUri;
    public ImageView dayImage;
    /**
     * canvasBitmap is the composed output that save and send both write; the other five hold the
     * decoded layers drawn onto it.
     */
    public Bitmap canvasBitmap,
            backgroundBitmap, titleBitmap, textBitmap, dayBitmap, bottomBitmap;
    public File imagesDir;
    public LinearLayout contentLayout;
    public RelativeLayout splashLayout;

    @Override
    public void onClick(View view){

        // Only the cases that break reach startActivity, and each of them sets this first.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.getCam:
                intent = new Intent(this, CamCaptureTarde.class);
                break;
            case R.id.icEdit:
                intent = new Intent(this, EditImageTarde.class);
                break;
            case R.id.saveImage:
                try {
                    // If the folder is missing and cannot be created, the click ends without a
                    // toast.
                    imagesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!imagesDir.exists()) {
                        if (!imagesDir.mkdirs()) {
                            return;
                        }
                    }
                    // The name is a timestamp down to the second with a leading slash, so it can
                    // be appended straight to the directory path. Two saves within the same second
                    // write the same path, and the second overwrites the first.
                    String imgDataTime = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
                            + ".jpg";
                    String imgName = imgDataTime;
                    FileOutputStream fileOutputStream = new FileOutputStream(imagesDir + imgName);
                    // JPEG at quality 80; requireNonNull throws if nothing has been composed, but
                    // the listeners are set in the same onFinish call that creates the bitmap.
                    Objects.requireNonNull(canvasBitmap).compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    savedFile = new File(imagesDir, imgName);

                } catch (IOException e) {
                    // A failed write ends the click without the confirmation toast.
                    e.printStackTrace();
                    return;
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                return;
            case R.id.icMenu:
                intent = new Intent(this, MenuImagesTarde.class);
                break;
            case R.id.icApps:
                intent = new Intent(this, MainAppsTarde.class);
                break;
            case R.id.sendImage:
                // on failure the previously shared uri, if any, is reused
                prepareImage:
                try {
                    // This is a private cache subfolder, exposed to other apps only through the
                    // content uri built below.
                    imagesDir = new File(getCacheDir(), "images");
                    if (!imagesDir.exists()) {
                        if (!imagesDir.mkdirs()) {
                            // Leaves the labeled try, skipping the write, and continues at the uri
                            // check.
                            break prepareImage;
                        }
                    }
                    String imgDataTime = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
                            + ".jpg";
                    String imgName = imgDataTime;
                    FileOutputStream fileOutputStream = new FileOutputStream(imagesDir + imgName);
                    Objects.requireNonNull(canvasBitmap).compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    savedFile = new File(imagesDir, imgName);
                    // The authority is the package name plus ".fileprovider"; FileProvider throws
                    // IllegalArgumentException if no configured path covers the file.
                    shareUri = FileProvider.getUriForFile(Image15.this
                            , getPackageName() + ".fileprovider", Objects.requireNonNull(savedFile));

                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (shareUri != null) {
                    // Uses ACTION_SEND with the read grant flag so the receiving app may open the
                    // content uri.
                    Intent sendIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Uri shareImgUri = shareUri;

                    ShareHelper.attachUri(shareUri,
                            getContentResolver(),
                            shareImgUri,
                            sendIntent,
                            shareImgUri, "image/jpg");

                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            getResources().getString(R.string.textTarde));

                    sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    // The chooser is titled with app_title, and the break leaves the switch so
                    // startActivity launches it.
                    intent = Intent.createChooser(sendIntent,
                            getResources().getString(R.string.app_title));
                    break;
                }
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    public Image15(){
        // Read once per instance, so the label reflects the day the activity was created, not the
        // day it is drawn.
        Calendar current = Calendar.getInstance();
        dayOfWeek = current.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image15);

        LinearLayout mainLayout = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // Invisible views take no touches, so no button can be tapped before onFinish attaches its
        // listener.
        contentLayout.setVisibility(View.INVISIBLE);

        // splash delay before the composed image is shown
        CountDownTimer splashTimer;
        // Total and interval are both 2000 ms, so onFinish fires after two seconds; onTick is left
        // empty.
        splashTimer = new CountDownTimer(2000, 2000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                splashLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                dayImage = findViewById(R.id.getDay);
                ImageButton cam = findViewById(R.id.getCam);
                cam.setOnClickListener(Image15.this);
                ImageButton menus = findViewById(R.id.icMenu);
                menus.setOnClickListener(Image15.this);
                ImageButton apps = findViewById(R.id.icApps);
                apps.setOnClickListener(Image15.this);
                ImageButton save = findViewById(R.id.saveImage);
                save.setOnClickListener(Image15.this);
                ImageButton send = findViewById(R.id.sendImage);
                send.setOnClickListener(Image15.this);
                ImageButton edit = findViewById(R.id.icEdit);
                edit.setOnClickListener(Image15.this);
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img15);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde02);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtexttarde03);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_red);
                // ARGB_8888 canvas; the layer offsets below are in its pixel space and anything
                // past 500 by 380 is clipped.
                canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                // DAY_OF_WEEK yields only 1 to 7 and each value has a case, so dayBitmap is set
                // before it is drawn.
                switch(dayOfWeek){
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

                // Later draws cover earlier ones: background at the origin, title at x 140, bottom
                // strip at y 320, weekday label at y 270, then text at y 320 over the bottom
                // strip. For example, a layer 60 px tall placed at y 320 ends exactly at the 380
                // px edge.
                Paint paint= new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas imgCanvas = new Canvas(canvasBitmap);
                imgCanvas.drawBitmap(backgroundBitmap,0,0,paint);
                imgCanvas.drawBitmap(titleBitmap,140,0,paint);
                imgCanvas.drawBitmap(bottomBitmap,0,320,paint);
                imgCanvas.drawBitmap(dayBitmap,0,270,paint);
                imgCanvas.drawBitmap(textBitmap,0,320,paint);
                if(dayImage != null)
                    dayImage.setImageBitmap(canvasBitmap);
            }
        };
        splashTimer.start();
    }
}
