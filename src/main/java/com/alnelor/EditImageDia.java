/*
 * Shows a splash for three seconds, then lets the user build a 500 by 380 greeting image from a
 * background, a title, a picture picked by the current day of the week and a typed caption. Each
 * of the twelve paint buttons sets a background, a title and a text colour, then rebuilds the
 * canvas through buildCanvas, shows the result and writes it as a JPEG to the public Pictures
 * folder through saveRandomImage. The send button writes the current canvas into the app cache and
 * offers it in a share chooser through a FileProvider URI. The other buttons start other screens.
 * All drawing state sits in shared fields that onClick fills before buildCanvas reads them.
 */
package com.alnelor;

import android.app.Activity;
import android.content.ContentResolver;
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

import captions.CaptionPosition;
import sharing.ShareHelper;
import buttons.ListenerChain;
import intents.IntentFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as the click listener for its buttons, so those clicks are routed by view id in
 * onClick.
 */
public final class EditImageDia extends Activity implements View.OnClickListener {
    public String caption;
    /**
     * Image layers. The paint buttons set backgroundBitmap and titleBitmap, loadDayBitmap sets
     * dayBitmap, and buildCanvas sets bottomBitmap. canvasBitmap is the drawing target, and
     * resultBitmap is the reference that saveRandomImage compresses.
     */
    public Bitmap backgroundBitmap, dayBitmap, bottomBitmap,
            titleBitmap, canvasBitmap, resultBitmap;
    public Canvas canvas;
    public Paint paint;
    public LinearLayout contentLayout;
    public RelativeLayout splashLayout;
    /**
     * imageDir is reused for the Pictures folder and for the cache images folder, and savedFile
     * holds whichever file was written last.
     */
    public File imageDir, savedFile;
    /**
     * Kept as a field, so a URI from an earlier share stays set across later clicks.
     */
    public Uri shareUri;
    public int dayOfWeek;
    public EditText editText;
    public ImageView imageView;

