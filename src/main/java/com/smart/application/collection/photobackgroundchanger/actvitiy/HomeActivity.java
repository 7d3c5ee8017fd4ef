/*
 * Start screen: a tap opens the system content picker for any image type. The picked image is
 * decoded into the shared static BitmapHolder, and the cut-out screen opens only when decoding
 * produced a bitmap. The picked photo reaches Erase_Lasso_Activity through that static field, not
 * through the Intent.
 */
package com.smart.application.collection.photobackgroundchanger.actvitiy;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.application.collection.photobackgroundchanger.R;
import com.smart.application.collection.photobackgroundchanger.data.BitmapHolder;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start screen: asks the system picker for a photo and opens the cut-out screen with it.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that matches the picker's result to this screen's request.
     */
    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.pick).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a file that is no image, stays on this screen.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream even if decoding fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data it cannot decode, so the check below decides
            // whether to continue.
            BitmapHolder.bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure is only logged, and the screen stays as it is.
            return;
        }
        if (BitmapHolder.bitmap != null) {
            startActivity(new Intent(this, Erase_Lasso_Activity.class));
        }
    }
}
