/*
 * Starts the camera app to write a full-size photo into a new file under the app's external
 * pictures directory and returns that file's path. The caller reads the photo from that path once
 * the result for request code 2 arrives. createImageFile reserves a unique name, and captureImage
 * turns it into a URI passed as EXTRA_OUTPUT.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.logger.KLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtils {

    /**
     * Returns null when no activity handles image capture or the file could not be created;
     * otherwise the intent is started and the path returned before any photo exists.
     */
    public static String captureImage(Activity activity){
        File mPhotoFile = null;
        Uri photoUri=null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                mPhotoFile = createImageFile(activity);
            }catch (Exception e){
                KLog.debug(e.getMessage());
            }

            // Continue only if the File was successfully created
            if (mPhotoFile!= null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From Lollipop a content URI from FileProvider is used; the authority string
                    // must match the provider declared in the app manifest, or getUriForFile
                    // throws.
                    photoUri = FileProvider.getUriForFile(activity,
                            "com.jalravel.soulmia.fileProvider",
                            mPhotoFile);
                } else {
                    photoUri = Uri.fromFile(mPhotoFile);
                }
            }
        }

        if(photoUri!=null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(takePictureIntent, 2);
        }
        return mPhotoFile!=null?mPhotoFile.getAbsolutePath():null;
    }



    /**
     * createTempFile adds random digits to the timestamped prefix so the name is unique, and the
     * empty file it creates is then deleted, leaving only the path for the camera app to write. If
     * getExternalFilesDir returns null, createTempFile falls back to the system temp directory.
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        if(image.exists())
            image.delete();
        return image;
    }



}
