/*
 * Camera card screen: it asks the camera for a photo as soon as it opens, composes the result into
 * a 500 by 380 card with the section title, bottom bar and weekday label, and shows the card in
 * getDay. Save writes that card as a JPEG under the external Pictures folder and shows a toast.
 * Send writes it under the cache's images folder and offers it through a FileProvider uri in a
 * chooser. canvasBitmap from onActivityResult feeds writeCard, and the send branch turns
 * writeCard's savedFile into shareUri, which stays set for later sends. A cancelled capture closes
 * the screen.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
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

/** Takes a photo and makes it the section's card; CamCaptureTarde and CamCaptureNoite change only the art and text. */
public class CamCaptureDia extends Activity implements View.OnClickListener {
    /**
     * The section's art and share text; subclass constructors overwrite these before onCreate
     * runs.
     */
    public int titleId = R.drawable.titledia00, bottomId = R.drawable.bottom_blue, textId = R.string.textDia;
    /**
     * Read once, when the object is built: 1 for Sunday to 7 for Saturday, used as days[dayOfWeek
     * - 1].
     */
    public int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    public ImageView dayImage;
    public Bitmap canvasBitmap;
    public File imagesDir, savedFile;
    public Uri shareUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cam_capture);
        dayImage = findViewById(R.id.getDay);
        findViewById(R.id.getCam).setOnClickListener(this);
        findViewById(R.id.saveImage).setOnClickListener(this);
        findViewById(R.id.sendImage).setOnClickListener(this);
        takePhoto();
    }

    public void takePhoto() {
        // Request code 1 is not checked on return, so any result reaching onActivityResult is
        // taken as the photo.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There is nothing to compose without a photo, so a cancelled or empty result closes the
        // screen.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        // Without an output uri, the capture app returns only a small bitmap under "data"; it is
        // stretched to the card size below.
        Bitmap photo = data.getParcelableExtra("data");
        // Sunday comes first to match DAY_OF_WEEK: Tuesday is 3, so days[2] is ter.
        int[] days = {R.drawable.dom, R.drawable.seg, R.drawable.ter, R.drawable.qua,
                R.drawable.qui, R.drawable.sex, R.drawable.sab};

        // Compose the photo, title, bottom bar and weekday label as the card pages do
        canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(canvasBitmap);
        // The photo is stretched to fill the whole card whatever its aspect ratio, and everything
        // after it is drawn on top.
        canvas.drawBitmap(Bitmap.createScaledBitmap(photo, 500, 380, true), 0, 0, paint);
        // The title goes at x 140 along the top, the bar at y 320 from the left edge, and the
        // weekday label at y 270 from the left.
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), titleId), 140, 0, paint);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), bottomId), 0, 320, paint);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), days[dayOfWeek - 1]), 0, 270, paint);
        // Only at this point is canvasBitmap set, so save and send act on the latest composed
        // card.
        dayImage.setImageBitmap(canvasBitmap);
    }

    /** Writes the card as a JPEG into dir; false when the folder can't be made. */
    public boolean writeCard(File dir) throws IOException {
        imagesDir = dir;
        // An existing folder is reused; false is returned only when the folder is missing and
        // can't be made. A plain file at that path passes this check, and the stream below then
        // throws FileNotFoundException, an IOException, for the caller.
        if (!imagesDir.exists() && !imagesDir.mkdirs()) {
            return false;
        }
        // The name is the time to the second, with a leading slash because it is appended to the
        // folder path; a second write within the same second reuses the name and replaces that
        // file.
        String fileName = "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        FileOutputStream out = new FileOutputStream(imagesDir + fileName);
        // Quality 80 of 100.
        canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        // Joined as a child, the leading slash still resolves inside imagesDir, so this is the
        // same file the stream wrote.
        savedFile = new File(imagesDir, fileName);
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCam:
                takePhoto();
                return;
            case R.id.saveImage:
                try {
                    // The toast below is reached only when writeCard returned true without
                    // throwing.
                    File root = Environment.getExternalStorageDirectory();
                    if (!writeCard(new File(root.getAbsolutePath(), Environment.DIRECTORY_PICTURES))) {
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                return;
            case R.id.sendImage:
                // If the cache folder can't be made, a previously shared card is sent again
                try {
                    if (writeCard(new File(getCacheDir(), "images"))) {
                        // The authority is the package name plus .fileprovider; savedFile is the
                        // card just written.
                        shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // shareUri stays null until a first write for sending has succeeded, and until
                // then nothing is sent.
                if (shareUri != null) {
                    Intent sendIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // shareUri serves as the data, as the uri whose type is resolved and as the
                    // stream; image/jpg is the type passed last.
                    ShareHelper.attachUri(shareUri, getContentResolver(), shareUri, sendIntent, shareUri, "image/jpg");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(textId));
                    sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    // The read grant added when the intent was created lets the chosen app open
                    // the content uri.
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_title)));
                }
        }
    }
}