    {
        // Read once, when the activity object is built. Calendar.DAY_OF_WEEK runs from 1 (Sunday)
        // to 7 (Saturday), which is the range loadDayBitmap switches on.
        Calendar calendar = Calendar.getInstance();
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Decodes a fresh day picture into dayBitmap on every call. Because DAY_OF_WEEK is always 1 to
     * 7, one case always matches. For example, Wednesday gives 4 and so R.drawable.qua.
     */
    public final void loadDayBitmap() {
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
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_image_dia);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        splashLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        // The content stays laid out but hidden while the splash shows, and onFinish swaps the two
        // layouts.
        contentLayout.setVisibility(View.INVISIBLE);
        // Show the splash layout for three seconds, then set up the editor.
        new CountDownTimer(3000L, 3000L) {
            // The total time and the tick interval are both 3000 ms, so all setup happens here.
            // Until this runs, imageView, editText, canvas and paint are null, so nothing may draw
            // or read the caption before the timer ends.
            @Override
            public void onFinish() {
                EditImageDia editImageActivity = EditImageDia.this;
                editImageActivity.splashLayout.setVisibility(View.GONE);
                editImageActivity.contentLayout.setVisibility(View.VISIBLE);
                editImageActivity.imageView = (ImageView) editImageActivity.findViewById(R.id.getDay);
                editImageActivity.editText = (EditText) editImageActivity.findViewById(R.id.editText);
                View viewbtnPaint = editImageActivity.findViewById(R.id.paint1);
                // Each call's result is cast to Button and passed into the next call. The chain
                // therefore runs from paint1 through paint12 in order, and the last result is cast
                // to ImageButton for icMenu.
                View viewbtnPaint2 = ListenerChain.listenAndFind((Button) viewbtnPaint, editImageActivity, R.id.paint2);
                View viewbtnPaint3 = ListenerChain.listenAndFind((Button) viewbtnPaint2, editImageActivity, R.id.paint3);
                View viewbtnPaint4 = ListenerChain.listenAndFind((Button) viewbtnPaint3, editImageActivity, R.id.paint4);
                View viewbtnPaint5 = ListenerChain.listenAndFind((Button) viewbtnPaint4, editImageActivity, R.id.paint5);
                View viewbtnPaint6 = ListenerChain.listenAndFind((Button) viewbtnPaint5, editImageActivity, R.id.paint6);
                View viewbtnPaint7 = ListenerChain.listenAndFind((Button) viewbtnPaint6, editImageActivity, R.id.paint7);
                View viewbtnPaint8 = ListenerChain.listenAndFind((Button) viewbtnPaint7, editImageActivity, R.id.paint8);
                View viewbtnPaint9 = ListenerChain.listenAndFind((Button) viewbtnPaint8, editImageActivity, R.id.paint9);
                View viewbtnPaint10 = ListenerChain.listenAndFind((Button) viewbtnPaint9, editImageActivity, R.id.paint10);
                View viewbtnPaint11 = ListenerChain.listenAndFind((Button) viewbtnPaint10, editImageActivity, R.id.paint11);
                View viewbtnPaint12 = ListenerChain.listenAndFind((Button) viewbtnPaint11, editImageActivity, R.id.paint12);
                ImageButton menuButton = (ImageButton) ListenerChain.listenAndFind((Button) viewbtnPaint12, editImageActivity, R.id.icMenu);
                menuButton.setOnClickListener(editImageActivity);
                ImageButton imageButton4 = (ImageButton) editImageActivity.findViewById(R.id.getHome);
                imageButton4.setOnClickListener(editImageActivity);
                ImageButton imageButton5 = (ImageButton) editImageActivity.findViewById(R.id.icTarde);
                imageButton5.setOnClickListener(editImageActivity);
                ImageButton imageButton6 = (ImageButton) editImageActivity.findViewById(R.id.icNoite);
                imageButton6.setOnClickListener(editImageActivity);
                ImageButton imageButton7 = (ImageButton) editImageActivity.findViewById(R.id.sendImage);
                imageButton7.setOnClickListener(editImageActivity);
                // These are locals, so the backgroundBitmap and titleBitmap fields stay null until
                // a paint button sets them.
                Bitmap backgroundBitmap = BitmapFactory.decodeResource(editImageActivity.getResources(), R.drawable.img01);
                Bitmap titleBitmap = BitmapFactory.decodeResource(editImageActivity.getResources(), R.drawable.titledia00);
                // Must run before the day picture is drawn below, since it fills dayBitmap.
                editImageActivity.loadDayBitmap();
                // The preview puts the day picture at (10, 320) and has no bottom band or caption.
                // buildCanvas uses a different layout.
                editImageActivity.canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
                editImageActivity.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                editImageActivity.canvas = new Canvas(editImageActivity.canvasBitmap);
                editImageActivity.canvas.drawBitmap(backgroundBitmap, 0.0f, 0.0f, editImageActivity.paint);
                if (editImageActivity.canvas != null) {
                    editImageActivity.canvas.drawBitmap(titleBitmap, 10.0f, 5.0f, editImageActivity.paint);
                }
                if (editImageActivity.canvas != null) {
                    editImageActivity.canvas.drawBitmap(editImageActivity.dayBitmap, 10.0f, 320.0f, editImageActivity.paint);
                }
                ImageView imageView = editImageActivity.imageView;
                if (imageView != null) {
                    // Shows the preview through the same canvasBitmap that a later send would
                    // share if no paint button has been pressed.
                    imageView.setImageBitmap(editImageActivity.canvasBitmap);
                }

            }

            // Has nothing to do, because the interval equals the total and the work waits for
            // onFinish.
            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    /**
     * Writes resultBitmap as a JPEG at quality 80 into Pictures under external storage. The name
     * is the savedImageDia string followed by "0" and a random number from 0 to 11. A toast is
     * shown after a normal finish.
     */
    public final void saveRandomImage() {
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            imageDir = new File(externalStorageDirectory.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
            // Returns quietly, with no toast, when the folder is missing and cannot be created.
            if (!imageDir.exists() && !imageDir.mkdirs()) {
                return;
            }
            // The file name gets a random number from 0 to 11.
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < 12; i++) {
                arrayList.add(String.valueOf(i));
            }
            // After the shuffle, the first element is a uniform pick from "0" to "11". Only twelve
            // names exist, so later saves can overwrite earlier files.
            Collections.shuffle(arrayList);
            int i2 = 0;
            // Runs exactly once, with i2 equal to 0, so only the first shuffled number is used.
            while (i2 < 1) {
                // Example: if the first shuffled entry is "7", the file is <savedImageDia>07.jpg,
                // and for "11" it is <savedImageDia>011.jpg.
                FileOutputStream fileOutputStream = new FileOutputStream(imageDir + "/" + getResources().getString(R.string.savedImageDia) + "0" + ((String) arrayList.get(i2)) + ".jpg");
                // With a null resultBitmap, the stream is still created and closed, which leaves
                // an empty file under that name.
                if (resultBitmap != null) {
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                }
                fileOutputStream.close();
                // Points savedFile at the same path that the stream above just wrote.
                savedFile = new File(imageDir, "/" + getResources().getString(R.string.savedImageDia) + "0" + ((String) arrayList.get(i2)) + ".jpg");
                i2++;
            }
        } catch (IOException e) {
            // Any write error is printed here, and the method returns before the toast.
            e.printStackTrace();
            return;
        }
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds a fresh 500 by 380 canvas from the current fields and reads the caption from
     * editText. Callers must set backgroundBitmap and titleBitmap first, and then set the paint
     * colour and draw the caption themselves.
     */
    public final void buildCanvas() {
        // Decodes the day picture again, because the preview's dayBitmap is not reused.
        loadDayBitmap();
        caption = editText.getText().toString();
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_blue);
        canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
        // A new Paint on each build means no colour carries over from an earlier click. The
        // caller's setColor applies only to this build.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas = new Canvas(canvasBitmap);
        // Draw order matters because each later layer covers earlier ones. The background goes
        // first, then the title at (10, 5), the day picture at (175, 265) and the bottom band
        // starting at y 320.
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, paint);
        if (canvas != null) {
            canvas.drawBitmap(titleBitmap, 10f, 5f, paint);
        }
        if (canvas != null) {
            canvas.drawBitmap(dayBitmap, 175f, 265f, paint);
        }
        if (canvas != null) {
            canvas.drawBitmap(bottomBitmap, 0f, 320f, paint);
        }
        if (paint != null) {
            // Centre alignment makes the x from CaptionPosition.textX the middle of the caption.
            // Size 20 at baseline 365 puts the text on the bottom band that starts at y 320.
            paint.setTextSize(20f);
        }
        if (paint != null) {
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Routes a click by view id. getHome, icMenu, icNoite and icTarde each start a screen, and
     * sendImage shares the canvas. The paint buttons rebuild, show and save the image, then return
     * without starting anything.
     */
    @Override
    public void onClick(View view) {
        Intent nextIntent;
        int id = view.getId();
        if (id != R.id.getHome) {
            if (id != R.id.sendImage) {
                switch (id) {
                    case R.id.icMenu:
                        nextIntent = new Intent(this, MenuImagesDia.class);
                        break;
                    case R.id.icNoite:
                        nextIntent = new Intent(this, BoaNoite.class);
                        break;
                    case R.id.icTarde:
                        nextIntent = new Intent(this, BoaTarde.class);
                        break;
                    default:
                        switch (id) {
                            // The background number matches the button number. The title follows
                            // (n - 1) mod 4, and odd buttons use red while even buttons use blue.
                            // For example, paint7 gives img07, then (7 - 1) mod 4 = 2 selects
                            // titledia02, and 7 is odd, so the caption is red.
                            case R.id.paint1:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img01);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia00);
                                buildCanvas();
                                paint.setColor(Color.RED);
                                // Needs the caption, canvas and paint that buildCanvas just set
                                // up.
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                // Assigns the same bitmap object, not a copy, so resultBitmap and
                                // canvasBitmap refer to one image until the next build.
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                // Every paint press also saves a file, so picking a style and
                                // saving are one action.
                                saveRandomImage();
                                return;
                            case R.id.paint10:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img10);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia01);
                                buildCanvas();
                                paint.setColor(Color.BLUE);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint11:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img11);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia02);
                                buildCanvas();
                                paint.setColor(Color.RED);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint12:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img12);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia03);
                                buildCanvas();
                                paint.setColor(Color.BLUE);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint2:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img02);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia01);
                                buildCanvas();
                                paint.setColor(Color.BLUE);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint3:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img03);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia02);
                                buildCanvas();
                                paint.setColor(Color.RED);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint4:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img04);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia03);
                                buildCanvas();
                                paint.setColor(Color.BLUE);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint5:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img05);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia00);
                                buildCanvas();
                                paint.setColor(Color.RED);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint6:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img06);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia01);
                                buildCanvas();
                                paint.setColor(Color.BLUE);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint7:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img07);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia02);
                                buildCanvas();
                                paint.setColor(Color.RED);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint8:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img08);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia03);
                                buildCanvas();
                                paint.setColor(Color.BLUE);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            case R.id.paint9:
                                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img09);
                                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia00);
                                buildCanvas();
                                paint.setColor(Color.RED);
                                canvas.drawText(caption, CaptionPosition.textX(canvas, 2, -2), 365.0f, paint);
                                resultBitmap = canvasBitmap;
                                imageView.setImageBitmap(resultBitmap);
                                saveRandomImage();
                                return;
                            // Ids not handled here fall through and return without starting any
                            // activity.
                            default:
                                return;
                        }
                }
            } else {
                // Writes the canvas into an images folder inside the app cache dir, so
                // FileProvider can expose it without external storage.
                try {
                    File cacheDir = getCacheDir();
                    imageDir = new File(cacheDir, "images");
                    if (imageDir.exists() || imageDir.mkdirs()) {
                        // Names the file after the current time to the second, so two shares
                        // within the same second write to the same file.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        String fileName = "/" + simpleDateFormat.format(new Date()) + ".jpg";

                        FileOutputStream fileOutputStream = new FileOutputStream(imageDir + fileName);
                        // Shares canvasBitmap rather than resultBitmap, so before any paint button
                        // this is the preview drawn in onFinish.
                        canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                        fileOutputStream.close();
                        savedFile = new File(imageDir, fileName);
                        // This string must match the authority of a FileProvider declared for the
                        // app. Otherwise getUriForFile throws, and that exception is not an
                        // IOException.
                        String authority = getPackageName() + ".fileprovider";

                        shareUri = FileProvider.getUriForFile(this, authority, savedFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Stops only when no URI has ever been set. After one successful share, a later
                // failed write leaves the earlier URI in place, and sharing goes ahead with it.
                if (shareUri == null) {
                    return;
                }

                // The intent comes from the factory, given ACTION_SEND and the read-URI grant flag
                // so the receiving app can open the cached file.
                Intent intent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ContentResolver contentResolver = getContentResolver();
                ShareHelper.attachUri(shareUri, contentResolver, shareUri, intent, shareUri, "image/jpg");

                String text = getResources().getString(R.string.textDia);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // This key is the value of Intent.EXTRA_STREAM, so the image is attached as the
                // shared stream alongside the text.
                intent.putExtra("android.intent.extra.STREAM", shareUri);
                String title = getResources().getString(R.string.app_title);
                // The chooser wraps the send intent and uses the app_title string as its title.
                nextIntent = Intent.createChooser(intent, title);
            }
        } else {
            // The home button returns to the BomDia screen.
            nextIntent = new Intent(EditImageDia.this, BomDia.class);
        }
        // Reached only by the navigation and share branches, because every paint case and the
        // default case return earlier.
        startActivity(nextIntent);


    }

}
