/*
 * Launches the camera or the gallery for a result, then turns the returned image into a rotated,
 * downscaled PNG under the app's cache directory. openCamera leaves shared static state behind:
 * imageUri holds the capture target, and on the pre-Q path mCameraImagePath holds the file path.
 * The getFile overloads later resolve a File, decode and shrink it through getBitmapFormUri and
 * ImageCompressL, rotate it by its EXIF angle and save it with savePhotoToSD. cropPhoto first
 * writes a rotated copy based on the media store orientation column, then starts a square crop.
 * Every method except getSdkVersion first calls PatchProxy.proxy and, when isSupported is set,
 * skips its own body and returns the proxied result where there is one.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.q1.common.crop.Crop;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.ParseUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


/**
 * @Description: Camera
 */
public class ImageUtil {

    /**
     * Handed to each PatchProxy.proxy call below, together with a per-method integer and the
     * argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Evaluated once at class load; openCamera uses it to choose a MediaStore row on Android Q and
     * later, and an app-owned file on older systems.
     */
    public static boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;  //判断当前系统



    //拍照请求返回码
    public static final int TAKE_PHOTO = 1111;

    //相册請求返回碼
    public static final int CHOOSE_PHOTO = 1112;

    //相片格式
    public static final String IMAGE_TYPE = ".jpg";

    private static final String FILES_NAME = "/Photo";

    //拍照後回傳的uri
    public static Uri imageUri;

    /**
     * Absolute path of the capture file, set only on openCamera's pre-Q branch. getFile with
     * source 2 reads it back, so openCamera must have run earlier in the same process.
     */
    public static String mCameraImagePath;

