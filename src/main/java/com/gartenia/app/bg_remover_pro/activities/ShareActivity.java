/*
 * Loads the image file named by the launching intent's "path" extra into the preview, and on a
 * button tap sends that file through a chooser as a PNG stream. The File is built once in onCreate
 * and captured by the click listener, so the file shared is the one shown.
 */
package com.gartenia.app.bg_remover_pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.gartenia.app.bg_remover_pro.R;

import java.io.File;

// Shows the saved image at the "path" extra; its button shares it with other apps.
public class ShareActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        final File file = new File(getIntent().getStringExtra("path"));
        ImageView imageView = findViewById(R.id.imageViewShare);
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        findViewById(R.id.buttonShare).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                // A content Uri from the FileProvider with this authority replaces the raw path;
                // getUriForFile throws IllegalArgumentException if the file lies outside the
                // folders that provider exposes.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this,
                        "com.gartenia.app.bg_remover_pro.fileprovider", file));
                // Lets the receiving app read the Uri without holding a storage permission of its
                // own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A null title gives the chooser its default heading.
                startActivity(Intent.createChooser(intent, null));
            }
        });
    }
}
