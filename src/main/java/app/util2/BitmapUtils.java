/*
 * Loads image files at a reduced size in four steps. A bounds-only decode sets the sample factor,
 * and the sampled bitmap is re-encoded as JPEG at falling quality until it fits about 50 KB. The
 * result is decoded again and finally rotated to match the file's EXIF orientation. loadBitmap
 * fixes the limits at 1080x1920 and calls loadScaledBitmap, which drives the other helpers in that
 * order.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import app.logger.KLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Rounds each side's ratio to its requested size and keeps the smaller one: a 4000x3000 image
     * against 1080x1920 gives round(3.70)=4 and round(1.5625)=2, so 2. Stays 1 when both sides
     * already fit. A 0 can come out when one side is under half its limit, and BitmapFactory
     * treats values below 1 as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth,
                                            float reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        //宽度和高度要同时满足不超过期望值, 编码图片数据与屏幕分辨率高宽比一致.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int halfHeight =Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }


    /**
     * Tries JPEG quality 100, then 90, 80 and so on while the output exceeds 50 KB, stopping after
     * quality 20 at the latest. The KB count uses integer division, so anything under 52224 bytes
     * passes. The result is a new bitmap decoded from those bytes, and the input bitmap is left
     * untouched.
     */
    public static Bitmap compressToLimit(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final int defaultSize=100;
        final int limit=50;
        final int factor=10;
        bitmap.compress(Bitmap.CompressFormat.JPEG, defaultSize, baos);
        int options = defaultSize - factor;
        while (baos.size() / 1024 > limit && options > 10) {
            baos.reset();
            // 这里壓縮options%，把壓縮後的資料存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= factor;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把壓縮後的資料baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);
    }




    public static Bitmap loadBitmap(String imagePath){
        int w=1080,h=1920;  //设定最大像素限制，可变
        return loadScaledBitmap(imagePath,w,h);
    }


    public static Bitmap loadScaledBitmap(String imagePath,float reqWidth,float reqHeight){

            BitmapFactory.Options  options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
            // memory is allocated.
            options.inJustDecodeBounds = true;
            options.inDither = true;// 可选, 设置解码器抖动
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(imagePath, options);
            // The bounds stay -1 when the file cannot be decoded, and that case returns null.
            if (options.outHeight != -1 && options.outWidth != -1) {
                // A fresh Options object, so the real decode does not inherit inJustDecodeBounds
                // from the probe.
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

                KLog.debug("getBitmapFormUri>>>>>originalWidth=" + options.outWidth + ",originalHeight=" + options.outHeight + "," +
                        "be=" + decodeOptions.inSampleSize);

                decodeOptions.inDither =true; // 可选, 设置解码器抖动
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap bitmap = BitmapFactory.decodeFile(imagePath,decodeOptions);
                bitmap=compressToLimit(bitmap);

                // The angle is read from the original file because the JPEG re-encode in
                // compressToLimit carries no EXIF data.
                int rotateAngle=readExifRotation(imagePath);
                return rotateBitmap(rotateAngle,bitmap);
            }else{
                return null;
            }
    }

    /**
     * Only the three pure rotations map to an angle; a missing tag (default 1), flipped or
     * transposed orientations, and unreadable files all give 0.
     */
    public static int readExifRotation(String imagePath){
        int rotateAngle=0;
        try {
            ExifInterface exifInterface=new ExifInterface(imagePath);
             int orientation =  exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,1);
             switch (orientation){
                 case ExifInterface.ORIENTATION_ROTATE_90:
                     rotateAngle=90;
                     break;
                 case ExifInterface.ORIENTATION_ROTATE_180:
                     rotateAngle=180;
                     break;
                 case ExifInterface.ORIENTATION_ROTATE_270:
                     rotateAngle=270;
                     break;
             }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotateAngle;
    }


    /**
     * When a rotated copy is made, the source is recycled, so callers must not use the bitmap they
     * passed in afterwards. On failure the source comes back unchanged and unrecycled.
     */
    public static  Bitmap rotateBitmap(int angle,Bitmap bitmap){
        if(angle==0)
            return bitmap;

        Bitmap bm=null;
        try {
            //旋转图片 动作
            Matrix matrix = new Matrix();
            matrix.setRotate(angle);
            KLog.debug("rotaingImageView>>>>>angle="+angle);

            // 创建新的图片
             bm = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(bm==null)
            bm=bitmap;
        // Recycling only when a different object is returned keeps the bitmap handed back from
        // ever being recycled.
        if(bm!=bitmap)
            bitmap.recycle();
        return bm;
    }


}
