/*
 * A caller runs create() once, configures getInstance() through chained setters and then calls
 * start(). start() asks ImageResizeCalculator to fit the image to one display dimension and
 * measures how far the other dimension exceeds the display. It turns that overflow into a
 * TranslateAnimation and, unless full screen is chosen, sizes the view through LayoutOptions.
 * stop() can end the splash early, either at once or after the user confirms in an AlertDialog.
 * The stopped flag decides whether the animation's end reports complete(). start(), stop(),
 * clear() and the cancel button write it, and the animation listener reads it.
 */
package com.altavo.utils.Library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Shows one splash image sized against the display and slides it across the part that overflows
 * the screen. complete() fires when the animation ends unless stop() or clear() came first. One
 * shared instance is held through create() until remove().
 */
public class SplashManager {

    // variable
    private static SplashManager instance = null;
    // Up
    private CallBackReturnResult callBack = null;
    private Context context = null;
    private float displayWidth = 0;
    private float displayHeight = 0;
    private int imageResource = 0;
    private ImageView targetImageView = null;
    /**
     * Used as the animation duration in milliseconds, so complete() fires about this long after
     * start().
     */
    private int changeDelayTime = 2000;
    private float animationOffset = 0;
    /**
     * Divides the overflow: with 1 the image slides across all of it, with 2 only half. Zero makes
     * the offset infinite, or NaN when the overflow is also zero.
     */
    private float slideMoveSizeCutScale = 1;
    /**
     * While true, an animation end does not call complete().
     */
    private boolean stopped = false;
    /**
     * Without this, stop() only logs.
     */
    private boolean stopEnabled = false;
    private boolean stopAlertEnabled = false;
    private String stopAlertMessage = "앱을 종료 하시겠습니까?";
    private String stopAlertOkText = "종료";
    private String stopAlertCancelText = "취소";
    // Down
    private SplashManagerAnimationType animationDirection = SplashManagerAnimationType.VERTICAL;
    private boolean slideEnabled = false;
    /**
     * Flips the offset sign and makes the image travel from minus the offset back to its origin,
     * rather than from the origin outward.
     */
    private boolean slideToRight = false;
    private boolean fullScreen = false;
    /**
     * Only read when fullScreen is set; null there means CENTER_CROP.
     */
    private ImageView.ScaleType scaleType = null;

    // Interfaces
    public interface CallBackReturnResult {
        void complete();

        void error(String textValue);

        void stop();

        void stopCancel();
    }

    ;

    // Enum class
    public enum SplashManagerAnimationType {
        VERTICAL, HORIZONTAL
    }

    ;

    /**
     * An existing ImageResizeCalculator is kept as is, including its mode; RELEASE applies only
     * when none exists yet.
     */
    public SplashManager(Context _context) {
        this.context = _context;
        if (ImageResizeCalculator.use() == null) {
            ImageResizeCalculator.create(this.context, ImageResizeCalculator.ImageResizeCalculator_MODE.RELEASE);
        }
    }

    /**
     * LibConfig is checked before any instance exists. A later call keeps the first instance and
     * its context and ignores the new context.
     */
    public static void create(Context _context) {

        LibConfig.create(_context);
        if (LibConfig.getIntance() == null || LibConfig.getIntance().isReject()) {
            Log.e("[SplashManager]", LibConfig.ERROR_MESSAGE);
            throw new RuntimeException(LibConfig.ERROR_MESSAGE);
        }

        if (instance == null) {
            instance = new SplashManager(_context);
        }
    }

    /**
     * Returns null before create() or after remove().
     */
    public static SplashManager getInstance() {
        return SplashManager.instance;
    }

