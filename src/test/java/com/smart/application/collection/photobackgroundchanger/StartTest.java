/*
 * Drives the app from its launcher intent through Robolectric, with results fed back to the
 * activity by ShadowActivity. The first test checks that the launch resolves to HomeActivity and
 * that the pick button starts an ACTION_GET_CONTENT request for images. It then checks that a
 * result naming a real PNG fills BitmapHolder.bitmap with that image and starts
 * Erase_Lasso_Activity. The second test checks that a cancelled pick, and a picked file that does
 * not decode as an image, start nothing and leave the holder empty.
 */
package com.smart.application.collection.photobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;


import com.smart.application.collection.photobackgroundchanger.actvitiy.Erase_Lasso_Activity;
import com.smart.application.collection.photobackgroundchanger.actvitiy.HomeActivity;
import com.smart.application.collection.photobackgroundchanger.data.BitmapHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start: the launcher intent, the photo pick, and the cut-out screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeAndAPickedPhotoOpensTheCutOutScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher entry, so this checks which screen
        // the app really starts on; the same intent then builds HomeActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        home.findViewById(R.id.pick).performClick();
        ShadowActivity shadow = shadowOf(home);
        // getNextStartedActivity pops the oldest started intent; keeping it lets receiveResult
        // below answer that exact request.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File photo = File.createTempFile("photo", ".png");
        // A 40 x 30 bitmap written out as a real PNG file, so the size checks at the end prove the
        // app decoded the file it was handed.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No looper idle follows, so the decode and the start of the next screen must happen while
        // this result is delivered.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(40, BitmapHolder.bitmap.getWidth());
        assertEquals(30, BitmapHolder.bitmap.getHeight());
        assertEquals(Erase_Lasso_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledPickOrAFileThatIsNoImageStaysHome() throws Exception {
        // The holder is static and survives between tests, so it is cleared here; otherwise the
        // final assertNull could fail on the other test's bitmap.
        BitmapHolder.bitmap = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.pick).performClick();
        // A cancelled result carries no data intent, and nothing may be started in response.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        File text = File.createTempFile("note", ".txt");
        // A .txt file whose bytes are no image: even with RESULT_OK its pick must start nothing
        // and leave the holder null.
        java.nio.file.Files.write(text.toPath(), "no image".getBytes());
        home.findViewById(R.id.pick).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertNull(shadow.getNextStartedActivity());
        assertNull(BitmapHolder.bitmap);
    }
}
