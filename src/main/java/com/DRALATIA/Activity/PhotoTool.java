/*
 * Lets the host Activity take a photo with the camera or pick one from the gallery, and reports
 * the outcome through PhotoListener with the path of a single PNG file in the external cache
 * directory. Create must run first: it stores the activity and listener and builds the temp path
 * and the Uri the camera writes to. The camera and gallery methods launch only when the permission
 * is already granted. The host must forward its onActivityResult here so the request code can
 * route the result.
 */
package com.DRALATIA.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoTool {
    /**
     * Codes handed to PhotoListener.OnResult: 0 is success, and the negatives are kinds of
     * failure.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL  = -1;
    public static final int RESULT_DENIED  = -2;
    public static final int RESULT_UNKNOWN = -3;

    private Activity mainActivity = null;
    private Uri imageUri;

    private String mTempPhotoPath;
    private PhotoListener listener;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; any other
     * code is ignored there.
     */
    public static final int CAMERA_REQUEST_CODE = 2048;
    public static final int GALLERY_REQUEST_CODE = 2049;
    private int ActivityResult2PhotoResult(int resultCode) {
        // Maps RESULT_OK (-1) to 0 and RESULT_CANCELED (0) to -1. For example, a resultCode of 5
        // gives RESULT_UNKNOWN (-3).
        return  resultCode == Activity.RESULT_OK     ? RESULT_SUCCESS :
                resultCode == Activity.RESULT_CANCELED ? RESULT_CANCEL  : RESULT_UNKNOWN;
    }
    public interface PhotoListener {
        void OnResult(int result , int requestCode, String path);
    }

    //将uri的图片转化为本地
    private boolean Uri2Local(Uri uri) {
        // Copies the picked image to mTempPhotoPath by decoding it and re-encoding it as PNG at
        // quality 100, overwriting any earlier photo. If decoding yields null, compress throws and
        // the catch returns false.
        try (InputStream inputStream =  mainActivity.getContentResolver().openInputStream(uri)) {
            Bitmap bits = BitmapFactory.decodeStream(inputStream);//生成bitmap
            try (FileOutputStream outputStream = new FileOutputStream(mTempPhotoPath)) {
                bits.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public void Create(Activity mainActivity,PhotoListener listener) {
        this.mainActivity = mainActivity;
        this.listener = listener;

        // Camera and gallery results both end up at this one path, so each new result replaces the
        // previous file.
        mTempPhotoPath = this.mainActivity.getExternalCacheDir() + File.separator + "photo.png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this.mainActivity, mainActivity.getApplicationContext().getPackageName()+".fileprovider", new File(mTempPhotoPath));
        } else {
            imageUri = Uri.fromFile(new File(mTempPhotoPath));
        }
    }

    /**
     * 有读取权限时从图库选择照片
     */
    public void choosePhoto() {
        int hasReadSdPermission = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.e("PhotoTool", "choosePhoto READ_EXTERNAL_STORAGE ?");
        // Without the permission nothing is launched and the listener is never called; requesting
        // the permission is left to the caller.
        if (hasReadSdPermission == PackageManager.PERMISSION_GRANTED) {
            Log.e("PhotoTool", "choosePhoto READ_EXTERNAL_STORAGE true");
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            mainActivity.startActivityForResult(intent, GALLERY_REQUEST_CODE);
        }
    }
    /**
     * 回调
     *  @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                try {
                    // The camera writes straight to imageUri, so the mapped code is reported with
                    // mTempPhotoPath even on cancel. Callers must check the code before using the
                    // file.
                    int result_code = ActivityResult2PhotoResult(resultCode);
                    listener.OnResult(result_code, requestCode, mTempPhotoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.OnResult(RESULT_UNKNOWN, requestCode, null);
                }
                break;
            case GALLERY_REQUEST_CODE:
                try {
                    // A cancelled or failed pick is reported as RESULT_UNKNOWN, not RESULT_CANCEL.
                    // A null data Intent throws inside the try and is reported the same way.
                    if (resultCode == Activity.RESULT_OK && Uri2Local(data.getData())) {
                        listener.OnResult(RESULT_SUCCESS, requestCode, mTempPhotoPath);
                    } else {
                        listener.OnResult(RESULT_UNKNOWN, requestCode, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.OnResult(RESULT_UNKNOWN, requestCode, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 有相机权限时拍照
     */
    public void takePhoto() {
        Log.e("PhotoTool", "takePhoto");
        int hasCameraPermission = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            Log.e("PhotoTool", "startActivityForResult");
            // 有权限则调起相机拍照
            Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera save the full image to the temp file instead of
            // returning only a thumbnail in the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            mainActivity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }

    }
}
