/*
 * Shows a splash for two seconds, then builds one 500 by 380 picture from five drawable layers
 * (background, title, bottom strip, weekday layer and text) and shows it with six buttons. The
 * weekday is read once in the constructor, and onFinish uses it to pick which weekday layer to
 * draw. Clicks come back to onClick, which opens another activity, writes the picture as a JPEG to
 * the cache and offers it through a share chooser, or writes it to the external Pictures directory
 * and shows a toast. Listeners are attached in the same callback that builds compositeBitmap, so
 * every click handler sees it set.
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

public final class Image17 extends Activity implements View.OnClickListener {

    /**
     * Calendar.DAY_OF_WEEK value, from 1 for Sunday to 7 for Saturday, fixed when this object is
     * built rather than when the splash ends.
     */
    public int dayOfWeek;
    public ImageView dayImage;
    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
    public Bitmap backgroundBitmap;
    public Bitmap bottomBitmap;
    public Bitmap textBitmap;
    public Bitmap titleBitmap;
    public Bitmap weekdayBitmap;
    public Bitmap compositeBitmap;
    /**
     * Overwritten by each send or save with the directory that click used, so it holds whichever
     * directory was touched last.
     */
    public File imageDir;
    public File savedImageFile;
    /**
     * Kept across clicks: once a send sets it, it stays non-null, so a later send whose write
     * fails still shares the earlier file.
     */
    public Uri shareUri;


    @Override
    public void onClick(View view) {

        Intent intent = null;

        switch (view.getId()) {

            case R.id.getCam:
                intent = new Intent(this, CamCaptureTarde.class);
                break;

            case R.id.icApps:
                intent = new Intent(this, MainAppsTarde.class);
                break;

            case R.id.icEdit:
                intent = new Intent(this, EditImageTarde.class);
                break;

            case R.id.icMenu:
                intent = new Intent(this, MenuImagesTarde.class);
                break;

            case R.id.sendImage:
                // a failed mkdirs skips writing but still shares any earlier uri
                writeShareFile:
                try {
                    this.imageDir = new File(this.getCacheDir(), "images");

                    if (!this.imageDir.exists()) {
                        File dir = this.imageDir;
                        if (!dir.mkdirs()) {
                            break writeShareFile;
                        }
                    }

                    // The pattern gives year, month, day, an underscore, then hours, minutes and
                    // seconds. Two sends within one second therefore reuse a name, and the second
                    // write replaces the first file.
                    SimpleDateFormat imgDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    // The leading slash lets this string be appended to imageDir's path on the
                    // next line. new File(imageDir, filename) below resolves to the same file.
                    String filename = ('/' + imgDate.format(new Date())) + ".jpg";

                    FileOutputStream stream = new FileOutputStream(this.imageDir + filename);

                    Bitmap bitmap = this.compositeBitmap;
                    // Quality 80 on a scale of 0 to 100. JPEG keeps no alpha channel, so
                    // transparency in the ARGB composite is not saved.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    stream.close();

                    this.savedImageFile = new File(this.imageDir, filename);
                    // The authority must match a FileProvider declared for this package whose
                    // paths cover the cache images folder, otherwise getUriForFile throws
                    // IllegalArgumentException.
                    this.shareUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", this.savedImageFile);

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }

                // This is null only if no send in this activity has produced a uri yet, for
                // example when the first write threw IOException. In that case nothing is
                // launched.
                if (this.shareUri != null) {

                    // The read-uri grant lets the receiving app open the content uri without any
                    // direct access to this app's cache directory.
                    final Intent shareIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(this.shareUri, this.getContentResolver(), this.shareUri, shareIntent, this.shareUri, "image/jpg");
                    shareIntent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.textTarde));
                    shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);

                    // The chooser makes the user pick a target each time. The break then reaches
                    // startActivity at the end of onClick.
                    intent = Intent.createChooser(shareIntent, this.getResources().getString(R.string.app_title));
                    break;
                }
                return;

            case R.id.saveImage:
                try {
                    File dir;
                    File storageDir = Environment.getExternalStorageDirectory();

                    // The Pictures folder directly under the root of shared external storage, not
                    // an app-specific directory.
                    this.imageDir = new File(storageDir.getAbsolutePath(), Environment.DIRECTORY_PICTURES);

                    if (!this.imageDir.exists()) {
                        dir = this.imageDir;
                        // A failed mkdirs returns silently, so no toast is shown.
                        if (!dir.mkdirs()) {
                            return;
                        }
                    }

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String filename = ('/' + dateFormat.format(new Date())) + ".jpg";

                    FileOutputStream stream = new FileOutputStream(this.imageDir + filename);

                    Bitmap bitmap = this.compositeBitmap;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    stream.close();

                    this.savedImageFile = new File(this.imageDir, filename);

                } catch (IOException ioe) {
                    // Returning here skips the toast below, so the toast appears only after the
                    // file has been written and closed.
                    ioe.printStackTrace();
                    return;
                }

                Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                return;

            default:
                return;
        }


        // intent is non-null here, because every path that leaves it null has already returned.
        this.startActivity(intent);
    }

    public Image17() {
        // Calendar.getInstance uses the default time zone and locale at the moment the activity
        // object is created.
        Calendar calendar = Calendar.getInstance();

        this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image17);

        LinearLayout poupupLayout = (LinearLayout) findViewById(R.id.linearLayout);
        this.splashLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        this.contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        LinearLayout content = this.contentLayout;
        // INVISIBLE keeps the content's space in the layout during the splash. The splash is later
        // set to GONE and gives up its space.
        content.setVisibility(View.INVISIBLE);
        // Splash for two seconds, then the composed image and buttons are shown
        new CountDownTimer(2000L, 2000L)

        {
            // The interval equals the whole two-second duration, so there is no per-tick work and
            // only onFinish matters.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // Runs on the thread that started the timer, here the main thread, so views can be
            // changed directly.
            @Override
            public void onFinish() {
                RelativeLayout splash = splashLayout;
                splash.setVisibility(View.GONE);
                LinearLayout content = contentLayout;
                content.setVisibility(View.VISIBLE);

                // Looked up only now, so dayImage stays null until the splash ends.
                dayImage = (ImageView) findViewById(R.id.getDay);

                // Clicks are delivered on this same thread, so none can reach onClick before this
                // callback finishes building compositeBitmap below.
                ImageButton editButton = (ImageButton) findViewById(R.id.icEdit);
                editButton.setOnClickListener(Image17.this);

                ImageButton camButton = (ImageButton) findViewById(R.id.getCam);
                camButton.setOnClickListener(Image17.this);

                ImageButton menuButton = (ImageButton) findViewById(R.id.icMenu);
                menuButton.setOnClickListener(Image17.this);

                ImageButton appsButton = (ImageButton) findViewById(R.id.icApps);
                appsButton.setOnClickListener(Image17.this);

                ImageButton saveButton = (ImageButton) findViewById(R.id.saveImage);
                saveButton.setOnClickListener(Image17.this);

                ImageButton sendButton = (ImageButton) findViewById(R.id.sendImage);
                sendButton.setOnClickListener(Image17.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img17);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde00);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtexttarde05);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_red);

                // ARGB_8888 stores four bytes per pixel, so 500 by 380 takes 760000 bytes. Any
                // part of a layer drawn past these bounds is clipped.
                compositeBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                // Calendar.DAY_OF_WEEK only yields 1 to 7, so one of these cases always sets
                // weekdayBitmap before it is drawn.
                switch (dayOfWeek) {

                    case 1:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
                        break;

                    case 2:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
                        break;

                    case 3:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
                        break;

                    case 4:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
                        break;

                    case 5:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
                        break;

                    case 6:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
                        break;

                    case 7:
                        weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
                        break;
                }

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(compositeBitmap);
                // Later draws cover earlier ones. The bottom strip and the text both start at y
                // 320, and the text is drawn last so it sits on the strip. The weekday layer at y
                // 270 overlaps the strip wherever it is taller than 50 pixels.
                canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                canvas.drawBitmap(titleBitmap, 140, 0, paint);
                canvas.drawBitmap(bottomBitmap, 0, 320, paint);
                canvas.drawBitmap(weekdayBitmap, 0, 270, paint);
                canvas.drawBitmap(textBitmap, 0, 320, paint);

                ImageView imageView = dayImage;
                if (imageView != null) {
                    imageView.setImageBitmap(compositeBitmap);
                }

            }
        }.start();
    }
}
