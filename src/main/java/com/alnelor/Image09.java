/*
 * Shows a loading panel for two seconds, then builds a 500 by 380 greeting image from fixed
 * drawables plus a label picked by the current weekday, displays it, and makes this activity the
 * click listener of six buttons. The composed bitmap is kept in canvasBitmap, the state that
 * onClick later reads. Four buttons open other screens. The save button writes the bitmap as a
 * JPEG under the public Pictures folder. The send button writes it to a cache subfolder, turns it
 * into a content Uri through FileProvider and offers it in a share chooser. Listeners are attached
 * in the same main-thread timer callback that builds the bitmap, so no click reaches onClick
 * before canvasBitmap exists.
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
 * Acts as the listener for every button it registers, so all click handling is a single dispatch
 * on the view id.
 */
public final class Image09 extends Activity implements View.OnClickListener {
    public Bitmap backgroundBitmap;
    public Bitmap titleBitmap;
    public Bitmap bottomBitmap;
    public Bitmap dayBitmap;
    public Bitmap textBitmap;
    /**
     * Composed output image, null until the timer finishes; both saving and sharing compress this
     * bitmap.
     */
    public Bitmap canvasBitmap;
    /**
     * Reassigned by every save or send to the folder last written; send then derives imageFile and
     * the Uri from it.
     */
    public File imageDir;
    public File imageFile;
    public LinearLayout contentLayout;
    public RelativeLayout loadingLayout;
    public ImageView dayImage;
    /**
     * Calendar day number from 1 (Sunday) to 7 (Saturday), read once when the activity object is
     * constructed rather than when the image is drawn.
     */
    public int dayOfWeek;
    /**
     * Assigned only by a send that reaches getUriForFile; null before that.
     */
    public Uri imageUri;

    /**
     * Calendar.getInstance uses the default time zone and locale, so the weekday is the local one
     * at construction time.
     */
    public Image09() {
        Calendar calendar = Calendar.getInstance();
        this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image09);
        LinearLayout linearLayout = findViewById(R.id.linearLayout);

        loadingLayout = findViewById(R.id.relativeLayout);
        contentLayout = findViewById(R.id.layoutContent);
        // INVISIBLE rather than GONE keeps the content's layout space while it is hidden.
        contentLayout.setVisibility(View.INVISIBLE);

