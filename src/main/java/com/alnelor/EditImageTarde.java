/*
 * Builds a 500 by 380 greeting image from a chosen background, a title, a weekday badge, a bottom
 * strip and the typed caption, shows it, saves it to the shared Pictures folder and can share it
 * through a chooser. After a three-second splash, onCreate wires the buttons and draws a first
 * preview. Each paint button then sets backgroundBitmap and titleBitmap, calls prepareCanvas to
 * redraw from scratch, colours and draws the caption, and calls saveImage. The fields carry state
 * between these steps: canvas, paint and canvasBitmap are replaced on every redraw, and
 * currentBitmap holds what saveImage writes. The send button writes canvasBitmap to the cache and
 * shares it through a FileProvider, while the navigation buttons start other activities.
 */
package com.alnelor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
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
 * Acts as the click listener for the buttons it registers directly, so all of their routing
 * happens by view id in onClick.
 */
public final class EditImageTarde extends Activity implements View.OnClickListener {
    /**
     * Calendar weekday, 1 for Sunday through 7 for Saturday. It is read once in the constructor,
     * so every later image uses this value even if the activity stays open past midnight.
     */
    public int dayOfWeek;
    /**
     * backgroundBitmap and titleBitmap must be set before prepareCanvas runs. canvasBitmap is the
     * drawing target and is newly allocated on each redraw. currentBitmap is the image saveImage
     * writes, while the send button shares canvasBitmap.
     */
    public Bitmap backgroundBitmap, titleBitmap, dayBitmap, bottomBitmap, canvasBitmap, currentBitmap;
    public Canvas canvas;
    public Paint paint;
    public String text;
    public ImageView imageView;
    public EditText editText;
    /**
     * Reused for two folders: the public Pictures folder in saveImage and the cache images folder
     * when sharing. savedFile points at whichever file was written last.
     */
    public File imageDir = null;
    public File savedFile;
    /**
     * Kept across clicks. Once a share has produced a URI, a later failed write leaves the older
     * URI in place, and that URI is shared again.
     */
    public Uri shareUri;
    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;

