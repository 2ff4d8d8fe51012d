/*
 * Shows a splash layout for two seconds, then builds a 500 by 380 picture from a background, a
 * title, a bottom strip, a weekday image and a text image, and shows it in an ImageView. The
 * weekday is read once in the constructor and picks one of seven drawables when the timer ends.
 * Button listeners are attached only after the picture is built. onClick either opens another
 * activity, saves canvasBitmap as a JPEG in the public Pictures folder, or writes it to the cache
 * and offers it to other apps through a FileProvider Uri in a chooser.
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

public final class Image26 extends Activity implements View.OnClickListener {
    public ImageView dayImage;
    public Bitmap backgroundBitmap;
    public Bitmap titleBitmap;
    public Bitmap textBitmap;
    public Bitmap bottomBitmap;
    /**
     * Calendar.DAY_OF_WEEK value taken when the instance is built, so the weekday drawn is the
     * constructor's day, not the day the timer ends.
     */
    public int dayOfWeek;
    public Bitmap weekdayBitmap;
    public LinearLayout contentLayout;
    public RelativeLayout splashLayout;
    /**
     * The composed picture that both save and share compress. It stays null until the timer's
     * onFinish builds it.
     */
    public Bitmap canvasBitmap;
    /**
     * Set to either the Pictures folder or the cache subfolder, whichever the last save or share
     * click used.
     */
    public File imageDir;
    public File savedImageFile;
    /**
     * Set only by a share click whose file write succeeded, and kept for the life of the instance.
     */
    public Uri shareUri;

    public Image26() {
        Calendar current = Calendar.getInstance();
        this.dayOfWeek = current.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image26);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        this.splashLayout = (android.widget.RelativeLayout) findViewById(R.id.relativeLayout);
        this.contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        // INVISIBLE hides the content while the splash shows but keeps its space in the layout.
        this.contentLayout.setVisibility(View.INVISIBLE);
        // Show the splash for two seconds, then compose and show the picture.
        (new CountDownTimer(2000L, 2000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Swap the splash for the content so the finished picture appears where the
                // content was reserved.
                Image26.this.splashLayout.setVisibility(View.GONE);
                Image26.this.contentLayout.setVisibility(View.VISIBLE);
                // findViewById returns null if this layout lacks the id, so dayImage is
                // null-checked before use.
                Image26.this.dayImage = (ImageView) Image26.this.findViewById(R.id.getDay);
                ImageButton button;
                // Listeners are attached only here, so taps during the two-second splash reach no
                // handler and canvasBitmap exists before any save or share runs.
                button = (ImageButton) Image26.this.findViewById(R.id.icEdit);
                button.setOnClickListener(Image26.this);
                button = (ImageButton) Image26.this.findViewById(R.id.getCam);
                button.setOnClickListener(Image26.this);
                button = (ImageButton) Image26.this.findViewById(R.id.icMenu);
                button.setOnClickListener(Image26.this);
                button = (ImageButton) Image26.this.findViewById(R.id.icApps);
                button.setOnClickListener(Image26.this);
                button = (ImageButton) Image26.this.findViewById(R.id.saveImage);
                button.setOnClickListener(Image26.this);
                button = (ImageButton) Image26.this.findViewById(R.id.sendImage);
                button.setOnClickListener(Image26.this);
                Image26.this.backgroundBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.img26);
                Image26.this.titleBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.titlenoite01);
                Image26.this.textBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.imgtextnoite02);
                Image26.this.bottomBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.bottom_black);
                // 500 by 380 at ARGB_8888 is 4 bytes per pixel, so 760,000 bytes. Pixels no
                // drawable covers stay transparent.
                Image26.this.canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
                // Picture of the current weekday, Sunday (1) to Saturday (7).
                switch (Image26.this.dayOfWeek) {
                    case 1:
                        Image26.this.weekdayBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.dom);
                        break;
                    case 2:
                        Image26.this.weekdayBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.seg);
                        break;
                    case 3:
                        Image26.this.weekdayBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.ter);
                        break;
                    case 4:
                        Image26.this.weekdayBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.qua);
                        break;
                    case 5:
                        Image26.this.weekdayBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.qui);
                        break;
                    case 6:
                        Image26.this.weekdayBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.sex);
                        break;
                    case 7:
                        Image26.this.weekdayBitmap = BitmapFactory.decodeResource(Image26.this.getResources(), R.drawable.sab);
                        break;
                }
                // Each later drawBitmap paints over earlier ones, so order sets layering. The
                // title starts at x 140. The bottom strip and the text both start at y 320,
                // leaving 60 px to the 380 edge, and the text is drawn last so it sits on the
                // strip. The weekday starts 50 px higher at y 270. Anything past 500 by 380 is
                // clipped.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(Image26.this.canvasBitmap);
                canvas.drawBitmap(Image26.this.backgroundBitmap, 0.0F, 0.0F, paint);
                canvas.drawBitmap(Image26.this.titleBitmap, 140.0F, 0.0F, paint);
                canvas.drawBitmap(Image26.this.bottomBitmap, 0.0F, 320.0F, paint);
                canvas.drawBitmap(Image26.this.weekdayBitmap, 0.0F, 270.0F, paint);
                canvas.drawBitmap(Image26.this.textBitmap, 0.0F, 320.0F, paint);
                // The picture is still built when the view is absent; only the display is skipped.
                if (Image26.this.dayImage != null) {
                    Image26.this.dayImage.setImageBitmap(Image26.this.canvasBitmap);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The navigation cases break to the single startActivity at the end. Save always returns
        // on its own. Share either breaks with a chooser or returns.
        switch (v.getId()) {
            case R.id.icMenu:
                intent = new Intent(this, MenuImagesNoite.class);
                break;
            case R.id.getCam:
                intent = new Intent(this, CamCaptureNoite.class);
                break;
            case R.id.icEdit:
                intent = new Intent(this, EditImageNoite.class);
                break;
            case R.id.icApps:
                intent = new Intent(this, com.alnelor.MainAppsNoite.class);
                break;
            case R.id.saveImage:
                try {
                    File dir = Environment.getExternalStorageDirectory();
                    // Resolves to the external storage root plus the standard Pictures folder
                    // name.
                    this.imageDir = new File(dir.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    File file = this.imageDir;
                    if (!file.exists()) {
                        // When the folder can't be made, the click ends with no file and no toast.
                        if (!file.mkdirs()) {
                            return;
                        }
                    }
                    // The pattern gives 15 characters. With the leading slash and .jpg the name is
                    // 20. The slash lets the name be joined to the folder by plain string
                    // concatenation.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String fileName = "/" + simpleDateFormat.format(new Date()) + ".jpg";
                    // FileOutputStream replaces an existing file, so two saves in the same second
                    // write the same name and keep only the last.
                    FileOutputStream outputStream = new FileOutputStream(this.imageDir + fileName);
                    Bitmap bitmap = this.canvasBitmap;
                    // Quality 80 on the 0 to 100 JPEG scale. JPEG stores no alpha channel.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    outputStream.close();
                    // File(parent, child) treats the slash-led child as relative, so this names
                    // the file just written.
                    this.savedImageFile = new File(this.imageDir, fileName);
                } catch (IOException e) {
                    // The toast below is reached only when the write finished without an
                    // IOException.
                    e.printStackTrace();
                    return;
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                return;
            case R.id.sendImage:
                writeFile:
                {
                    try {
                        // A subfolder of the app's private cache, which other apps can read only
                        // through the FileProvider Uri made below.
                        this.imageDir = new File(getCacheDir(), "images");
                        File file = this.imageDir;
                        if (!file.exists()) {
                            if (!file.mkdirs()) {
                                // Leaves the labelled block and skips the write, going straight to
                                // the shareUri check.
                                break writeFile;
                            }
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        String fileName = "/" + simpleDateFormat.format(new Date()) + ".jpg";
                        FileOutputStream outputStream = new FileOutputStream(this.imageDir + fileName);
                        Bitmap bitmap = this.canvasBitmap;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        outputStream.close();
                        this.savedImageFile = new File(this.imageDir, fileName);
                        // Must equal the authority of the FileProvider declared for this package,
                        // or getUriForFile can't map the file.
                        String authority = getPackageName() + ".fileprovider";
                        File file1 = this.savedImageFile;
                        this.shareUri = FileProvider.getUriForFile(this, authority, file1);
                    } catch (IOException e) {
                        // The error is printed, and control falls through to the shareUri check.
                        e.printStackTrace();
                    }
                }
                // Without a Uri there is nothing to attach, so the click ends without starting
                // anything.
                if (this.shareUri != null) {
                    // The read-grant flag lets the receiving app open the content Uri without its
                    // own storage access.
                    final Intent sendIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = this.shareUri;
                    ShareHelper.attachUri(uri, getContentResolver(), uri, sendIntent, uri, "image/jpg");
                    // These keys are the values of Intent.EXTRA_TEXT and Intent.EXTRA_STREAM,
                    // which carry the caption and the picture.
                    sendIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.textNoite));
                    sendIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
                    // Wraps the send intent so the user picks the target app, titled with the
                    // app_title string.
                    intent = Intent.createChooser(sendIntent, getResources().getString(R.string.app_title));
                    break;
                } else {
                    return;
                }
            default:
                // Clicks from any other view are ignored.
                return;
        }
        // Reached only through a break, so intent is always assigned here.
        startActivity(intent);
    }
}
