/*
 * Shows the bitmap that the editing screen left in ImageHolder. The share button offers the saved
 * file, at ImageHolder.savedPath, to other apps as a JPEG through a chooser. Both static fields
 * must be set before this screen opens.
 */
package com.smart.application.collection.photobackgroundchanger.actvitiy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.photoeditor.app.core.common.storage.ImageHolder;
import com.smart.application.collection.photobackgroundchanger.R;

import java.io.File;

/**
 * Shows the frame that Image_Editing saved and offers its file to other apps.
 */
public class Share_Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.savedImage)).setImageBitmap(ImageHolder.bitmap);
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The file is exposed as a content URI from the FileProvider whose authority is the
        // package name plus ".fileprovider". That provider has to be declared with a path covering
        // the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(ImageHolder.savedPath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share"));
    }
}