    /**
     * Stops the animation and drops the shared instance with its context, so getInstance() returns
     * null until create() runs again.
     */
    public static void remove() {
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    /**
     * Clearing the animation fires its end listener, so stopped stays set until the next start()
     * and that end does not report complete().
     */
    public void clear() {
        this.stopped = true;
        if (this.targetImageView != null) {
            this.targetImageView.clearAnimation();
        }
    }

    // Load method
    public SplashManager setChangeSlideAnimationMoveSizeCutScale(float _size) {
        this.slideMoveSizeCutScale = _size;
        return this;
    }

    public SplashManager setChangeSlideStopAlertBtnCancel(String _message) {
        this.stopAlertCancelText = _message;
        return this;
    }

    public SplashManager setChangeSlideStopAlertBtnOk(String _message) {
        this.stopAlertOkText = _message;
        return this;
    }

    public SplashManager setChangeSlideStopAlertMessage(String _message) {
        this.stopAlertMessage = _message;
        return this;
    }

    public SplashManager setEnableFixFullScreen() {
        this.fullScreen = true;
        return this;
    }

    /**
     * Has effect only together with setEnableFixFullScreen().
     */
    public SplashManager setEnableFixFullScreenChangeScaleType(ImageView.ScaleType _scaleType) {
        this.scaleType = _scaleType;
        return this;
    }

    public SplashManager setEnableSlideAnimation() {
        this.slideEnabled = true;
        return this;
    }

    public SplashManager setEnableSlideAnimationMoveToRight() {
        this.slideToRight = true;
        return this;
    }

    public SplashManager setEnableStopAutoDialogAlert() {
        this.stopAlertEnabled = true;
        return this;
    }

    public SplashManager setEnableStopMethod() {
        this.stopEnabled = true;
        return this;
    }

    public SplashManager setInitChangeDelayTime(int _changeDelayTime) {
        this.changeDelayTime = _changeDelayTime;
        return this;
    }

    /**
     * Both sizes must be set before start(): one is the size the image is fitted to, the other is
     * subtracted to find the overflow.
     */
    public SplashManager setInitDisplaySize(float _displayWidth, float _displayHeight) {
        this.displayWidth = _displayWidth;
        this.displayHeight = _displayHeight;
        return this;
    }

    public SplashManager setInitTargetImageDirection(SplashManagerAnimationType _direction) {
        this.animationDirection = _direction;
        return this;
    }

    /**
     * The same resource is measured by the size calculator and then set on the view.
     */
    public SplashManager setInitTargetImageResource(int _resource) {
        this.imageResource = _resource; // R.resource.id
        return this;
    }

    public SplashManager setInitTargetImageView(ImageView _targetImageView) {
        this.targetImageView = _targetImageView;
        return this;
    }

    public SplashManager setOnCallBackReturnResult(CallBackReturnResult _callBack) {
        this.callBack = _callBack;
        return this;
    }

    // Action method
    public void start() {
        ImageResizeCalculator.ImageResizeCalculator_RESULT result;

        // Reset so complete() can fire again after an earlier stop() or clear().
        this.stopped = false;

        float animationOriginX = 0;
        float animationToX = 0;
        float animationOriginY = 0;
        float animationToY = 0;
        // The default -1 moves the image toward negative x or y; slideToRight gives +1.
        int directionSign = 1;
        if (!this.slideToRight) {
            directionSign = -1;
        }
        Animation animation;

        if (this.animationDirection == SplashManagerAnimationType.HORIZONTAL) {
            result = ImageResizeCalculator.use()
                    .setResourcesId(this.imageResource)
                    .setParentDirection(ImageResizeCalculator.ImageResizeCalculator_DIRECTION.HORIZONTAL)
                    .setParentSize(this.displayWidth)
                    .setResizingPercent(100.0F)
                    .calculatorResult();
            // A negative value, when the fitted image is smaller than the display, reverses the
            // movement.
            float heightResizingCut = (result.resizingHeight - this.displayHeight);
            if (this.slideEnabled) {
                // Example: display 1080x1920 and a calculated height of 2400 give a cut of 480;
                // with scale 2 and no slideToRight the offset is -240, so Y runs from 0 to -240.
                this.animationOffset = directionSign * (heightResizingCut / this.slideMoveSizeCutScale);
            } else {
                // Without slide the translation is zero but still lasts changeDelayTime, which
                // times complete().
                this.animationOffset = 0;
            }
            animationOriginX = 0;
            animationToX = 0;
            // With slideToRight the image starts at minus the offset and ends at its origin;
            // otherwise it starts at the origin and ends at the offset.
            animationOriginY = this.slideToRight ? -this.animationOffset : 0;
            animationToY = this.slideToRight ? 0 : this.animationOffset;

            animation = new TranslateAnimation(animationOriginX, animationToX, animationOriginY, animationToY);

        } else {
            result = ImageResizeCalculator.use()
                    .setResourcesId(this.imageResource)
                    .setParentDirection(ImageResizeCalculator.ImageResizeCalculator_DIRECTION.VERTICAL)
                    .setParentSize(this.displayHeight)
                    .setResizingPercent(100.0F)
                    .calculatorResult();
            // Example: display 1080x1920 and a calculated width of 2400 give a cut of 1320; with
            // slideToRight and scale 1 the offset is 1320, so X runs from -1320 to 0.
            float widthResizingCut = (result.resizingWidth - this.displayWidth);
            if (this.slideEnabled) {
                this.animationOffset = directionSign * (widthResizingCut / this.slideMoveSizeCutScale);
            } else {
                this.animationOffset = 0;
            }
            animationOriginX = this.slideToRight ? -this.animationOffset : 0;
            animationToX = this.slideToRight ? 0 : this.animationOffset;
            animationOriginY = 0;
            animationToY = 0;

            animation = new TranslateAnimation(animationOriginX, animationToX, animationOriginY, animationToY);
        }

        try {
            // Full screen lets the scale type crop the image inside the view; otherwise the view
            // itself is given the calculated size.
            if (this.fullScreen) {
                if (this.scaleType != null) {
                    // Full
                    this.targetImageView.setScaleType(this.scaleType);
                } else {
                    this.targetImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                LayoutOptions.use().setTarget(this.targetImageView).setSize(result.resizingWidth, result.resizingHeight);
            }
            this.targetImageView.setImageResource(imageResource);
        } catch (Exception e) {
            // The failure is reported but the animation step still runs. A null view fails in both
            // steps, giving a layout error and then an animation error.
            this.callBack.error("layout");
        }

        try {
            animation.setDuration(this.changeDelayTime);
            animation.setRepeatCount(0);
            // Keeps the image at its end position after the single run.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flag is read only when the animation ends, so stop() or clear() at any
                    // time before that suppresses complete().
                    if (!stopped) {
                        // Main
                        callBack.complete();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            this.targetImageView.startAnimation(animation);
        } catch (Exception e) {
            this.callBack.error("animation");
        }

    }

    public void stop() {
        if (!this.stopEnabled) {
            Log.d("[SplashManager]", "not enable stop()");
        } else {
            if (this.stopAlertEnabled) {
                try {
                    // Set before clearAnimation() so the resulting animation end does not call
                    // complete().
                    this.stopped = true;
                    if (this.targetImageView != null) {
                        this.targetImageView.clearAnimation();
                    }
                    ((Activity) this.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(context)
                                    .setMessage(stopAlertMessage)
                                    .setPositiveButton(stopAlertOkText, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Main
                                            callBack.stop();
                                        }
                                    })
                                    .setNegativeButton(stopAlertCancelText, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Main
                                            stopped = false;
                                            callBack.stopCancel();
                                        }
                                    })
                                    .show();
                        }
                    });
                } catch (Exception e) {
                    this.callBack.error("can not draw ui alert");
                }
            } else {
                // Without the alert, the stop is reported at once after the same flag and clear
                // steps.
                this.stopped = true;
                if (this.targetImageView != null) {
                    this.targetImageView.clearAnimation();
                }
                // Main
                this.callBack.stop();
            }
        }
    }
}
