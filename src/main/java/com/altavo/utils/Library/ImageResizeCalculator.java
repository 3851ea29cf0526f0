/*
 * Computes the size at which an image should be drawn so that one side fills a given percent of a
 * parent length, keeping the image's aspect ratio. Callers use a shared instance from create and
 * use, or their own from the constructor. They set the parent direction, parent size, percent and
 * drawable through chained setters, then read the result from calculatorResult or calculator. Only
 * the drawable's bounds are decoded, so no pixels are loaded. Both result methods run the same
 * arithmetic and may log it, depending on mode and logLevel.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

public class ImageResizeCalculator {

    /**
     * RELEASE never logs, DEBUG logs once per setPrintLog(TRUE), and DEBUG_ALL logs on every
     * calculation.
     */
    public enum ImageResizeCalculator_MODE { RELEASE, DEBUG, DEBUG_ALL }

    public enum ImageResizeCalculator_LOG { TRUE, FALSE }

    public enum ImageResizeCalculator_DIRECTION {HORIZONTAL, VERTICAL}

    private static ImageResizeCalculator instance = null;

    private String tag = "ImageResizeCalculator";

    /**
     * Only printed by the constructor's log.
     */
    private String version = "1.0.3";

    private Context                           context;

    /**
     * Chosen at construction and fixed afterwards.
     */
    private ImageResizeCalculator_MODE        mode = null;

    /**
     * Only reported in results and logs; the calculation branches on directionName.
     */
    private ImageResizeCalculator_DIRECTION   direction = null;

    private ImageResizeCalculator_LOG         logLevel = ImageResizeCalculator_LOG.FALSE;

    /**
     * 0 means no drawable, and the calculation then treats the image as 1x1.
     */
    private int                               resourceId = 0;

    /**
     * A percent, so 50 means half of parentSize.
     */
    private float                             resizingPercent = 0.0f;

    private float                             parentSize = 0;

    /**
     * Matched with "horizontal".contains(directionName): any part of the word horizontal selects
     * the width branch, and anything else selects the height branch.
     */
    private String                            directionName = "";

    public ImageResizeCalculator(Context context, ImageResizeCalculator_MODE mode) {

        this.context = context;
        this.mode = mode;

        Log.d(tag, "//--------------------------------------");
        Log.d(tag, tag + " Option");
        Log.d(tag, "----------------------------------------");
        Log.d(tag, "version : " + version);
        Log.d(tag, "mode : " + mode);
        Log.d(tag, "--------------------------------------//");
    }

    /**
     * Throws RuntimeException when LibConfig is missing or rejected. Later calls keep the first
     * instance and ignore a new context or mode.
     */
    public static void create(Context context, ImageResizeCalculator_MODE mode) {

        LibConfig.create(context);

        if(LibConfig.getIntance() == null || LibConfig.getIntance().isReject()) {
            Log.e("[ImageResizeCalculator]", LibConfig.ERROR_MESSAGE);
            throw new RuntimeException(LibConfig.ERROR_MESSAGE);
        }

        if(instance == null) {
            instance = new ImageResizeCalculator(context, mode);
        }
    }

    /**
     * After remove, use returns null until create runs again.
     */
    public static void remove() {

        if(instance != null) {
            instance = null;
        }
    }

    public static ImageResizeCalculator use() {
        return instance;
    }

    public ImageResizeCalculator setParentDirection(ImageResizeCalculator_DIRECTION direction) {

        this.direction = direction;

        // A null direction falls to "not selected", which the calculation treats as vertical.
        if(direction == ImageResizeCalculator_DIRECTION.HORIZONTAL) {
            this.directionName = "horizontal";
        }
        else if(direction == ImageResizeCalculator_DIRECTION.VERTICAL) {
            this.directionName = "vertical";
        }
        else {
            this.directionName = "not selected";
        }

        return this;
    }

    /**
     * Lowercases the text, so "Horizontal" also selects the width branch. Clears the enum, so
     * results report a null parentDirection. A null argument throws.
     */
    public ImageResizeCalculator setParentDirection(String direction) {

        this.direction = null;
        this.directionName = direction.toLowerCase();

        return this;
    }

    public ImageResizeCalculator setParentSize(float pixel) {

        parentSize = pixel;

        return this;
    }

    /**
     * getIdentifier returns 0 for an unknown drawable name, which makes the calculation fall back
     * to a 1x1 image.
     */
    public ImageResizeCalculator setFileName(String filename) {

        this.resourceId = context.getResources()
                .getIdentifier(filename, "drawable", context.getPackageName());

        return this;
    }

    public ImageResizeCalculator setResourcesId(int id) {

        this.resourceId = id;

        return this;
    }

    public ImageResizeCalculator   setPrintLog(ImageResizeCalculator_LOG level) {
        this.logLevel = level;

        return this;
    }

    public ImageResizeCalculator setResizingPercent(float percent) {

        this.resizingPercent = percent;

        return this;
    }

    /**
     * An inner, non-static class with a package-private constructor, so results come from
     * calculatorResult.
     */
    public class ImageResizeCalculator_RESULT {

        public int originalImageWidth     = 0;

        public int originalImageHeight    = 0;

        public float resizingWidth        = 0.0f;

        public float resizingHeight       = 0.0f;

        /**
         * Target width over original width; because the aspect ratio is kept, it also equals the
         * height ratio.
         */
        public float resizingScale        = 0.0f;

        public float resizingPercent      = 0.0f;

        public ImageResizeCalculator_DIRECTION parentDirection = null;

        public float parentSize           = 0f;

        ImageResizeCalculator_RESULT() {

        }
    }

    /**
     * If anything throws, the exception is printed and the result keeps its zero fields, since
     * they are filled only at the end.
     */
    public ImageResizeCalculator_RESULT calculatorResult () {

        ImageResizeCalculator_RESULT calculatorResult    = new ImageResizeCalculator_RESULT();

        try {

            float resizingWidth     = 0.0f;
            float resizingHeight    = 0.0f;
            int   originalImageWidth    = 1;
            int   originalImageHeight   = 1;

            if (this.resourceId == 0) {

                // Example: parentSize 1000 at 20% on the width side gives 200 wide. With the 1x1
                // size set above, the height is also 200 and the scale is 200.
                if ("horizontal".contains(directionName)) {

                    resizingWidth     = parentSize * resizingPercent   / 100;
                    resizingHeight    = originalImageHeight * resizingWidth / originalImageWidth;
                }
                else {

                    resizingHeight    = parentSize * resizingPercent  / 100;
                    resizingWidth     = originalImageWidth * resizingHeight / originalImageHeight;
                }
            }
            else {

                BitmapFactory.Options bmpfactoryOptions = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeResource fill only outWidth and outHeight and
                // return null, without allocating the bitmap.
                bmpfactoryOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeResource (
                        context.getResources(),
                        this.resourceId,
                        bmpfactoryOptions
                );

                originalImageWidth = bmpfactoryOptions.outWidth;

                originalImageHeight = bmpfactoryOptions.outHeight;

                // Example: for a 200x100 drawable with parentSize 1080 at 50% horizontal, the
                // width is 540, the height is 100 * 540 / 200 = 270, and the scale is 540 / 200 =
                // 2.7. In the vertical branch the same inputs give height 540 and width 1080.
                if ("horizontal".contains(directionName)) {

                    resizingWidth  = parentSize * resizingPercent / 100;
                    // The float factor makes this a float division, so a zero width yields
                    // Infinity or NaN instead of throwing.
                    resizingHeight = originalImageHeight * resizingWidth / originalImageWidth;
                }
                else {

                    resizingHeight = parentSize * resizingPercent / 100;
                    resizingWidth = originalImageWidth * resizingHeight / originalImageHeight;
                }
            }

            if((this.logLevel == ImageResizeCalculator_LOG.TRUE && this.mode == ImageResizeCalculator_MODE.DEBUG)
                    || this.mode == ImageResizeCalculator_MODE.DEBUG_ALL) {
                Log.v(tag, "------------ ImageResizeCalculator ------------");
                Log.d(tag, "[기준사이즈방향] : " + this.direction);
                Log.d(tag, "[기준사이즈] : " + this.parentSize + " px");
                Log.d(tag, "[변환할크기비율] : " + this.resizingPercent + " %");
                Log.w(tag, "calculation ..... ");
                Log.w(tag, "[ originalImageWidth ] " + originalImageWidth + " px");
                Log.w(tag, "[ originalImageHeight ] " + originalImageHeight + " px");
                Log.w(tag, "[ resizingWidth ] " + resizingWidth + " px");
                Log.w(tag, "[ resizingHeight ] " + resizingHeight + " px");
                Log.w(tag, "[ resizingScale ] " + resizingWidth / originalImageWidth);
                Log.v(tag, "------------------------------------------------------");
                // Switching logLevel back to FALSE limits DEBUG logging to one calculation per
                // setPrintLog(TRUE).
                this.logLevel = ImageResizeCalculator_LOG.FALSE;
            }

            calculatorResult.originalImageWidth     = originalImageWidth;
            calculatorResult.originalImageHeight    = originalImageHeight;
            calculatorResult.resizingWidth        = resizingWidth;
            calculatorResult.resizingHeight       = resizingHeight;
            calculatorResult.resizingScale        = resizingWidth / originalImageWidth;
            calculatorResult.resizingPercent      = resizingPercent;
            calculatorResult.parentDirection      = direction;
            calculatorResult.parentSize           = parentSize;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return calculatorResult;
    }

    /**
     * Returns {width, height} by the same rules as calculatorResult. If something throws, it
     * returns the values computed so far, or zeros.
     */
    public float[] calculator() {

        float resizingWidth     = 0.0f;
        float resizingHeight    = 0.0f;

        try {

            int originalImageWidth = 1;
            int originalImageHeight = 1;

            if (this.resourceId == 0) {

                if ("horizontal".contains(directionName)) {

                    resizingWidth     = parentSize * resizingPercent   / 100;
                    resizingHeight    = originalImageHeight * resizingWidth / originalImageWidth;
                }
                else {

                    resizingHeight    = parentSize * resizingPercent  / 100;
                    resizingWidth     = originalImageWidth * resizingHeight / originalImageHeight;
                }
            }
            else {

                BitmapFactory.Options bmpfactoryOptions = new BitmapFactory.Options();
                bmpfactoryOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeResource (
                        context.getResources(),
                        this.resourceId,
                        bmpfactoryOptions
                );

                originalImageWidth = bmpfactoryOptions.outWidth;

                originalImageHeight = bmpfactoryOptions.outHeight;

                if ("horizontal".contains(directionName)) {

                    resizingWidth  = parentSize * resizingPercent / 100;
                    resizingHeight = originalImageHeight * resizingWidth / originalImageWidth;
                }
                else {

                    resizingHeight = parentSize * resizingPercent / 100;
                    resizingWidth = originalImageWidth * resizingHeight / originalImageHeight;
                }
            }

            if((this.logLevel == ImageResizeCalculator_LOG.TRUE && this.mode == ImageResizeCalculator_MODE.DEBUG)
                || this.mode == ImageResizeCalculator_MODE.DEBUG_ALL) {
                Log.v(tag, "------------ ImageResizeCalculator ------------");
                Log.d(tag, "[기준사이즈방향] : " + this.directionName);
                Log.d(tag, "[기준사이즈] : " + this.parentSize + " px");
                Log.d(tag, "[변환할크기비율] : " + this.resizingPercent + " %");
                Log.w(tag, "calculation ..... ");
                Log.w(tag, "[ originalImageWidth ] " + originalImageWidth + " px");
                Log.w(tag, "[ originalImageHeight ] " + originalImageHeight + " px");
                Log.w(tag, "[ resizingWidth ] " + resizingWidth + " px");
                Log.w(tag, "[ resizingHeight ] " + resizingHeight + " px");
                Log.w(tag, "[ resizingScale ] " + resizingWidth / originalImageWidth);
                Log.v(tag, "------------------------------------------------------");
                this.logLevel = ImageResizeCalculator_LOG.FALSE;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return new float[]{resizingWidth, resizingHeight};
    }
}
