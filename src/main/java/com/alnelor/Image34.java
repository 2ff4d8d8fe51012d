package com.alnelor;

import android.annotation.SuppressLint;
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
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Image34 extends Activity implements View.OnClickListener {

    public Bitmap backgroundBitmap;
    public Bitmap canvasBitmap;
    public ImageView dayImage;
    public Bitmap titleBitmap;
    public Bitmap bottomBitmap;
    public Bitmap textBitmap;
    public Bitmap dayBitmap;
    public Uri fileUri;
    public File imageDir;
    public File savedFile;
    public LinearLayout contentLayout;
    public RelativeLayout loadingLayout;
    public int dayOfWeek;

    public Image34() {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.image34);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.linearLayout);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        this.contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        LinearLayout linearLayout = this.contentLayout;
        Intrinsics.checkNotNull(linearLayout);
        linearLayout.setVisibility(View.INVISIBLE);

        // Show the loading view for two seconds, then build and show the image
        new CountDownTimer(2000, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                RelativeLayout relativeLayout = loadingLayout;
                Intrinsics.checkNotNull(relativeLayout);
                relativeLayout.setVisibility(View.GONE);

                LinearLayout linearLayout = contentLayout;
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.VISIBLE);

                dayImage = (ImageView) findViewById(R.id.getDay);

                ImageButton btnFav = (ImageButton) findViewById(R.id.icEdit);
                Intrinsics.checkNotNull(btnFav);
                btnFav.setOnClickListener(Image34.this);

                ImageButton btnCam = (ImageButton) findViewById(R.id.getCam);
                Intrinsics.checkNotNull(btnCam);
                btnCam.setOnClickListener(Image34.this);

                ImageButton btnMenu = (ImageButton) findViewById(R.id.icMenu);
                Intrinsics.checkNotNull(btnMenu);
                btnMenu.setOnClickListener(Image34.this);

                ImageButton btnApps = (ImageButton) findViewById(R.id.icApps);
                Intrinsics.checkNotNull(btnApps);
                btnApps.setOnClickListener(Image34.this);

                ImageButton btnSave = (ImageButton) findViewById(R.id.saveImage);
                Intrinsics.checkNotNull(btnSave);
                btnSave.setOnClickListener(Image34.this);

                ImageButton btnSend = (ImageButton) findViewById(R.id.sendImage);
                Intrinsics.checkNotNull(btnSend);
                btnSend.setOnClickListener(Image34.this);

                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img34);
                titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlenoite01);
                textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtextnoite10);
                bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_black);
                canvasBitmap = Bitmap.createBitmap(500, 380, Bitmap.Config.ARGB_8888);

                switch (dayOfWeek) {

                    case Calendar.SUNDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
                        break;
                    case Calendar.MONDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
                        break;
                    case Calendar.TUESDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
                        break;
                    case Calendar.WEDNESDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
                        break;
                    case Calendar.THURSDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
                        break;
                    case Calendar.FRIDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
                        break;
                    case Calendar.SATURDAY:
                        dayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
                        break;
                }

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(canvasBitmap);
                Intrinsics.checkNotNull(backgroundBitmap);
                canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

                Intrinsics.checkNotNull(titleBitmap);
                canvas.drawBitmap(titleBitmap, 140, 0, paint);

                Intrinsics.checkNotNull(bottomBitmap);
                canvas.drawBitmap(bottomBitmap, 0, 320, paint);

                Intrinsics.checkNotNull(dayBitmap);
                canvas.drawBitmap(dayBitmap, 0, 270, paint);

                Intrinsics.checkNotNull(textBitmap);
                canvas.drawBitmap(textBitmap, 0, 320, paint);

                if (dayImage != null) {

                    dayImage.setImageBitmap(canvasBitmap);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "");
        Intent intent;

        switch (view.getId()) {
            case R.id.getCam:
                intent = new Intent(this, CamCaptureNoite.class);
                startActivity(intent);
                return;
            case R.id.icApps:
                intent = new Intent(this, MainAppsNoite.class);
                startActivity(intent);
                return;
            case R.id.icEdit:
                intent = new Intent(this, EditImageNoite.class);
                startActivity(intent);
                return;
            case R.id.icMenu:
                intent = new Intent(this, MenuImagesNoite.class);
                startActivity(intent);
                return;
            case R.id.saveImage:
                try {
                    File extStorageDirectory = Environment.getExternalStorageDirectory();
                    this.imageDir = new File(extStorageDirectory.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    File file = this.imageDir;

                    if (!file.exists()) {
                        Intrinsics.checkNotNull(imageDir);
                        if (!imageDir.mkdirs()) {
                            return;
                        }
                    }

                    String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String fileName = "/" + format + ".jpg";
                    FileOutputStream fileOutputStream = new FileOutputStream(imageDir + fileName);
                    Bitmap bitmap = canvasBitmap;
                    Intrinsics.checkNotNull(bitmap);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    savedFile = new File(imageDir, fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                return;
            case R.id.sendImage:

                // If the cache folder can't be created, a previously shared image is sent again
                writeCache:
                try {
                    imageDir = new File(getCacheDir(), "images");
                    if (!imageDir.exists()) {
                        Intrinsics.checkNotNull(imageDir);
                        if (!imageDir.mkdirs()) {
                            break writeCache;
                        }
                    }
                    String d2 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String str = "/" + d2 + ".jpg";
                    FileOutputStream fileOutputStream = new FileOutputStream(imageDir + str);
                    Bitmap bitmap = canvasBitmap;
                    Intrinsics.checkNotNull(bitmap);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    savedFile = new File(imageDir, str);
                    String authStr = Intrinsics.stringPlus(getPackageName(), ".fileprovider");
                    File file = savedFile;
                    Intrinsics.checkNotNull(file);
                    fileUri = FileProvider.getUriForFile(this, authStr, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileUri != null) {
                    @SuppressLint("WrongConstant") Intent sendIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri mediaUri = fileUri;
                    ShareHelper.attachUri(fileUri, getContentResolver(), mediaUri, sendIntent, fileUri, "image/jpg");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.textNoite));
                    sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_title)));
                    return;
                }
                return;
            default:
                return;
        }

    }
}
