// Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageActivity (the library is not
// served here; declared in the app's manifest). It shows no cropping screen: it copies the source image
// named in the intent to a file in the cache directory and returns that file's Uri at once as the crop
// result (RESULT_OK), or CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error if the copy fails.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        Intent result = new Intent().putExtra(CropImage.EXTRA_SOURCE, source);
        try {
            if (source == null) {
                throw new IOException("No image to crop");
            }
            File copy = copyToCache(source);
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(copy));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    /** Copies the image to cacheDir/cropped<time>.<extension of the source, or jpg>. */
    private File copyToCache(Uri source) throws IOException {
        String name = source.getLastPathSegment();
        String extension = "jpg";
        if (name != null && name.lastIndexOf('.') >= 0 && name.lastIndexOf('.') < name.length() - 1) {
            extension = name.substring(name.lastIndexOf('.') + 1);
        }
        File target = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + "." + extension);
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("Cannot open " + source);
            }
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            target.delete();
            throw e;
        }
        return target;
    }
}