        // 레이아웃 변경
        new CountDownTimer(2000, 2000) {
            // With the interval equal to the full duration, ticks carry no work; only onFinish
            // matters, and it runs on the main thread after about two seconds.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Swaps the loading panel out and the content in before the buttons are wired.
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                // Looked up only after the content is shown; it is checked for null before the
                // image is set.
                dayImage = findViewById(R.id.getDay);

                ImageButton editImage = findViewById(R.id.icEdit);
                // Each button set here also needs a matching case in onClick, since ids without
                // one do nothing.
                editImage.setOnClickListener(Image09.this);

                ImageButton getCam = findViewById(R.id.getCam);
                getCam.setOnClickListener(Image09.this);

                ImageButton menuImages = findViewById(R.id.icMenu);
                menuImages.setOnClickListener(Image09.this);

                ImageButton mainApps = findViewById(R.id.icApps);
                mainApps.setOnClickListener(Image09.this);

                ImageButton saveImage = findViewById(R.id.saveImage);
                saveImage.setOnClickListener(Image09.this);

                ImageButton sendImage = findViewById(R.id.sendImage);
                sendImage.setOnClickListener(Image09.this);

                // Weekday label, Sunday (1) through Saturday (7)
                switch (dayOfWeek) {
                    // Calendar only returns 1 to 7, so one case always assigns dayBitmap before it
                    // is drawn.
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

                // decodeResource scales drawables to the device density, so the pixel sizes placed
                // on the fixed canvas can differ between devices.
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img09);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titledia00);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextdia09);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_blue);

                // Fixed 500 x 380 ARGB canvas; anything drawn past these bounds is clipped.
                canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                // Compose background, title, bottom bar, weekday label and text into one image
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(canvasBitmap);

                // Drawing order sets the layering: background, title at x 140, bottom bar from y
                // 320 (the last 60 rows), weekday label from y 270, then the text at the same y
                // 320 over the bar; swapping the last and third draws would cover the text with
                // the bar.
                canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                canvas.drawBitmap(titleBitmap, 140, 0, paint);
                canvas.drawBitmap(bottomBitmap, 0, 320, paint);
                canvas.drawBitmap(dayBitmap, 0, 270, paint);
                canvas.drawBitmap(textBitmap, 0, 320, paint);
                if (dayImage != null) {
                    dayImage.setImageBitmap(canvasBitmap);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only the six registered ids have cases; any other view passes through the switch with no
        // action.
        switch (view.getId()) {
            case R.id.icEdit:
                intent = new Intent(Image09.this, EditImageDia.class);
                startActivity(intent);
                break;
            case R.id.icMenu:
                intent = new Intent(Image09.this, MenuImagesDia.class);
                startActivity(intent);
                break;
            case R.id.icApps:
                intent = new Intent(Image09.this, MainAppsDia.class);
                startActivity(intent);
                break;
            case R.id.getCam:
                intent = new Intent(Image09.this, CamCaptureDia.class);
                startActivity(intent);
                break;
            case R.id.saveImage:
                try {
                    // Saves under the external storage root's Pictures folder; if that folder is
                    // missing and cannot be created, the break leaves the switch with no file and
                    // no toast.
                    File rootPath = Environment.getExternalStorageDirectory();
                    this.imageDir = new File(rootPath.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    if (!imageDir.exists()) {
                        File file = this.imageDir;
                        if (!file.mkdirs()) {
                            break;
                        }
                    }

                    // The leading slash lets the name be appended straight to the directory path;
                    // the pattern gives 15 characters, eight date digits, an underscore and six
                    // time digits, plus .jpg, so two saves in the same second use the same name.
                    String fileName = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    FileOutputStream outputStream = new FileOutputStream(this.imageDir + fileName);

                    // JPEG at quality 80; JPEG has no alpha channel, so transparency in the canvas
                    // is not kept.
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    outputStream.close();
                    // A child name starting with a slash still resolves inside imageDir, so
                    // imageFile names the path just written.
                    this.imageFile = new File(this.imageDir, fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                break;
            case R.id.sendImage:
                createFile:
                try {
                    // Sharing writes into an app cache subfolder, which FileProvider can expose as
                    // a content Uri; a failed mkdirs leaves the labeled try and skips the write.
                    this.imageDir = new File(getCacheDir(), "images");
                    if (!imageDir.exists()) {
                        File file = this.imageDir;
                        if (!file.mkdirs()) {
                            break createFile;
                        }
                    }

                    String fileName = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    FileOutputStream outputStream = new FileOutputStream(this.imageDir + fileName);

                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    outputStream.close();
                    this.imageFile = new File(this.imageDir, fileName);

                    // The authority must match the FileProvider declared for this package, and the
                    // file must lie under a path that provider exposes, otherwise getUriForFile
                    // throws.
                    String authority = getPackageName() + ".fileprovider";
                    this.imageUri = FileProvider.getUriForFile(this, authority, imageFile);


                } catch (IOException e) {
                    // On an I/O failure imageUri is not assigned here, so the check below decides
                    // whether a chooser opens.
                    e.printStackTrace();
                }

                // Skips the chooser when no Uri has been produced.
                if (imageUri != null) {
                    // Built through IntentFactory with the send action and the read-Uri grant
                    // flag, so the receiving app can open the content Uri.
                    Intent intentSend = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Uri uri = this.imageUri;
                    ContentResolver resolver = getContentResolver();

                    ShareHelper.attachUri(this.imageUri, resolver, this.imageUri, intentSend, uri, "image/jpg");

                    String shareText = getResources().getString(R.string.textDia);
                    String shareTitle = getResources().getString(R.string.app_title);

                    // The same Uri also goes into EXTRA_STREAM, with the localized share text
                    // alongside it.
                    intentSend.putExtra(Intent.EXTRA_TEXT, shareText);
                    intentSend.putExtra(Intent.EXTRA_STREAM, this.imageUri);

                    // Wraps the send intent in a chooser titled with the app name, so the user
                    // picks the target app each time.
                    Intent shareIntent = Intent.createChooser(intentSend, shareTitle);
                    startActivity(shareIntent);
                }
                break;
        }
    }
}
