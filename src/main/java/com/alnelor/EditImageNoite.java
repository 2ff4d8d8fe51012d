/*
 * Shows a splash view for three seconds, then an editor that builds a 500×380 picture from a
 * background, a title, the weekday picture, a dark bottom strip and the user's caption. Each of
 * the twelve style buttons sets the background and title fields and calls drawCanvas, which
 * rebuilds the canvas and makes a fresh Paint. The button case then draws the caption, displays
 * the result and writes it to the Pictures folder through saveImage. The send button writes the
 * current canvasBitmap as a JPEG into the app cache, wraps it in a FileProvider content URI and
 * opens a share chooser, while the four remaining buttons start other activities.
 */
package com.alnelor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import intents.IntentFactory;
import captions.CaptionPosition;
import sharing.ShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class EditImageNoite extends Activity implements View.OnClickListener {
    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is read once when the activity
     * object is created, so loadDayBitmap keeps that day even if the activity stays open past
     * midnight.
     */
    public int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    public LinearLayout contentLayout;
    /**
     * canvasBitmap is the image currently shown and shared; drawCanvas replaces it on every style
     * click, and resultBitmap is then pointed at that same object for saveImage. backgroundBitmap
     * is read by drawCanvas and has to be assigned by the caller first.
     */
    public Bitmap resultBitmap, canvasBitmap, bottomBitmap, dayBitmap, backgroundBitmap;
    public EditText editText;
    public File imagesDir, savedFile;
    public ImageView imageView;
    /**
     * drawCanvas creates a new Paint on each call, so any colour must be set after that call, not
     * before.
     */
    public Paint paint;
    public Canvas canvas;
    public RelativeLayout splashLayout;
    public Bitmap titleBitmap;
    public Uri fileUri;
    /**
     * Caption read from the EditText inside drawCanvas and drawn afterwards by the click case that
     * called it.
     */
    public String text;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_image_noite);
        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        splashLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // The editor stays invisible, though it still takes layout space, until the timer ends;
        // until then the splash layout is what the user sees.
        contentLayout.setVisibility(View.INVISIBLE);

        // Show the splash layout for three seconds, then the editor
        new CountDownTimer(3000, 3000) {
            // Interval and total are both 3000 ms, so no tick work is needed and everything
            // happens in onFinish.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Views, listeners, paint and canvas are all set up only after the delay, so
                // onClick can never run while imageView, editText, paint or canvas are still null.
                splashLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                imageView = findViewById(R.id.getDay);
                editText = findViewById(R.id.editText);

                Button paint1 = findViewById(R.id.paint1);
                Button paint2 = findViewById(R.id.paint2);
                Button paint3 = findViewById(R.id.paint3);
                Button paint4 = findViewById(R.id.paint4);
                Button paint5 = findViewById(R.id.paint5);
                Button paint6 = findViewById(R.id.paint6);
                Button paint7 = findViewById(R.id.paint7);
                Button paint8 = findViewById(R.id.paint8);
                Button paint9 = findViewById(R.id.paint9);
                Button paint10 = findViewById(R.id.paint10);
                Button paint11 = findViewById(R.id.paint11);
                Button paint12 = findViewById(R.id.paint12);
                // Every button routes to this activity's onClick, which switches on the view id.
                paint1.setOnClickListener(EditImageNoite.this);
                paint2.setOnClickListener(EditImageNoite.this);
                paint3.setOnClickListener(EditImageNoite.this);
                paint4.setOnClickListener(EditImageNoite.this);
                paint5.setOnClickListener(EditImageNoite.this);
                paint6.setOnClickListener(EditImageNoite.this);
                paint7.setOnClickListener(EditImageNoite.this);
                paint8.setOnClickListener(EditImageNoite.this);
                paint9.setOnClickListener(EditImageNoite.this);
                paint10.setOnClickListener(EditImageNoite.this);
                paint11.setOnClickListener(EditImageNoite.this);
                paint12.setOnClickListener(EditImageNoite.this);

                ImageButton icMenu = findViewById(R.id.icMenu);
                icMenu.setOnClickListener(EditImageNoite.this);
                ImageButton getHome = findViewById(R.id.getHome);
                getHome.setOnClickListener(EditImageNoite.this);
                ImageButton icManha = findViewById(R.id.icManha);
                icManha.setOnClickListener(EditImageNoite.this);
                ImageButton icTarde = findViewById(R.id.icTarde);
                icTarde.setOnClickListener(EditImageNoite.this);
                ImageButton sendImage = findViewById(R.id.sendImage);
                sendImage.setOnClickListener(EditImageNoite.this);

                // These locals shadow the fields with the same names, so the fields stay null
                // here; only the style cases in onClick assign them before drawCanvas reads them.
                final Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img25);
                final Bitmap titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite00);
                // Must run before the weekday draw below, because it is what sets dayBitmap.
                loadDayBitmap();
                // The first preview lays out only the background, the title and the weekday
                // picture at (10, 320). drawCanvas adds the dark strip and the caption and moves
                // the weekday picture to (175, 265).
                canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                canvas = new Canvas(canvasBitmap);
                canvas.drawBitmap(backgroundBitmap, 0f, 0f, paint);

                if (canvas != null) {
                    canvas.drawBitmap(titleBitmap, 10f, 5f, paint);
                }
                if (canvas != null) {
                    canvas.drawBitmap(dayBitmap, 10f, 320, paint);
                }
                if (imageView != null) {
                    imageView.setImageBitmap(canvasBitmap);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Navigation cases start another activity without finishing this one. Cases paint1 to
        // paint12 all follow one sequence: set background and title fields, drawCanvas, set
        // colour, draw caption, show, save.
        switch (view.getId()) {
            case R.id.getHome :
                intent = new Intent(this, BoaNoite.class);
                startActivity(intent);
                break;

            case R.id.icManha :
                intent = new Intent(this, BomDia.class);
                startActivity(intent);
                break;

            case R.id.icMenu :
                intent = new Intent(this, MenuImagesNoite.class);
                startActivity(intent);
                break;

            case R.id.icTarde :
                intent = new Intent(this, BoaTarde.class);
                startActivity(intent);
                break;

            // Case paintN uses drawable img(24+N), title index (N-1) mod 4, white for odd N and
            // yellow for even N; for example paint10 takes img34, titlenoite01 and yellow.
            case R.id.paint1 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img25);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite00);
                // drawCanvas must come before setColor and drawText: it reads the two fields just
                // assigned and replaces both canvas and paint, so a colour set earlier would be
                // lost.
                drawCanvas();
                paint.setColor(Color.WHITE);
                // Because drawCanvas sets center alignment, the x value is the caption's midpoint;
                // y 365 is the text baseline, which lies inside the bottom strip drawn from y 320
                // on the 380-pixel-high canvas.
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                // Must be assigned before saveImage, which writes only resultBitmap.
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint10 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img34);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite01);
                drawCanvas();
                paint.setColor(Color.YELLOW);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint11 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img35);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite02);
                drawCanvas();
                paint.setColor(Color.WHITE);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint12 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img36);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite03);
                drawCanvas();
                paint.setColor(Color.YELLOW);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint2 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img26);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite01);
                drawCanvas();
                paint.setColor(Color.YELLOW);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint3 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img27);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite02);
                drawCanvas();
                paint.setColor(Color.WHITE);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;

                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint4 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img28);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite03);
                drawCanvas();
                paint.setColor(Color.YELLOW);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint5 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img29);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite00);
                drawCanvas();
                paint.setColor(Color.WHITE);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint6 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img30);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite01);
                drawCanvas();
                paint.setColor(Color.YELLOW);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();

                break;

            case R.id.paint7 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img31);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite02);
                drawCanvas();
                paint.setColor(Color.WHITE);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint8 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img32);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite03);
                drawCanvas();
                paint.setColor(Color.YELLOW);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;
                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.paint9 :
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img33);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite00);
                drawCanvas();
                paint.setColor(Color.WHITE);
                canvas.drawText(text, CaptionPosition.textX(canvas, 2, -2), 365f, paint);
                resultBitmap = canvasBitmap;

                imageView.setImageBitmap(canvasBitmap);
                saveImage();
                break;

            case R.id.sendImage :
                // A failed mkdirs only skips writing; a previously shared file is still sent
                save:
                try {
                    // Shared files go to a cache subfolder exposed through the FileProvider
                    // authority built below; the labeled block lets a failed mkdirs skip straight
                    // to the null check.
                    imagesDir = new File(getCacheDir(), "images");
                    if (!imagesDir.exists()) {
                        if (!imagesDir.mkdirs()) {
                            break save;
                        }
                    }
                    // The timestamp has one-second resolution, so two sends in the same second
                    // write to the same file. The leading slash lets the name be appended directly
                    // to imagesDir.
                    String fileName = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    FileOutputStream fileOutputStream = new FileOutputStream(imagesDir + fileName);
                    // Sends whatever canvasBitmap holds right now: the first preview if no style
                    // was picked, otherwise the last composed image. JPEG has no alpha channel.
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    // new File(parent, child) with a child starting with a slash still resolves
                    // inside imagesDir, matching the path written above.
                    savedFile = new File(imagesDir, fileName);
                    fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // fileUri is never cleared, so it is null only if no send has produced a URI yet;
                // after an IOException the URI from an earlier send is shared again.
                if (fileUri == null) {
                    break;
                }

                // FLAG_GRANT_READ_URI_PERMISSION is what lets a receiving app read a FileProvider
                // content URI; the caption and the file travel as EXTRA_TEXT and EXTRA_STREAM.
                Intent shareIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ShareHelper.attachUri(fileUri, getContentResolver(), fileUri, shareIntent, fileUri, "image/jpg");
                shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.textNoite));
                shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
                // The chooser makes the user pick a target every time, titled with the app_title
                // string.
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_title)));
                break;
        }
    }

    /**
     * Rebuilds the image from scratch in back-to-front order: background at the origin, title at
     * (10, 5), weekday at (175, 265), bottom strip at (0, 320). It then prepares a new Paint for
     * 20-pixel centered text but sets no colour, leaving colour and caption to the caller.
     * Requires backgroundBitmap, titleBitmap and editText to be set first.
     */
    public final void drawCanvas() {
        // Decodes the weekday drawable again on each call.
        loadDayBitmap();
        text = editText.getText().toString();
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_black);
        // A new bitmap on each call, so the previous image, still referenced by resultBitmap until
        // that is reassigned, is never drawn over.
        canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, paint);

        if (canvas != null) {
            canvas.drawBitmap(titleBitmap, 10f, 5f, paint);
        }

        if (canvas != null) {
            canvas.drawBitmap(dayBitmap, 175f, 265, paint);
        }

        if (canvas != null) {
            canvas.drawBitmap(bottomBitmap, 0f, 320f, paint);
        }

        if (paint != null) {
            paint.setTextSize(20f);
        }

        if (paint != null) {
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Maps dayOfWeek 1–7 to one of seven drawables. A value outside that range would leave
     * dayBitmap unchanged, which is null on a first call.
     */
    public final void loadDayBitmap() {
        Bitmap bitmap1;
        switch (dayOfWeek) {
            case 1 :
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
                dayBitmap = bitmap1;
                break;

            case 2 :
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
                dayBitmap = bitmap1;
                break;

            case 3 :
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
                dayBitmap = bitmap1;
                break;

            case 4 :
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
                dayBitmap = bitmap1;
                break;

            case 5 :
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
                dayBitmap = bitmap1;
                break;

            case 6 :
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
                dayBitmap = bitmap1;
                break;

            case 7 :
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
                dayBitmap = bitmap1;
                break;
        }
    }

    /**
     * Writes resultBitmap into the Pictures folder under the external storage root. The toast
     * appears only when the folder exists or can be created and the write throws no IOException;
     * every failure path returns without a message.
     */
    public final void saveImage() {
        try {
            imagesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    Environment.DIRECTORY_PICTURES);
            if (!imagesDir.exists()) {
                if (!imagesDir.mkdirs()) {
                    return;
                }
            }

            // The saved image gets one of twelve names, picked at random
            List nrs = new ArrayList();
            // Builds the strings 0 to 11. After the shuffle, the name is the savedImageNoite
            // string, then "0", then the first number: "7" gives ...07.jpg and "11" gives
            // ...011.jpg. With only twelve possible names, a later save overwrites an earlier one
            // that drew the same number.
            for (int i = 0; i < 12; i++) {
                nrs.add(String.valueOf(i));
            }
            Collections.shuffle(nrs);

            // Runs exactly once, taking nrs.get(0).
            for (int i = 0; i < 1; i++) {
                String fileName = "/" + getResources().getString(R.string.savedImageNoite) +
                        "0" + nrs.get(i) + ".jpg";
                FileOutputStream fileOutputStream = new FileOutputStream(imagesDir + fileName);
                // If resultBitmap is null, the stream is still opened and closed, which leaves an
                // empty file under that name.
                if (resultBitmap != null) {
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                }
                fileOutputStream.close();
                // Records the path just written; the send case in onClick later overwrites it with
                // the cache file.
                savedFile = new File(imagesDir, fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only when the write above completed without an exception.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage),
                Toast.LENGTH_SHORT).show();
    }
}