    public EditImageTarde() {
        Calendar calendar = Calendar.getInstance();
        this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Maps the weekday to its badge drawable; for example, 4 picks qua. Any value outside 1 to 7
     * returns early and leaves dayBitmap as it was, which may still be null.
     */
    public final void loadDayBitmap() {
        int i;
        Resources resources;
        switch (this.dayOfWeek) {
            case 1:
                resources = getResources();
                i = R.drawable.dom;
                break;
            case 2:
                resources = getResources();
                i = R.drawable.seg;
                break;
            case 3:
                resources = getResources();
                i = R.drawable.ter;
                break;
            case 4:
                resources = getResources();
                i = R.drawable.qua;
                break;
            case 5:
                resources = getResources();
                i = R.drawable.qui;
                break;
            case 6:
                resources = getResources();
                i = R.drawable.sex;
                break;
            case 7:
                resources = getResources();
                i = R.drawable.sab;
                break;
            default:
                return;
        }
        // The decoded badge replaces the previous one on every call, so each redraw decodes it
        // again.
        this.dayBitmap = BitmapFactory.decodeResource(resources, i);
    }

    /**
     * Redraws the fixed layers onto a fresh ARGB canvas in back-to-front order, each layer
     * covering the earlier ones: background at the origin, title at (10,5), weekday badge at
     * (175,265), and the bottom strip from y 320 down to the 380 edge, a 60-pixel band. The caller
     * must already have set backgroundBitmap and titleBitmap, and editText must have been found in
     * onFinish.
     */
    public final void prepareCanvas() {
        loadDayBitmap();
        // Snapshots the caption now, so edits made after this click appear only after the next
        // paint click.
        this.text = this.editText.getText().toString();
        this.bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_red);
        this.canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
        // A new Paint on every call means the previous button's colour never carries over. The
        // caller sets the colour after this method returns.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.canvas = new Canvas(this.canvasBitmap);
        this.canvas.drawBitmap(this.backgroundBitmap, 0.0f, 0.0f, this.paint);
        if (this.canvas != null) {
            this.canvas.drawBitmap(this.titleBitmap, 10.0f, 5.0f, this.paint);
        }
        if (this.canvas != null) {
            this.canvas.drawBitmap(this.dayBitmap, 175.0f, 265.0f, this.paint);
        }
        if (this.canvas != null) {
            this.canvas.drawBitmap(this.bottomBitmap, 0.0f, 320.0f, this.paint);
        }
        // Leaves the paint at size 20 with centre alignment, so the caller's drawText x is the
        // middle of the caption rather than its left edge.
        if (this.paint != null) {
            this.paint.setTextSize(20.0f);
        }
        if (this.paint != null) {
            this.paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Writes currentBitmap as an 80-quality JPEG into the Pictures folder of external storage. The
     * toast appears only after the write completes; if the folder cannot be created or an
     * IOException occurs, the method returns without a toast.
     */
    public final void saveImage() {
        try {
            this.imageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_PICTURES);
            if (this.imageDir.exists() || this.imageDir.mkdirs()) {
                ArrayList arrayList = new ArrayList();
                int index = 0;
                for (int i = 0; i < 12; i++) {
                    arrayList.add(String.valueOf(i));
                }
                // Random number from 0 to 11 for the file name
                Collections.shuffle(arrayList);
                // Runs exactly once, with index 0, so only the first shuffled entry is used.
                while (index < 1) {
                    int next = index + 1;
                    // The name is a string resource, a literal 0 and the shuffled number; for
                    // example, 7 gives ...07.jpg and 11 gives ...011.jpg. With only 12 possible
                    // names, a later save can replace an earlier file of the same name.
                    String str = "/" + getResources().getString(R.string.savedImageTarde) + "0" + arrayList.get(index) + ".jpg";
                    FileOutputStream fileOutputStream = new FileOutputStream(this.imageDir + str);
                    // If currentBitmap is null, the stream is still opened and closed, leaving an
                    // empty file.
                    if (this.currentBitmap != null) {
                        this.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    }
                    fileOutputStream.close();
                    // Records the written file even though the user only sees the toast; the share
                    // path overwrites this field with its own cache file.
                    this.savedFile = new File(this.imageDir, str);
                    index = next;
                }
            } else {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes by view id. The home button and the three navigation icons build an explicit intent,
     * and the send button builds a share chooser; these paths all end at the single startActivity
     * call. Paint buttons render and save in place and return without starting anything, as do
     * unknown ids.
     */
    @Override
    public void onClick(View view) {
        String fileName;
        Intent intent;
        if (view.getId() != R.id.getHome) {
            if (view.getId() != R.id.sendImage) {
                switch (view.getId()) {
                    case R.id.icManha:
                        intent = new Intent(this, BomDia.class);
                        break;
                    case R.id.icMenu:
                        intent = new Intent(this, MenuImagesTarde.class);
                        break;
                    case R.id.icNoite:
                        intent = new Intent(this, BoaNoite.class);
                        break;
                    default:
                        // Every paint case follows one pattern: paintN uses background img(12+N),
                        // title number (N-1) mod 4, red for odd N and blue for even N. For
                        // example, paint7 takes img19, titletarde02 and red.
                        switch (view.getId()) {
                            case R.id.paint1:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img13);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde00);
                                prepareCanvas();
                                // The colour has to be set after prepareCanvas, because
                                // prepareCanvas replaces paint with a new one.
                                this.paint.setColor(Color.RED);
                                // The caption baseline at y 365 lies inside the bottom strip that
                                // prepareCanvas draws from y 320, and 15 pixels above the bottom
                                // edge.
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                // Makes this redraw the one saveImage writes, so the preview and
                                // the saved file show the same bitmap.
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                // Saving happens on every paint click, so each style choice
                                // produces a file without a separate save button.
                                saveImage();
                                return;
                            case R.id.paint10:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img22);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde01);
                                prepareCanvas();
                                this.paint.setColor(Color.BLUE);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint11:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img23);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde02);
                                prepareCanvas();
                                this.paint.setColor(Color.RED);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint12:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img24);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde03);
                                prepareCanvas();
                                this.paint.setColor(Color.BLUE);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint2:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img14);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde01);
                                prepareCanvas();
                                this.paint.setColor(Color.BLUE);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint3:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img15);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde02);
                                prepareCanvas();
                                this.paint.setColor(Color.RED);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint4:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img16);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde03);
                                prepareCanvas();
                                this.paint.setColor(Color.BLUE);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint5:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img17);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde00);
                                prepareCanvas();
                                this.paint.setColor(Color.RED);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint6:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img18);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde01);
                                prepareCanvas();
                                this.paint.setColor(Color.BLUE);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint7:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img19);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde02);
                                prepareCanvas();
                                this.paint.setColor(Color.RED);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint8:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img20);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde03);
                                prepareCanvas();
                                this.paint.setColor(Color.BLUE);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            case R.id.paint9:
                                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img21);
                                this.titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde00);
                                prepareCanvas();
                                this.paint.setColor(Color.RED);
                                this.canvas.drawText(this.text, CaptionPosition.textX(this.canvas, 2, -2), 365.0f, this.paint);
                                currentBitmap = this.canvasBitmap;
                                imageView.setImageBitmap(this.currentBitmap);
                                saveImage();
                                return;
                            default:
                                return;
                        }
                }
            } else {
                // Writes canvasBitmap rather than currentBitmap. The shared image is whatever was
                // drawn last, including the startup preview if no paint button has been pressed.
                try {
                    this.imageDir = new File(getCacheDir(), "images");
                    if (this.imageDir.exists() || this.imageDir.mkdirs()) {
                        // The yyyyMMdd_HHmmss pattern changes once per second, so two shares
                        // within the same second write to the same file name.
                        fileName = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                        FileOutputStream fileOutputStream = new FileOutputStream(this.imageDir + fileName);
                        this.canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                        fileOutputStream.close();
                        this.savedFile = new File(this.imageDir, fileName);
                        // The authority must match the FileProvider declared for the app, and that
                        // provider's paths must cover the cache images folder, or no content URI
                        // can be made.
                        String authority = getPackageName() + ".fileprovider";
                        this.shareUri = FileProvider.getUriForFile(this, authority, this.savedFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // shareUri is null only when no share has succeeded yet in this activity; in that
                // case nothing is started.
                if (this.shareUri == null) {
                    return;
                }
                Intent shareIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ContentResolver contentResolver = getContentResolver();
                ShareHelper.attachUri(this.shareUri, contentResolver, this.shareUri, shareIntent, this.shareUri, "image/jpg");
                // The caption text and image stream use the standard EXTRA_TEXT and EXTRA_STREAM
                // keys, written here as literal strings.
                shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.textTarde));
                shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
                // The chooser wraps the send intent so the user picks the target app; the
                // startActivity call below launches this chooser.
                intent = Intent.createChooser(shareIntent, getResources().getString(R.string.app_title));
            }
        } else {
            intent = new Intent(this, BoaTarde.class);
        }
        // Reached only by the home, navigation and share paths, each of which assigns intent
        // before getting here.
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_image_tarde);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        this.splashLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        this.contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        this.contentLayout.setVisibility(View.INVISIBLE);
        // Shows the splash for three seconds before the editor
        new CountDownTimer(3000, 3000) {
            @Override
            public void onFinish() {
                EditImageTarde.this.splashLayout.setVisibility(View.GONE);
                EditImageTarde.this.contentLayout.setVisibility(View.VISIBLE);
                EditImageTarde.this.imageView = (ImageView) EditImageTarde.this.findViewById(R.id.getDay);
                EditImageTarde.this.editText = (EditText) EditImageTarde.this.findViewById(R.id.editText);
                // Starting from the paint1 button, each nested listenAndFind call receives the
                // previous result, this activity and the next id: paint2 through paint12, then
                // icMenu. The outermost result is cast to ImageButton and given this activity as
                // its click listener.
                ImageButton menuButton = (ImageButton) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) ListenerChain.listenAndFind(
                        (Button) EditImageTarde.this.findViewById(R.id.paint1),
                        EditImageTarde.this, R.id.paint2), EditImageTarde.this, R.id.paint3), EditImageTarde.this, R.id.paint4),
                        EditImageTarde.this, R.id.paint5), EditImageTarde.this, R.id.paint6), EditImageTarde.this, R.id.paint7),
                        EditImageTarde.this, R.id.paint8), EditImageTarde.this, R.id.paint9), EditImageTarde.this, R.id.paint10),
                        EditImageTarde.this, R.id.paint11), EditImageTarde.this, R.id.paint12), EditImageTarde.this, R.id.icMenu);
                menuButton.setOnClickListener(EditImageTarde.this);
                ImageButton imageButton = (ImageButton) EditImageTarde.this.findViewById(R.id.getHome);
                imageButton.setOnClickListener(EditImageTarde.this);
                ImageButton imageButton2 = (ImageButton) EditImageTarde.this.findViewById(R.id.icManha);
                imageButton2.setOnClickListener(EditImageTarde.this);
                ImageButton imageButton3 = (ImageButton) EditImageTarde.this.findViewById(R.id.icNoite);
                imageButton3.setOnClickListener(EditImageTarde.this);
                ImageButton imageButton4 = (ImageButton) EditImageTarde.this.findViewById(R.id.sendImage);
                imageButton4.setOnClickListener(EditImageTarde.this);
                // The startup preview uses the same background and title as paint1, but only in
                // local variables, so backgroundBitmap and titleBitmap stay unset until a paint
                // button is pressed. It draws no bottom strip or caption, and nothing is saved.
                Bitmap background = BitmapFactory.decodeResource(EditImageTarde.this.getResources(), R.drawable.img13);
                Bitmap title = BitmapFactory.decodeResource(EditImageTarde.this.getResources(), R.drawable.titletarde00);
                EditImageTarde.this.loadDayBitmap();
                EditImageTarde.this.canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
                EditImageTarde.this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                EditImageTarde.this.canvas = new Canvas(EditImageTarde.this.canvasBitmap);
                EditImageTarde.this.canvas.drawBitmap(background, 0.0f, 0.0f, EditImageTarde.this.paint);
                Canvas canvas = EditImageTarde.this.canvas;
                if (canvas != null) {
                    canvas.drawBitmap(title, 10.0f, 5.0f, EditImageTarde.this.paint);
                }
                if (canvas != null) {
                    // In the preview the weekday badge sits at (10,320), while prepareCanvas
                    // places it at (175,265).
                    canvas.drawBitmap(EditImageTarde.this.dayBitmap, 10.0f, 320.0f, EditImageTarde.this.paint);
                }
                ImageView imageView = EditImageTarde.this.imageView;
                if (imageView != null) {
                    // currentBitmap stays unset here, so the send button works from canvasBitmap
                    // until the first paint click.
                    imageView.setImageBitmap(EditImageTarde.this.canvasBitmap);
                }
            }

            // Does no per-tick work; because the interval equals the whole 3000 ms, only onFinish
            // matters.
            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }
}
