/*
 * Displays a two-second splash, then swaps to the content layout and composes a 500 by 380 image
 * from five bitmaps: background, title, bottom strip, weekday label and text, placing the result
 * in the day image view. The day of the week is fixed when the activity instance is constructed,
 * before onCreate runs. Click listeners are set only inside the timer's onFinish, right before
 * composedBitmap is built, so no button can reach the handler earlier. The handler navigates to
 * other screens, saves the picture as a JPEG in the public pictures folder, or writes it to the
 * cache and opens a share chooser.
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

public final class Image22 extends Activity
  implements View.OnClickListener {
  public ImageView dayImage;
  /**
   * One to seven, Sunday first, as Calendar defines it; read once in the constructor and used only
   * by the weekday switch.
   */
  public int dayOfWeek;
  public File imagesDir;
  public RelativeLayout splashLayout;
  public LinearLayout contentLayout;
  /**
   * Most recent file written by save or send; each successful write replaces it.
   */
  public File savedFile;
  /**
   * Null until a send press produces a content Uri; kept across presses and checked before
   * building the share intent.
   */
  public Uri sharedUri;
  /**
   * composedBitmap is the final 500 by 380 image, null until onFinish runs; the others are the
   * layers drawn into it.
   */
  public Bitmap composedBitmap, backgroundBitmap, titleBitmap, textBitmap, bottomBitmap;
  public  Bitmap weekdayBitmap;


  public Image22() {
    Calendar c = Calendar.getInstance();
    dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image22);
    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
    this.splashLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
    this.contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
    // INVISIBLE keeps the content laid out while hidden, unlike GONE, which the splash gets once
    // the timer ends.
    this.contentLayout.setVisibility(View.INVISIBLE);
    // Duration and interval are both 2000 ms, so onTick carries no work and onFinish runs once;
    // callbacks arrive on the main looper, where view changes are permitted.
    new CountDownTimer(2 * 1000L, 2000L) {
      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        Image22.this.splashLayout.setVisibility(View.GONE);
        Image22.this.contentLayout.setVisibility(View.VISIBLE);
        Image22.this.dayImage = (ImageView) findViewById(R.id.getDay);
        ImageButton btnEdit = (ImageButton) findViewById(R.id.icEdit);
        btnEdit.setOnClickListener(Image22.this);
        ImageButton btnCam = (ImageButton) findViewById(R.id.getCam);
        btnCam.setOnClickListener(Image22.this);
        ImageButton btnMenu = (ImageButton) findViewById(R.id.icMenu);
        btnMenu.setOnClickListener(Image22.this);
        ImageButton btnApps = (ImageButton) findViewById(R.id.icApps);
        btnApps.setOnClickListener(Image22.this);
        ImageButton saveImage = (ImageButton) findViewById(R.id.saveImage);
        saveImage.setOnClickListener(Image22.this);
        ImageButton sendImage = (ImageButton) findViewById(R.id.sendImage);
        sendImage.setOnClickListener(Image22.this);
        // Carregar os Bitmaps
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img22);
        titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titletarde01);
        textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imgtexttarde10);
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_red);
        // Criar um Bitmap combinado
        int largura = 500; // Largura combinada
        int altura = 380; // Altura combinada
        // ARGB_8888 keeps alpha, letting transparent regions of each overlay reveal earlier
        // layers.
        composedBitmap = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        // Definir a imagem com base no dia da semana
        switch (dayOfWeek) {
          case Calendar.SUNDAY:
            weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
            break;
          case Calendar.MONDAY:
            weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seg);
            break;
          case Calendar.TUESDAY:
            weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ter);
            break;
          case Calendar.WEDNESDAY:
            weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qua);
            break;
          case Calendar.THURSDAY:
            weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qui);
            break;
          case Calendar.FRIDAY:
            weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sex);
            break;
          case Calendar.SATURDAY:
            weekdayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sab);
            break;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas c = new Canvas(composedBitmap);
        // Desenhar os Bitmaps no Canvas
        c.drawBitmap(backgroundBitmap, 0, 0, paint);
        c.drawBitmap(titleBitmap, 140, 0, paint);
        c.drawBitmap(bottomBitmap, 0, 320, paint);
        c.drawBitmap(weekdayBitmap, 0, 270, paint);
        c.drawBitmap(textBitmap, 0, 320, paint);

        // Definir a imagem combinada no ImageView
        if (Image22.this.dayImage != null) {
          Image22.this.dayImage.setImageBitmap(composedBitmap);
        }
      }
    }.start();
  }

  @Override
  public void onClick(View v) {
    // The intent launched at the end; save and failed send return directly instead.
    Intent menu = null;
    switch (v.getId()) {
      case R.id.getCam:
        menu = new Intent(this, CamCaptureTarde.class);
        break;
      case R.id.icApps:
        menu = new Intent(this, MainAppsTarde.class);
        break;
      case R.id.icEdit:
        menu = new Intent(this, EditImageTarde.class);
        break;
      case R.id.icMenu:
        menu = new Intent(this, MenuImagesTarde.class);
        break;
      // implementa os botões do rodapé
      case R.id.saveImage:
        try {
          // Public Pictures folder under external storage; failure to create it ends the press
          // silently.
          File file = Environment.getExternalStorageDirectory();
          this.imagesDir = new File(file.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
          if (!this.imagesDir.exists()) {
            if (!this.imagesDir.mkdirs()) {
              return;
            }
          }
          // Local time to the second, pattern yyyyMMdd_HHmmss; presses within the same second
          // reuse the name and overwrite the earlier file.
          String imageNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
          // The slash prefix lets the name be appended to the directory string; new File(dir,
          // name) below yields the same path.
          String fileName = '/' + imageNameFormat + ".jpg";
          FileOutputStream fileOutputStream = new FileOutputStream(this.imagesDir + fileName);
          Bitmap bitmap = this.composedBitmap;
          // JPEG at quality 80 has no alpha, so transparency in the composition is flattened.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
          fileOutputStream.close();
          this.savedFile = new File(this.imagesDir, fileName);
        } catch (IOException e) {
          e.printStackTrace();
          return;
        }
        // Only shown when the write completed without an IOException.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
        return;
      case R.id.sendImage:
        try {
          // Private cache subfolder; FileProvider turns the file into a content Uri other apps can
          // read through the grant flag.
          this.imagesDir = new File(getCacheDir(), "images");
          // Se a pasta não puder ser criada, segue com o último Uri gerado
          if (this.imagesDir.exists() || this.imagesDir.mkdirs()) {
            String imageNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String fileName = "/" + imageNameFormat + ".jpg";
            FileOutputStream fileOutputStream = new FileOutputStream(this.imagesDir + fileName);
            Bitmap bitmap = this.composedBitmap;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.close();
            this.savedFile = new File(this.imagesDir, fileName);
            // Must match a FileProvider authority in the manifest whose paths include the cache
            // images folder, or getUriForFile throws IllegalArgumentException.
            String authority = getPackageName() + ".fileprovider";
            File file = this.savedFile;
            this.sharedUri = FileProvider.getUriForFile(this, authority, file);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
        if (sharedUri != null) {
          // The read grant lets whichever app the user picks open the content Uri.
          Intent sharedIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
          Intent intent = sharedIntent;
          Uri uri = this.sharedUri;
          ContentResolver contentResolver = getContentResolver();
          Uri sharedUri = this.sharedUri;
          ShareHelper.attachUri(sharedUri, contentResolver, sharedUri, sharedIntent, uri, "image/jpg");
          // EXTRA_TEXT carries the textTarde string and EXTRA_STREAM carries the Uri, so targets
          // accepting both receive the caption with the image.
          sharedIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.textTarde));
          sharedIntent.putExtra("android.intent.extra.STREAM", this.sharedUri);
          String shareTitle = getResources().getString(R.string.app_title);
          // The chooser wraps the send intent and is what gets started, titled with the app_title
          // string.
          Intent chooser = Intent.createChooser(intent, shareTitle);
          menu = chooser;
        } else {
          return;
        }
        break;
      default:
        return;
    }
    // Only the four navigation buttons and a send with a Uri get here; all other paths have
    // returned.
    startActivity(menu);
  }

}
