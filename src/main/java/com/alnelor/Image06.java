/*
 * Shows a two-second splash, then composes a 500×380 picture and displays it. The picture combines
 * a background, a title, a bottom strip, a text overlay and one of seven weekday strips picked
 * from the Calendar day read in the constructor. The activity handles every button itself: four
 * start other screens, one saves the picture as a JPEG in the public Pictures folder, and one
 * writes it to the app cache and shares it through a chooser using a FileProvider URI. The bitmaps
 * are built inside the timer's onFinish, the same call that attaches the click listeners, so save
 * and send always work from an existing canvasBitmap.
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

public final class Image06 extends Activity implements View.OnClickListener {

    /**
     * Written only by the send branch and kept between clicks, so it can still hold a URI from an
     * earlier send when a later write fails.
     */
    public Uri imageUri;
    public ImageView dayImage;
    public RelativeLayout splashLayout;
    public LinearLayout contentLayout;
    public Bitmap backgroundBitmap;
    public Bitmap titleBitmap;
    public Bitmap bottomBitmap;
    public Bitmap dayBitmap;
    public Bitmap textBitmap;
    public Bitmap canvasBitmap;
    /**
     * 1 for Sunday up to 7 for Saturday, read once when the object is constructed.
     */
    public int dayOfWeek;
    /**
     * Shared by the save and send branches; each click overwrites it with its own target folder.
     */
    public File imagesDir;
    public File savedFile;

    public Image06() {
        Calendar calendar = Calendar.getInstance();
        this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.image06);
        LinearLayout layout = findViewById(R.id.linearLayout);
        this.splashLayout = findViewById(R.id.relativeLayout);
        this.contentLayout = findViewById(R.id.layoutContent);
        // Hidden but still taking its layout space until the timer swaps it with the splash.
        this.contentLayout.setVisibility(View.INVISIBLE);
        // Timer
        CountDownTimer timer = new CountDownTimer(2000L, 2000L) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                Image06.this.splashLayout.setVisibility(View.GONE);
                Image06.this.contentLayout.setVisibility(View.VISIBLE);
                // dayImage is null until this runs, which is why the drawing code checks it before
                // use.
                Image06.this.dayImage = (ImageView)Image06.this.findViewById(R.id.getDay);

                final ImageButton icEdit = (ImageButton)Image06.this.findViewById(R.id.icEdit);
                icEdit.setOnClickListener( Image06.this);

                final ImageButton getCam = (ImageButton)Image06.this.findViewById(R.id.getCam);
                getCam.setOnClickListener(Image06.this);

                final ImageButton icMenu = (ImageButton)Image06.this.findViewById(R.id.icMenu);
                icMenu.setOnClickListener(Image06.this);

                final ImageButton icApps = (ImageButton)Image06.this.findViewById(R.id.icApps);
                icApps.setOnClickListener(Image06.this);

                final ImageButton saveImage = (ImageButton) Image06.this.findViewById(R.id.saveImage);
                saveImage.setOnClickListener(Image06.this);

                final ImageButton sendImage = (ImageButton) Image06.this.findViewById(R.id.sendImage);
                sendImage.setOnClickListener(Image06.this);

                Image06.this.backgroundBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.img06);
                Image06.this.titleBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.titledia01);
                Image06.this.textBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.imgtextdia06);
                Image06.this.bottomBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.bottom_blue);
                // 500×380 pixels, 190,000 pixels at 4 bytes each with ARGB_8888.
                Image06.this.canvasBitmap = Bitmap.createBitmap(1000 / 2, 760 / 2, Bitmap.Config.ARGB_8888);

                // Each of the seven DAY_OF_WEEK values has a case, so dayBitmap is never left
                // unset when drawn.
                switch (Image06.this.dayOfWeek) {
                    case 1:
                        Image06.this.dayBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.dom);
                        break;
                    case 2:
                        Image06.this.dayBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.seg);
                        break;
                    case 3:
                        Image06.this.dayBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.ter);
                        break;
                    case 4:
                        Image06.this.dayBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.qua);
                        break;
                    case 5:
                        Image06.this.dayBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.qui);
                        break;
                    case 6:
                        Image06.this.dayBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.sex);
                        break;
                    case 7:
                        Image06.this.dayBitmap = BitmapFactory.decodeResource(Image06.this.getResources(), R.drawable.sab);
                        break;
                }

                // Bitmap Draw
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(Image06.this.canvasBitmap);
                // Call order is paint order; later layers cover earlier ones where they overlap.
                canvas.drawBitmap(Image06.this.backgroundBitmap, 0.0F, 0.0F, paint);
                canvas.drawBitmap(Image06.this.titleBitmap, 140.0F, 0.0F, paint);
                // Starting at y = 320 on a 380-pixel canvas, only 60 rows of this strip are
                // visible.
                canvas.drawBitmap(Image06.this.bottomBitmap, 0.0F, 320.0F, paint);
                // Painted after the bottom strip, so a day strip taller than 50 pixels covers its
                // upper rows; the text layer then covers both from y = 320.
                canvas.drawBitmap(Image06.this.dayBitmap, 0.0F, 270.0F, paint);
                canvas.drawBitmap(Image06.this.textBitmap, 0.0F, 320.0F, paint);
                ImageView dayView = Image06.this.dayImage;
                if (dayView != null) {
                    dayView.setImageBitmap(Image06.this.canvasBitmap);
                }
            }
        };
        timer.start();
    }

    @Override
    public void onClick(View view) {
        // Left null by the save branch and by a send without a URI, so nothing is launched then.
        Intent startIn = null;
        switch (view.getId()) {
            case R.id.icEdit:
                startIn = new Intent(this, EditImageDia.class);
                break;
            case R.id.icMenu:
                startIn = new Intent(this, MenuImagesDia.class);
                break;
            case R.id.icApps:
                startIn = new Intent(this, MainAppsDia.class);
                break;
            case R.id.getCam:
                startIn = new Intent(this, CamCaptureDia.class);
                break;
            case R.id.saveImage:
                // lógica de salvar image
                try {
                    // diretório para onde podemos enviar imagens geradas
                    File imagesFolder = Environment.getExternalStorageDirectory();
                    // Builds the public Pictures folder under the external storage root.
                    imagesDir = new File(imagesFolder.getAbsolutePath(), Environment.DIRECTORY_PICTURES);
                    boolean success;
                    if (!imagesDir.exists()) {
                        success = imagesDir.mkdirs();
                        if (!success) {
                            // Returns with no toast and no other feedback when the folder cannot
                            // be created.
                            return;
                        }
                    }
                    // Cria o FileOutputStream para escrever a imagem no diretório
                    String currentTime
                            = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // Time to the second is the only uniqueness, so repeated saves within one
                    // second overwrite the same file.
                    String imageName = "/" + currentTime + ".jpg";
                    String imagesPath = imagesDir + imageName;
                    // An existing file with the same name is truncated and rewritten.
                    FileOutputStream fileOutputStream = new FileOutputStream(imagesPath);
                    // Compacta a imagem em JPEG com qualidade de 80%
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.close();
                    // Salva o caminho da imagem no atributo "savedFile"
                    savedFile = new File(imagesDir, imageName);
                } catch (IOException e) {
                    // Imprime a stack trace de eventuais exceções
                    e.printStackTrace();
                    // Skips the toast, so only a completed write is reported to the user.
                    return;
                }
                // Only reached when the directory exists and the JPEG was written and closed.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImage), Toast.LENGTH_SHORT).show();
                break;
            case R.id.sendImage:
                // lógica de Send image
                writeImage:
                {
                    try {
                        // pasta para adicionar as imagens geradas e criar o diretório
                        imagesDir = new File(getCacheDir(), "images");
                        if (!imagesDir.exists()) {
                            if (!imagesDir.mkdirs()) {
                                // Jumps past the rest of the block to the imageUri check.
                                break writeImage;
                            }
                        }
                        // Cria o FileOutputStream para escrever a imagem no diretório
                        String currentTime
                                = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        // The leading separator makes the joined string and File(imagesDir,
                        // imageName) refer to the same file.
                        String imageName = "/" + currentTime + ".jpg";
                        String imagesPath = imagesDir + imageName;
                        FileOutputStream fileOutputStream = new FileOutputStream(imagesPath);
                        // Compacta a imagem em JPEG com qualidade de 80%
                        canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                        fileOutputStream.close();
                        // Salva o caminho da img e salva o it imageUri para enviá-lo
                        savedFile = new File(imagesDir, imageName);
                        // getUriForFile needs a provider with authority package name plus
                        // ".fileprovider" whose paths cover this folder; if not, it throws
                        // IllegalArgumentException, which is not caught here.
                        imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider",
                                savedFile);
                    } catch (IOException e) {
                        // Imprime a stack trace de eventuais exceções
                        e.printStackTrace();
                    }
                }
                // Checked after every outcome of the block above, including failures, so any URI
                // left from an earlier send is shared again.
                if (imageUri != null) {
                    Intent shareIntent = IntentFactory.create(Intent.ACTION_SEND, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ShareHelper.attachUri(this.imageUri,
                            this.getContentResolver(), this.imageUri, shareIntent, this.imageUri, "image/jpg");
                    String text = getResources().getString(R.string.textDia);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, this.imageUri);
                    // The chooser lets the user pick the target app, titled with app_title.
                    shareIntent = Intent.createChooser(shareIntent, getResources().getString(R.string.app_title));
                    startIn = shareIntent;
                }
                break;
        }
        // Single launch point for the navigation branches and the chooser.
        if (startIn != null) {
            this.startActivity(startIn);
        }
    }

}