    /**
     * Builds a new instance on every call unless the proxy supplies one; nothing is cached.
     */
    public static ImageUtil getIntance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2374, new Class[0], ImageUtil.class);
        if (result.isSupported) {
            return (ImageUtil) result.result;
        }
        return new ImageUtil();
    }

    /**
     * Launches the capture activity only when some app resolves ACTION_IMAGE_CAPTURE and a target
     * URI could be made. Otherwise nothing starts and the caller never receives a TAKE_PHOTO
     * result. Any exception is logged and swallowed.
     */
    public void openCamera(Activity mContext) {
        if(PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 2375, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Log.d("openCamera1111:", "");

            try {
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePhotoIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    Uri uri = null;
                    // From Q on, the camera writes into a new media store row, so no file path is
                    // kept; before Q it writes into a timestamped file in the app's external
                    // pictures directory.
                    if (isAndroidQ) {
                        uri = createImageUri(mContext);
                    } else {
                        File imageFile = null;
                        try {
                            imageFile = createImageFile(mContext);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (imageFile != null) {
                            // Kept before the file is wrapped in a URI, because the content URI
                            // below cannot be turned back into this path.
                            mCameraImagePath = imageFile.getAbsolutePath();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".bc.fileprovider", imageFile);
                            } else {
                                uri = Uri.fromFile(imageFile);
                            }
                        }
                    }
                    // Overwritten on every call, with null too when no target could be made, so a
                    // stale URI from an earlier capture is not reused.
                    imageUri = uri;
                    if (uri != null) {
                        Log.d("imageUri:",uri.getPath());
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Lets the camera app write into the content URI that this app owns.
                        takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        mContext.startActivityForResult(takePhotoIntent, TAKE_PHOTO);
                    }
                }
            }catch (Exception e) {
                //如果出現異常
                Log.d("Open Camera Exception:",e.getMessage());
            }
        }
    }

    /**
     * 创建文件URI
     */
    private Uri createImageUri(Activity context) {
        // Inserts an empty row into the external images collection when external storage is
        // mounted, else into the internal one. The row's URI, which the resolver may return as
        // null, becomes the camera's output target.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2376, new Class[]{Activity.class}, Uri.class);
        if(result.isSupported) {
            return (Uri) result.result;
        } else {
            Uri mImageUri;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } else {
                mImageUri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
            }

            return mImageUri;
        }
    }

    /**
     * Returns a File for the camera to fill; the file itself is not created here. The name follows
     * the pattern yyyyMMdd_HHmmss with no extension, so two calls in the same second yield the
     * same name. The result is null when storage for that file is not mounted.
     */
    private File createImageFile(Activity context) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2377, new Class[]{Activity.class}, File.class);
        if(result.isSupported) {
            return (File) result.result;
        } else {
            String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
            File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // mkdir creates only the last path level, which is enough because getExternalFilesDir
            // supplies the parent path.
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }

            File tempFile = new File(storageDir, timeStamp);
            if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
                return null;
            } else {
                return tempFile;
            }
        }
    }



    //開相簿
    public static void openAlbum(Activity context) {
        // Asks for a pick from the external images collection with the result code CHOOSE_PHOTO.
        // Failures such as having no gallery app are logged and swallowed.
        if(PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 2378, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            try {
                Intent intent = new Intent("android.intent.action.PICK", (Uri)null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                context.startActivityForResult(intent, CHOOSE_PHOTO); //打开相册
            } catch (Exception e) {
                //如果出現異常
                Log.d("Open Album Exception:", e.getMessage());
            }
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public static void cropPhoto(Uri uri,Uri destination,Activity context) {
        // setImage runs to completion before the crop request is built, so any rotated copy has
        // already been written when the square crop from uri to destination starts.
        if(PatchProxy.proxy(new Object[]{uri, destination, context}, (Object)null, changeQuickRedirect, true, 2379, new Class[]{Uri.class, Uri.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            setImage(uri, context);
            Crop.of(uri, destination).asSquare().start(context);
        }
    }

    /**
     * Reads the first row's file path and orientation for uri, and saves a rotated copy only when
     * the orientation is a nonzero angle. Each failure step (no cursor, no path, undecodable file,
     * zero angle) logs a warning and stops.
     */
    private static void setImage(Uri uri, Activity context) {
        if(PatchProxy.proxy(new Object[]{uri, context}, (Object)null, changeQuickRedirect, true, 2380, new Class[]{Uri.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            String[] filePathColumn = new String[]{"_data", "orientation"};
            // A null projection returns every column; the two wanted ones are then found by name
            // below.
            Cursor cursor = context.getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null);
            if (cursor == null) {
                Q1LogUtils.w(Q1Tag.Q1_UTILS, "获取cursor游标失败");
            } else {
                String filePath = null;
                String orientation = null;
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndex gives -1 for an absent column, and that leaves the
                        // matching value null instead of throwing.
                        int pathIndex = cursor.getColumnIndex(filePathColumn[0]);
                        int orientationIndex = cursor.getColumnIndex(filePathColumn[1]);
                        filePath = pathIndex >= 0 ? cursor.getString(pathIndex) : null;
                        orientation = orientationIndex >= 0 ? cursor.getString(orientationIndex) : null;
                    }
                } finally {
                    cursor.close();
                }
                if (filePath == null) {
                    Q1LogUtils.w(Q1Tag.Q1_UTILS, "获取图片filePath失败");
                } else {
                    Bitmap bm = BitmapFactory.decodeFile(filePath);
                    if (bm == null) {
                        Q1LogUtils.w(Q1Tag.Q1_UTILS, "通过filePath获取图片的bitmap失败");
                    } else {
                        int digree = 0;
                        // An absent or empty orientation keeps digree at 0, and the branch below
                        // treats that the same as no rotation.
                        if (orientation != null && !"".equals(orientation)) {
                            digree = ParseUtils.stringToInt(orientation, 0);
                        }

                        if (digree == 0) {
                            Q1LogUtils.w(Q1Tag.Q1_UTILS, "获取旋转的角度失败");
                        } else {
                            Matrix m = new Matrix();
                            int width = bm.getWidth();
                            int height = bm.getHeight();
                            m.setRotate((float)digree);
                            // Rotating by 90 or 270 swaps the dimensions, so a 400x300 image
                            // becomes 300x400. The saved path from savePhotoToSD is not used.
                            Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, m, true);
                            savePhotoToSD(bitmap, context);
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据bitmap对象生成图像文件
     */
    public static String savePhotoToSD(Bitmap bitmap, Context context) {
        // Writes bitmap as a PNG (the quality argument does not change PNG output) to the path
        // from getPhotoFileName. It returns that path, or null when opening or writing fails. The
        // finally block recycles the passed bitmap in every case, so callers must not draw it
        // afterwards.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, context}, (Object)null, changeQuickRedirect, true, 2381, new Class[]{Bitmap.class, Context.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            // The name is fixed, so each save overwrites the one before it.
            String fileName = getPhotoFileName(context);
            FileOutputStream fileOutputStream = null;

            try {
                fileOutputStream = new FileOutputStream(fileName);
                bitmap.compress(CompressFormat.PNG, 100, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
                fileName = null;
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return fileName;
        }
    }

    /**
     * 获取保存图像的文件夹位置的完整文件名
     */
    public static String getPhotoFileName(Context context) {
        // Makes the Photo directory under getPhoneRootPath, with any missing parents, and returns
        // the path of test.jpg inside it. The string join uses File's path text.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 2382, new Class[]{Context.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            File dir = new File(getPhoneRootPath(context) + "/Photo");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            return dir + "/test.jpg";
        }
    }

    /**
     * 从内存卡中获取手机的根目录
     */
    private static String getPhoneRootPath(Context context) {
        // Falls back to internal cache only when external storage is both not mounted and
        // removable; in every other case the external cache directory is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 2383, new Class[]{Context.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            String filePath;
            if (!Environment.getExternalStorageState().equals("mounted") && Environment.isExternalStorageRemovable()) {
                filePath = context.getCacheDir().getPath();
            } else {
                filePath = context.getExternalCacheDir().getPath();
            }

            return filePath;
        }
    }

    /**
     * 根据媒体uri 获取文件File, 媒体uri无法被 new File(...) 获取创建
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, (Object)null, changeQuickRedirect, true, 2384, new Class[]{Context.class, Uri.class}, File.class);
        if(result.isSupported) {
            return (File) result.result;
        } else {
            if (uri.getScheme().toString().compareTo("content") == 0) {
                ContentResolver cr = context.getContentResolver();
                Cursor cursor = cr.query(uri, (String[])null, (String)null, (String[])null, (String)null);
                if (cursor != null) {
                    String filePath = null;
                    try {
                        if (cursor.moveToFirst()) {
                            int pathIndex = cursor.getColumnIndex("_data");
                            filePath = pathIndex >= 0 ? cursor.getString(pathIndex) : null;
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if reading the column
                        // throws.
                        cursor.close();
                    }
                    if (filePath != null) {
                        return new File(filePath);
                    }
                }
            } else if (uri.getScheme().toString().compareTo("file") == 0) {
                return new File(uri.toString().replace("file://", ""));
            }

            return null;
        }
    }

    /**
     * 根据图片路径，得到图片旋转角度
     */
    public static int getBitmapDegree(String path) {
        // Maps the EXIF orientation at path to a clockwise angle of 0, 90, 180 or 270. An
        // unreadable file is logged and gives 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, (Object)null, changeQuickRedirect, true, 2385, new Class[]{String.class}, Integer.TYPE);
        if(result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            int degree = 0;

            try {
                ExifInterface exifInterface = new ExifInterface(path);
                // The default ORIENTATION_NORMAL, mirrored values and a read failure all give 0.
                int orientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return degree;
        }
    }

    /**
     * 将图片按照某个角度进行旋转
     *
     * @param bm     需要旋转的图片
     * @param degree 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Returns bm rotated by degree, or bm itself when allocation runs out of memory. The input
        // is recycled only when a distinct bitmap came back. createBitmap can return bm itself for
        // an unrotated full-size request, and the identity check keeps that bitmap alive.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bm, new Integer(degree)}, (Object)null, changeQuickRedirect, true, 2386, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if(result.isSupported) {
            return (Bitmap) result.result;
        } else {
            Bitmap returnBm = null;
            Matrix matrix = new Matrix();
            matrix.postRotate((float)degree);

            try {
                returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                ;
            }

            if (returnBm == null) {
                returnBm = bm;
            }

            if (bm != returnBm) {
                bm.recycle();
            }

            return returnBm;
        }
    }

    /**
     * Decodes uri in two passes over two separate streams, because the first stream is consumed.
     * The first pass reads only the size, and -1 for either side means the data is not a decodable
     * image, which returns null. The second pass decodes at full resolution (inSampleSize 1), and
     * ImageCompressL then scales the result down to the configured limit.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ac, uri}, (Object)null, changeQuickRedirect, true, 2387, new Class[]{Activity.class, Uri.class}, Bitmap.class);
        if(result.isSupported) {
            return (Bitmap) result.result;
        } else {
            InputStream input = ac.getContentResolver().openInputStream(uri);
            Options onlyBoundsOptions = new Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            onlyBoundsOptions.inDither = true;
            onlyBoundsOptions.inPreferredConfig = Config.ARGB_8888;
            BitmapFactory.decodeStream(input, (Rect)null, onlyBoundsOptions);
            input.close();
            int originalWidth = onlyBoundsOptions.outWidth;
            int originalHeight = onlyBoundsOptions.outHeight;
            if (originalWidth != -1 && originalHeight != -1) {
                Options bitmapOptions = new Options();
                bitmapOptions.inSampleSize = 1;
                bitmapOptions.inDither = true;
                bitmapOptions.inPreferredConfig = Config.ARGB_8888;
                InputStream inputs = ac.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputs,(Rect) null,bitmapOptions);
                inputs.close();
                return ImageCompressL(bitmap);
            } else {
                return null;
            }
        }
    }

    /**
     * The target side length is the square root of ReportSpUtils.getImageSize() times 1024; a
     * setting of 100 gives sqrt(102400) = 320. Images with both sides within the target are
     * returned unchanged, as the same object.
     */
    public static Bitmap ImageCompressL(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, (Object)null, changeQuickRedirect, true, 2388, new Class[]{Bitmap.class}, Bitmap.class);
        if(result.isSupported) {
            return (Bitmap) result.result;
        } else {
            double targetwidth = Math.sqrt(ReportSpUtils.getImageSize() * 1024);
            if ((double)bitmap.getWidth() > targetwidth || (double)bitmap.getHeight() > targetwidth) {
                Matrix matrix = new Matrix();
                // The larger of the two ratios brings the shorter side to the target, but never
                // above 1. For example, 640x480 at a 320 target uses 0.667 and gives 427x320.
                float scale = (float)Math.min(1.0, Math.max(targetwidth / (double)bitmap.getWidth(), targetwidth / (double)bitmap.getHeight()));
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            return bitmap;
        }
    }


    /**
     * 质量压缩
     */
    public static Bitmap compressImage(Bitmap image) {
        // Encodes image as JPEG and re-encodes at lower quality while the output exceeds the
        // limit, then decodes the final bytes into a new bitmap. The limit in kilobytes is
        // getImageSize() times 1024, so a setting of 2 keeps the loop going while the output
        // exceeds 2048 KB.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{image}, (Object)null, changeQuickRedirect, true, 2389, new Class[]{Bitmap.class}, Bitmap.class);
        if(result.isSupported) {
            return (Bitmap) result.result;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(CompressFormat.JPEG, 100, baos);
            int options = 100;
            int limitMemorySize = ReportSpUtils.getImageSize();
            int memorySize = limitMemorySize * 1024;
            Log.d("limitMemorySize:", limitMemorySize + "limitMemorySize*1024:" + memorySize);

            // The first pass repeats quality 100 and only the following ones step down, to 90, 80
            // and so on, because options is lowered after each compress.
            while(baos.toByteArray().length / 1024 > memorySize) {
                baos.reset();
                image.compress(CompressFormat.JPEG, options, baos);
                options -= 10;
            }

            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            return BitmapFactory.decodeStream(isBm, (Rect)null, (Options)null);
        }
    }

    /**
     * 获取完整的图片名称
     */
    public static String getFile(Activity context, Uri imageUri) {
        // Resolves uri to a File to read its EXIF angle, decodes and shrinks the image from the
        // same uri, rotates it and saves it through savePhotoToSD. Any step that throws, including
        // a URI with no file path, is logged, and the empty string is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, imageUri}, (Object)null, changeQuickRedirect, true, 2390, new Class[]{Activity.class, Uri.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            String filePath = "";

            try {
                File imagefile = getFileFromMediaUri(context, imageUri);
                Bitmap image = getBitmapFormUri(context, imageUri);
                // The shrunk bitmap is rotated, but the angle comes from the original file's EXIF
                // data, because a decoded bitmap carries no orientation.
                image = rotateBitmapByDegree(image, getBitmapDegree(imagefile.getAbsolutePath()));
                filePath = savePhotoToSD(image, context);
                Log.e("getFilePath", filePath);
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
                e.printStackTrace();
            }

            return filePath;
        }
    }

    /**
     * 获取完整的图片名称
     *
     * @param source   区分相册还是拍照来源
     */
    public static String getFile(Activity context, Uri imageUri, int source) {
        // Source 1 treats imageUri as a media URI; source 2 ignores imageUri and uses
        // mCameraImagePath from openCamera. With any other value imagefile stays null, the next
        // call throws, and the catch block handles it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, imageUri, new Integer(source)}, (Object)null, changeQuickRedirect, true, 2391, new Class[]{Activity.class, Uri.class, Integer.TYPE}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            File imagefile = null;
            String filePath = "";

            try {
                if (source == 1) {
                    imagefile = getFileFromMediaUri(context, imageUri);
                }

                if (source == 2) {
                    imagefile = new File(mCameraImagePath);
                }

                // Decoding goes through a file URI built from the resolved file, so the camera
                // path works even when imageUri was a content URI.
                Bitmap image = getBitmapFormUri(context, Uri.fromFile(imagefile));
                image = rotateBitmapByDegree(image, getBitmapDegree(imagefile.getAbsolutePath()));
                filePath = savePhotoToSD(image, context);
                Log.e("getFilePath", filePath);
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
                e.printStackTrace();
            }

            return filePath;
        }
    }

    /***
     * 检查相机是否可用
     */
    public static boolean isCameraCanUse() {
        // Reports false when opening the default camera throws. When it opens, it is released
        // right away so the app or another app can claim it later.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2392, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            boolean canUse = true;
            Camera mCamera = null;

            try {
                mCamera = Camera.open();
            } catch (Exception e) {
                canUse = false;
            }

            if (canUse) {
                mCamera.release();
                mCamera = null;
            }

            return canUse;
        }
    }

    /**
     * 相机是否可用
     */
    public static boolean hasCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2393, new Class[0], Boolean.TYPE);
        // Checks the back camera first; the front camera is queried only when no back camera is
        // found.
        return result.isSupported?((Boolean) result.result).booleanValue():hasBackFacingCamera() || hasFrontFacingCamera();
    }

    /**
     * 支持后置摄像头
     */
    public static boolean hasBackFacingCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2394, new Class[0], Boolean.TYPE);
        return result.isSupported?((Boolean) result.result).booleanValue():checkCameraFacing(CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 支持前置摄像头
     */
    public static boolean hasFrontFacingCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2395, new Class[0], Boolean.TYPE);
        return result.isSupported?((Boolean) result.result).booleanValue():checkCameraFacing(CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns false below Gingerbread, the first level that has getNumberOfCameras and
     * getCameraInfo. It then scans camera ids in order, reusing one CameraInfo, and stops at the
     * first camera facing the requested way.
     */
    private static boolean checkCameraFacing(int facing) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(facing)}, (Object)null, changeQuickRedirect, true, 2396, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        } else {
            int cameraCount = 0;
            CameraInfo cameraInfo = new CameraInfo();
            cameraCount = Camera.getNumberOfCameras();

            for (int i = 0; i < cameraCount; ++i) {
                Camera.getCameraInfo(i, cameraInfo);
                if (facing == cameraInfo.facing) {
                    return true;
                }
            }

            return false;
        }
    }
}
