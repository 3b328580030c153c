/*
 * Shows a full-screen camera preview drawn through a GL surface, and on a press of the capture
 * button saves the latest preview frame as a rotated JPEG, uploads it on a background thread and
 * routes the user by the answer. The surface callbacks own the camera: surfaceCreated opens it and
 * binds it to a texture, and surfaceDestroyed stops and releases it. Recognition answers come back
 * through handleRecognitionResult, which moves two task slots through FREE, FAILED and SUCCEED. It
 * then opens the success, fail or step-by-step screen. The static failure counters outlive one
 * instance until initValue resets them. onResume and onPause switch the shared preview buffer and
 * the renderer's drawing on and off, and onTouch checks that drawing state before it captures.
 */
package com.renvolor.identify;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.testin.agent.TestinAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.normelor.lib.base.BaseActivity;
import org.normelor.lib.util.AppUtil;
import org.normelor.lib.util.SystemOut;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.AppStorage;
import com.renvolor.app.CommandSender;
import com.renvolor.app.ServiceProvider;
import com.renvolor.preview.CameraConfigurer;
import com.renvolor.preview.CameraHolder;
import com.renvolor.preview.CameraPreview;
import com.renvolor.preview.PreviewBuffer;
import com.renvolor.preview.PreviewState;
import com.renvolor.render.FrameRenderer;
import com.renvolor.data.Channel;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.Favorite;
import com.renvolor.data.Reminder;
import com.renvolor.data.api.ApiClient;
import com.renvolor.toast.ToastUtil;
import com.renvolor.util.AnalyticsUtil;
import com.renvolor.util.NetworkUtils;
import com.renvolor.util.UriUtil;
import com.renvolor.widget.ConfirmDialog;

public class TakePhotoActivity extends BaseActivity implements Animator.AnimatorListener,
        SurfaceHolder.Callback,
        View.OnClickListener,
        View.OnTouchListener {

    private final int initialMode = 1;

    private String deviceType;
    private String brandName;
    /**
     * Static, so the count survives across instances until initValue zeroes it; it counts answers
     * that were null, had no name or were named "failed".
     */
    private static int uploadFailCount = 0;
    /**
     * Counts answers that were not a match and arrived after the first slot had already failed;
     * once it exceeds maxRecognizeFailures the flow switches to step-by-step identification.
     */
    private static int recognizeFailCount = 0;
    /**
     * With the value 1, the upload-failure toast shows only while uploadFailCount is 1, and the
     * second non-matching round leads to step identification.
     */
    private static int maxRecognizeFailures = 1;
    private GLSurfaceView cameraSurfaceView;
    CameraPreview cameraPreview;

    FrameRenderer frameRenderer;
    private SurfaceTexture surfaceTexture;
    private Camera camera;

    /**
     * True when the camera came from CameraHolder; releaseCamera uses it to decide between closing
     * through the holder and calling release directly.
     */
    private boolean sharedCamera = true;

    /**
     * When set, handleRecognitionResult frees the pending bitmap and drops the answer.
     */
    boolean cancelled = false;

    private ImageView flashButton;

    /**
     * Shared with CameraPreview; openCamera sets enabled and stopPreviewIfRunning clears it, so
     * the preview is stopped at most once per open.
     */
    private PreviewState previewState = new PreviewState();

    /**
     * Slot for the first recognition attempt; FREE means no answer has been applied to it yet, and
     * onRestart clears both slots so the next capture starts a fresh pair.
     */
    RecognitionTask firstTask = null;
    RecognitionTask secondTask = null;

    private ObjectAnimator scanAnimator;
    private AnimatorSet focusAnimator;
    private AnimatorSet maskAnimator;
    private ImageView focusImage;
    ImageView shareImage;
    RelativeLayout shareLayout;

    View topMask;
    View bottomMask;
    View leftMask;
    View rightMask;
    /**
     * Always seven entries, because showMaskAnimation ignores any box of another length; entries 1
     * to 4 are read as box edges and scaled by scale.
     */
    int[] detectedBox;

    /**
     * Default 4:3 ratio, so viewHeight starts at 1080 * 1.3333334 = 1440; initValue and
     * updateViewSize overwrite these with real screen values.
     */
    private float previewRatio = 1.3333334F;
    private float viewWidth = 1080f;
    private float viewHeight = 1080 * previewRatio;
    /**
     * -1 marks "not yet measured"; showFocusAt fills it lazily with 46dp converted to pixels.
     */
    private int focusSize = -1;
    private int screenWidth;
    private int screenHeight;

    int previewWidth;
    int previewHeight;

    /**
     * Built in the constructor, so it exists before any lifecycle callback; it receives the
     * gallery path (galleryWhat) and recognition requests (textWhat).
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;
    Bitmap currentBitmap = null;

    boolean busy = false;

    /**
     * Passed to autoFocus after each capture; the focus-ring animation instead ends with
     * autoFocus(null).
     */
    private Camera.AutoFocusCallback autoFocusCallback = new TakePhotoAutoFocusCallback(this);

    /**
     * Multiplier from detectedBox coordinates to screen pixels; a box edge of 200 becomes 300.
     */
    float scale = 1.5f;

    /**
     * Message code for a picked gallery image, and also the request code that onActivityResult
     * matches.
     */
    private final int galleryWhat = 1;
    private final int textWhat = 3;
    private final int resultWhat = 4;


    /**
     * Allocates the handler and the seven-slot box here rather than in onCreate, so both are
     * non-null from construction on.
     */
    public TakePhotoActivity() {
        handler = new TakePhotoHandler(this);
        detectedBox = new int[7];
    }

    /**
     * Collects the form fields sent with an upload; deviceType must be non-null here because it is
     * compared with equals.
     */
    private Map<String, String> buildUploadParams(TakePhotoResult c) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", deviceType);
        params.put("brand", brandName);
        // Only TV uploads carry an area code, looked up from the stored location's province, city
        // and district; with no location, or no code returned, the field is left out.
        if (deviceType.equals("TV")) {
            BDLocation l = RemoteRegistry.settings.getLocation();
            if (l != null) {
                String province = l.getProvince();
                String district = l.getCity();
                String town = l.getDistrict();
                ApiClient ac = new ApiClient();
                String s = ac.getAreaCode(province, district, town);
                if (s != null) {
                    params.put("brandCable", s);
                }
            }
        }
        params.put("from", RemoteRegistry.hardwareController.getDeviceAddress());
        if (RemoteRegistry.lastKey != null) {
            params.put("clientId", RemoteRegistry.lastKey);
        }
        // score is previewHeight / previewWidth as saved by saveFrame; a 1920x1080 camera preview,
        // once rotated, gives 1920 / 1080 ≈ 1.778.
        params.put("ratio", c.score.toString());
        params.put("boundarys", c.label);
        // picId is sent only for a positive timestamp, so a zero stamp never reaches the server.
        if (c.timestamp > 0) {
            params.put("picId", c.timestamp.toString());
        }
        return params;
    }

    /**
     * Clears the image before hiding it, so the view no longer holds the bitmap; does nothing when
     * the layout is not shown.
     */
    private void hideShareLayout() {
        if (shareLayout.isShown()) {
            shareImage.setImageBitmap(null);
            shareLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Places the focus ring by subtracting focusSize from the touch point in both axes; at 3x
     * density focusSize is 138 px, so a tap at (500, 800) gives margins (362, 662).
     */
    private void showFocusAt(float x, float y) {
        if (focusSize == -1) {
            focusSize = AppUtil.dip2px(this, 46);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
        params.leftMargin = (int) x - focusSize;
        params.topMargin = (int) y - focusSize;
        focusImage.setLayoutParams(params);
        focusImage.setVisibility(View.VISIBLE);
        // The shrink animator is built once and restarted on later taps; its end, handled in
        // onAnimationEnd, hides the ring and triggers autofocus.
        if (focusAnimator == null) {
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(focusImage, "scaleX", 1f, 0.2f);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(focusImage, "scaleY", 1f, 0.2f);
            focusAnimator = new AnimatorSet();
            focusAnimator.play(oa3).with(oa4);
            focusAnimator.setDuration(300);
            focusAnimator.addListener(this);
        }
        focusAnimator.start();
    }

    /**
     * Opens the camera only if none is held; with one already open it just marks the preview
     * enabled again.
     */
    private void openCamera(int width, int height) {

        if (camera == null) {
            try {
                // Tries the shared holder first and falls back to Camera.open, recording which
                // path succeeded so release matches it; exceptions are swallowed and leave camera
                // null.
                camera = CameraHolder.getInstance().open();
                sharedCamera = true;
                if (camera == null) {
                    camera = Camera.open();
                    sharedCamera = false;
                }

            } catch (Exception e) {
            }
            // With no camera, shows a dialog offering exit or back and returns before
            // previewState.enabled is set, so stopPreviewIfRunning will not touch it.
            if (camera == null) {
                SystemOut.print("No front-facing camera found; opening default");
                String msgString = getString(R.string.camera_permission_msg);
                ConfirmDialog.show(getActivity(), msgString, new TakePhotoExitClickListener(this),
                        new TakePhotoBackClickListener(this));
                return; // still no camera.
            }
            // Arguments go as height then width; the texture must already exist because
            // setPreviewTexture binds the camera to it.
            CameraConfigurer.configure(camera, height, width);
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            cameraPreview.setupPreview(camera);
        }
        previewState.enabled = true;
    }

    /**
     * The channel travels in a static field, set before startActivity so the new screen can read
     * it; device, brand and model go as extras.
     */
    private void startSuccessActivity(Channel c) {
        Intent intent = new Intent(this, TakePhotoSuccessActivity.class);
        TakePhotoSuccessActivity.channel = c;
        intent.putExtra("Device", deviceType);
        intent.putExtra("Brand", brandName);
        intent.putExtra("model", c.getLabel());
        startActivity(intent);
    }

    /**
     * Synchronized so two answers cannot update the task slots at once; the bitmap is freed first
     * in every case, even when cancelled.
     */
    synchronized void handleRecognitionResult(Favorite reminderInfo, String path) {

        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        if (cancelled)
            return;
        // Upload failure. The first failure only marks the first slot FAILED and keeps the user on
        // this screen; a failure after that records the task ids and opens the fail page.
        if (reminderInfo == null || reminderInfo.getName() == null
                || reminderInfo.getName().equals("failed")) {
            uploadFailCount++;
            // With maxRecognizeFailures at 1 the toast appears only for the first upload failure
            // (count 1 < 2), not for later ones.
            if (uploadFailCount < maxRecognizeFailures + 1) {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.phototake_toast_uploadFailed));
            }
            if (firstTask != null && firstTask.getState() == TakePhotoState.FREE) {
                firstTask.setState(TakePhotoState.FAILED);
                if (reminderInfo != null) {
                    firstTask.setTaskId(reminderInfo.getId());
                }
            } else if (firstTask != null && firstTask.getState() == TakePhotoState.FAILED) {
                if (secondTask != null && reminderInfo != null) {
                    secondTask.setTaskId(reminderInfo.getId());
                }
                hideShareLayout();
                recordAndFinish(path, true);
            } else {
                hideShareLayout();
                recordAndFinish(path, true);
            }
        } else if (!reminderInfo.getName().equals("matched") || reminderInfo.getChannel() == null) {
            if (this.firstTask != null && this.firstTask.getState() == TakePhotoState.FREE) {
                this.firstTask.setState(TakePhotoState.FAILED);
                this.firstTask.setTaskId(reminderInfo.getId());
            } else {
                if (this.secondTask != null) {
                    this.secondTask.setState(TakePhotoState.FAILED);
                    this.secondTask.setTaskId(reminderInfo.getId());
                }
                recognizeFailCount++;
                hideShareLayout();
                // First second-slot miss: count 1, not above 1, so the fail page opens. The next
                // such round (count 2) only records the ids and opens step identification.
                if (recognizeFailCount > maxRecognizeFailures) {
                    recordAndFinish(path, false);
                    startStepIdentify();
                } else {
                    recordAndFinish(path, true);
                }
            }
        } else {
            // Match. If it is the first attempt, both tasks are cancelled; otherwise the second
            // slot is marked SUCCEED. Either way the success screen opens.
            if (this.firstTask != null && this.firstTask.getState() == TakePhotoState.FREE) {
                this.firstTask.setState(TakePhotoState.SUCCEED);
                this.firstTask.cancel();
                if (this.secondTask != null) {
                    this.secondTask.cancel();
                }
            } else if (this.secondTask != null) {
                this.secondTask.setState(TakePhotoState.SUCCEED);
            }
            hideShareLayout();
            startSuccessActivity(reminderInfo.getChannel());
        }
    }

    /**
     * Posts the path to the handler as a textWhat message; a null path only logs.
     */
    void requestRecognition(String path) {
        if (path != null) {
            Message m = handler.obtainMessage();
            m.what = textWhat;
            m.obj = path;
            handler.sendMessage(m);
        } else
            SystemOut.print("failed");
    }

    private void recordAndFinish(String path, boolean goToFailPage) {
        DeviceManager db = ServiceProvider.getInstance().getLocalStore();
        // A reminder is stored only when both slots hold positive task ids; null ids are checked
        // before unboxing.
        if (this.firstTask != null && this.firstTask.getTaskId() != null
                && this.firstTask.getTaskId() > 0 && this.secondTask != null
                && this.secondTask.getTaskId() != null && this.secondTask.getTaskId() > 0)
        {
            Reminder reminderElement = new Reminder(this.deviceType, this.brandName,
                    this.firstTask.getTaskId(), this.secondTask.getTaskId());
            db.saveReminder(reminderElement);
        }
        // With false, the caller handles navigation itself, as the step-identification branch
        // does.
        if (goToFailPage == true) {
            Intent intent = new Intent(this, TakePhotoFailActivity.class);
            intent.putExtra("Device", deviceType);
            intent.putExtra("Brand", brandName);
            if (this.firstTask != null) {
                intent.putExtra("PicId1", this.firstTask.getTaskId());
            }
            if (this.secondTask != null) {
                intent.putExtra("PicId2", this.secondTask.getTaskId());
            }
            startActivity(intent);
        }
    }

    /**
     * Runs on the thread that delivered the touch; an empty or missing frame is ignored.
     */
    private void processCapturedFrame(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }

        System.out.println(bytes.length);
        // The frame is written to disk before the upload thread starts; if saveFrame returns early
        // or fails, the thread still starts.
        saveFrame(bytes, AppStorage.regularImagePath);
        new ImageUploadThread(this).start();

        // Toggles the flash on each capture, then waits 500 ms on the calling thread before
        // refocusing with the capture callback.
        applyFlashMode();
        try {
            Thread.sleep(500);
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
        this.cameraPreview.autoFocus(this.autoFocusCallback);
    }

    /**
     * Builds the mask animation only on the first valid call; once maskAnimator exists, later
     * calls do nothing.
     */
    synchronized void showMaskAnimation(int[] box) {
        if (box == null) {
            return;
        }
        if (box.length != 7) {
            return;
        }
        if (maskAnimator == null) {
            // Box edges are scaled into pixels: box[3] = 200 with scale 1.5 gives top = 300, and
            // the top mask slides from -H to 300 - H for screen height H.
            float top = box[3] * scale;
            float left = box[1] * scale;
            float width = box[2] * scale;
            float heigth = box[4] * scale;
            SystemOut.print("----top---==" + top + "----left---==" + left + "----bottom---==" + heigth + "----right---==" + width);
            ObjectAnimator oa_topMask = ObjectAnimator.ofFloat(topMask, "translationY",
                    -AppUtil.getScreenHeight(this), top - AppUtil.getScreenHeight(this));
            ObjectAnimator oa_bottomMask = ObjectAnimator.ofFloat(bottomMask, "translationY",
                    AppUtil.getScreenHeight(this), heigth);
            ObjectAnimator oa_leftMask = ObjectAnimator.ofFloat(leftMask, "translationX",
                    -AppUtil.getScreenWidth(this),
                    left - AppUtil.getScreenWidth(this));
            ObjectAnimator oa_rightMask = ObjectAnimator.ofFloat(rightMask, "translationX",
                    AppUtil.getScreenWidth(this),
                    width);

            if (maskAnimator == null) {
                maskAnimator = new AnimatorSet();
                maskAnimator.setDuration(1000);
                maskAnimator.addListener(this);
                topMask.setVisibility(View.VISIBLE);
                bottomMask.setVisibility(View.VISIBLE);
                leftMask.setVisibility(View.VISIBLE);
                rightMask.setVisibility(View.VISIBLE);
            }
            // The four masks move together for 1000 ms; they are made visible just before the set
            // starts.
            maskAnimator.play(oa_topMask).with(oa_bottomMask).with(oa_leftMask)
                    .with(oa_rightMask);
            maskAnimator.start();
        }
    }

    /**
     * Decodes in two passes: first only the bounds, then a subsampled bitmap whose sample size is
     * image width divided by screen width, using integer division.
     */
    final Bitmap decodeScaledBitmap(String path) {
        if (path != null) {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bmOptions);
            int targetW = screenWidth;
            bmOptions.inJustDecodeBounds = false;
            // A 3024-pixel-wide file on a 1080-pixel screen gives 3024 / 1080 = 2, a half-size
            // decode; a file narrower than the screen gives 0, which BitmapFactory treats as 1.
            // screenWidth must already be set by initValue, or this divides by zero.
            bmOptions.inSampleSize = bmOptions.outWidth / targetW;
            bmOptions.inDither = false;
            bmOptions.inPreferredConfig = null;

            bmOptions.inPurgeable = true;
            bmOptions.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Uses the full screen size as the preview size and opens the camera with it; surfaceCreated
     * calls this after creating the texture.
     */
    private void updateViewSize() {
        viewWidth = AppUtil.getScreenWidth(getActivity());
        viewHeight = AppUtil.getScreenHeight(getActivity());
        openCamera((int) viewWidth, (int) viewHeight);
    }

    /**
     * Splits the path at its last slash into folder and file name; a bare name goes under the
     * app's root folder.
     */
    final Favorite uploadImage(String path) {
        File dir;
        String fileName = path;
        Favorite reminderInfo = null;
        if (path.contains("/")) {
            int index = path.lastIndexOf('/');
            String prefix = path.substring(0, index);
            fileName = path.substring(index + 1);
            dir = new File(prefix);
        } else {
            dir = new File(AppStorage.rootDir);
        }

        // If the folder neither exists nor can be created, nothing is sent and null is returned,
        // which handleRecognitionResult treats as an upload failure.
        if (dir.exists() || dir.mkdirs()) {

            TakePhotoResult c = new TakePhotoResult(this);
            // Double division of the rotated preview size, for example 1920 / 1080 ≈ 1.778, sent
            // as the "ratio" field.
            c.score = (double) previewHeight / previewWidth;
            File bitmap = null;
            File file = null;
            try {
                file = new File(dir, fileName);
            } catch (Exception e) {
                e.printStackTrace();
                Throwable t = new Throwable(e);
                String s = new String("uploadBitmap : save bmps to files");
                TestinAgent.uploadException(getApplicationContext(), s, t);
            }
            ApiClient client = new ApiClient();
            Map<String, String> params = buildUploadParams(c);
            // The second file argument is always null here; the saved frame goes as the first.
            reminderInfo = client.uploadFiles(file, bitmap, params);
        }
        return reminderInfo;
    }

    // Switches the flash between "off" and another supported mode.
    final void applyFlashMode() {
        // Returns without change when there is no camera or the device reports no flash modes.
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameter = this.camera.getParameters();
        List<String> supportedFlashModes = parameter.getSupportedFlashModes();
        if (supportedFlashModes == null) {
            return;
        }
        String curFlashMode = parameter.getFlashMode();

        String newFlashMode = null;
        // From "off" it takes "torch" if listed, otherwise the last listed mode that differs from
        // the current one; with [off, auto, on, torch] the result is torch.
        if ("off".equals(curFlashMode)) {
            for (String fm : supportedFlashModes) {
                if ("torch".equals(fm)) {
                    newFlashMode = fm;
                    break;
                } else
                    if (fm.equals(curFlashMode)) {
                        continue;
                    } else {
                        newFlashMode = fm;
                    }
            }
        } else {
            // From any other mode it takes "off" if listed, otherwise the last differing mode;
            // from "auto" with [auto, on] the result is "on".
            for (String fm : supportedFlashModes) {
                if ("off".equals(fm)) {
                    newFlashMode = fm;
                    break;
                } else
                    if (fm.equals(curFlashMode)) {
                        continue;
                    } else {
                        newFlashMode = fm;
                    }
            }
        }
        if (newFlashMode != null) {
            parameter.setFlashMode(newFlashMode);
        }
        // Parameters are written back even when no new mode was found.
        this.camera.setParameters(parameter);
    }

    void startChooseModel() {
        Intent intent = new Intent(this, ChooseModelActivity.class);

        intent.putExtra("Device", deviceType);
        intent.putExtra("Brand", brandName);
        startActivity(intent);
    }

    /**
     * AC and AC2 use their own step screen; task ids are passed only when positive.
     */
    final void startStepIdentify() {
        Intent intent;
        if (deviceType.equals("AC") || deviceType.equals("AC2")) {
            intent = new Intent(this, StepIdentifyACActivity.class);
        } else {
            intent = new Intent(this, StepIdentifyActivity.class);
        }
        intent.putExtra("Device", deviceType);
        intent.putExtra("Brand", brandName);
        if (this.firstTask != null && this.firstTask.getTaskId() != null
                && this.firstTask.getTaskId() > 0) {
            intent.putExtra("PicId1", this.firstTask.getTaskId());
        }
        if (this.secondTask != null && this.secondTask.getTaskId() != null
                && this.secondTask.getTaskId() > 0) {
            intent.putExtra("PicId2", this.secondTask.getTaskId());
        }
        startActivity(intent);
    }

    /**
     * Detaches the buffer callback before stopping, so no more frames arrive, and clears the flag
     * so a second call does nothing.
     */
    void stopPreviewIfRunning() {
        if (camera != null && previewState.enabled) {
            camera.setPreviewCallbackWithBuffer(null);
            previewState.enabled = false;
            camera.stopPreview();
        }
    }

    /**
     * Frees the camera by the same path that opened it; setting camera to null lets openCamera
     * open it again.
     */
    void releaseCamera() {
        if (camera != null) {
            if (sharedCamera == true) {
                CameraHolder.getInstance().close();
            } else {
                camera.release();
            }
            camera = null;
        }
    }

    /**
     * Converts an NV21 preview frame at the camera's preview size into a JPEG file, rotated by 90
     * degrees.
     */
    public void saveFrame(byte[] data, String path) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();

        Camera.Size size = parameters.getPreviewSize();
        YuvImage image;
        Bitmap bmp = null;
        try {
            this.previewWidth = size.width;
            this.previewHeight = size.height;
            // Encodes at quality 100 to get a decodable bitmap, rotates it, then writes the final
            // file at quality 85.
            image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, stream);
            bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            Matrix m = new Matrix();
            m.setRotate(90.0f);
            Bitmap newBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m,
                    true);
            bmp.recycle();
            bmp = newBitmap;

            // Swaps width and height to match the rotated image, so a 1920x1080 preview leaves
            // previewWidth 1080 and previewHeight 1920 for the upload ratio.
            int t = size.width;
            size.width = size.height;
            size.height = t;
            this.previewWidth = size.width;
            this.previewHeight = size.height;

            FileOutputStream outstr = new FileOutputStream(path);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, outstr);
                bmp.recycle();
            } finally {
                outstr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public int contentView() {
        return R.layout.identify_take_photo_fragment;
    }

    /**
     * Must run before initListener and initValue, which use the views looked up here.
     */
    @Override
    public void findViewsById() {

        this.cameraSurfaceView = (GLSurfaceView) this
                .findViewById(R.id.cameraPreview_surfaceView);
        this.flashButton = (ImageView) this.findViewById(R.id.flash_btn);
        this.focusImage = (ImageView) findViewById(R.id.focus_img);
        shareImage = (ImageView) findViewById(R.id.share_img);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        topMask = (View) findViewById(R.id.top_mask);
        bottomMask = (View) findViewById(R.id.bottom_mask);
        leftMask = (View) findViewById(R.id.left_mask);
        rightMask = (View) findViewById(R.id.right_mask);
    }

    @Override
    public void initListener() {

        flashButton.setOnClickListener(this);
        this.findViewById(R.id.back_btn).setOnClickListener(this);
        this.findViewById(R.id.take_photo_btn).setOnTouchListener(this);
        this.findViewById(R.id.key_recognition_btn).setOnClickListener(this);
        this.findViewById(R.id.model_input_btn).setOnClickListener(this);
        this.findViewById(R.id.touch_layout).setOnTouchListener(this);

        this.findViewById(R.id.back_btn).setOnLongClickListener(new LongClickListener(this));
    }

    /**
     * Resets the static failure counters for this screen and reads the device and brand extras
     * that the upload and later screens depend on.
     */
    @Override
    public void initValue() {
        CommandSender.getInstance().send(getClass().getName());
        setFullscreen();

        RemoteRegistry.firstLaunch = false;
        uploadFailCount = 0;
        recognizeFailCount = 0;
        Intent intent = this.getIntent();

        this.deviceType = intent.getStringExtra("Device");

        this.brandName = intent.getStringExtra("Brand");

        this.screenWidth = AppUtil.getScreenWidth(getActivity());
        this.screenHeight = AppUtil.getScreenHeight(getActivity());
        this.previewWidth = this.screenWidth;
        this.previewHeight = this.screenHeight;
        busy = false;
        // Float division; a 1080x2340 screen gives 2340 / 1080 ≈ 2.167.
        previewRatio = (float) screenHeight / screenWidth;
        SystemOut.print("----previewWidth---==" + previewWidth
                + "----previewHeight---==" + previewHeight);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                screenWidth, screenHeight);

        shareImage.setLayoutParams(params);
        params = new android.widget.RelativeLayout.LayoutParams(screenWidth, screenHeight);
        this.cameraSurfaceView.setLayoutParams(params);
        // The GL version is set before setRenderer and the render mode after it, as GLSurfaceView
        // requires; frames are drawn only on request.
        this.cameraSurfaceView.setEGLContextClientVersion(2);
        frameRenderer = new FrameRenderer(getActivity());
        this.cameraPreview = new CameraPreview(this.cameraSurfaceView, this.frameRenderer,
                this.previewState);

        this.cameraSurfaceView.setRenderer(this.frameRenderer);
        this.cameraSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The step-identify and model-input buttons appear only while RemoteRegistry.busy is set.
        if (RemoteRegistry.busy == true) {
            this.findViewById(R.id.key_recognition_btn).setVisibility(View.VISIBLE);
            this.findViewById(R.id.model_input_btn).setVisibility(View.VISIBLE);
        }

        // Registering this callback is what later opens the camera, through surfaceCreated.
        this.cameraSurfaceView.getHolder().addCallback(this);
        if (!NetworkUtils.isNetworkAvailable()) {
            String msgString = getString(R.string.please_connect_network);
            ConfirmDialog.show(getActivity(), msgString,
                    new TakePhotoButtonClickListener(this));
        }
    }

    /**
     * Handles only a successful gallery pick: it resolves the file path and posts it to the
     * handler with galleryWhat.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case galleryWhat: {

                    Uri selectedImageUri = data.getData();
                    String path = UriUtil.getPath(this, selectedImageUri);

                    Message m = handler.obtainMessage();
                    m.what = this.galleryWhat;
                    m.obj = path;
                    handler.sendMessage(m);
                }
                    break;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    /**
     * The end of the scan animation starts the mask animation over detectedBox; the end of the
     * focus ring hides it and autofocuses without a callback.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation == scanAnimator) {
            showMaskAnimation(detectedBox);
        } else if (animation == focusAnimator) {
            focusImage.setVisibility(View.GONE);
            focusImage.clearAnimation();
            this.cameraPreview.autoFocus(null);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;

            // The button works only while RemoteRegistry.busy is set.
            case R.id.key_recognition_btn:
                if (RemoteRegistry.busy == true) {
                    startStepIdentify();
                }
                break;

            case R.id.model_input_btn:
                startChooseModel();
                break;

            case R.id.flash_btn:
                applyFlashMode();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (this.frameRenderer != null) {
            this.frameRenderer.release();
        }
        super.onDestroy();
    }

    /**
     * Pausing drawing and disabling the preview buffer makes onTouch refuse captures until
     * onResume.
     */
    @Override
    public void onPause() {
        AnalyticsUtil.onPause(this);
        this.frameRenderer.pauseDrawing();
        PreviewBuffer.disable();
        super.onPause();
        SystemOut.print("onPause complete");
    }

    /**
     * Finishes when RemoteRegistry.scanning is set; the task slots and busy flag are still reset
     * after super.onRestart.
     */
    @Override
    protected void onRestart() {
        if (true == RemoteRegistry.scanning) {
            finish();
        }
        super.onRestart();

        this.firstTask = null;
        this.secondTask = null;
        busy = false;
    }

    /**
     * Re-enables the preview buffer and drawing that onPause turned off.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreviewBuffer.enable();
        this.frameRenderer.resumeDrawing();
        AnalyticsUtil.onResume(this);
        busy = false;
    }

    /**
     * Acts only on ACTION_DOWN; returning true consumes the touch.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (view.getId() == R.id.take_photo_btn) {
            if (!NetworkUtils.isNetworkAvailable()) {
                String message = getString(R.string.please_connect_network);
                ConfirmDialog.show(getActivity(), message,
                        new TakePhotoCancelClickListener(this));
            } else if (null != this.frameRenderer) {
                // A capture happens only with a network connection and while the preview is
                // drawn, not paused. Otherwise it returns false.
                if (!this.frameRenderer.drawingPaused) {
                    if (RemoteRegistry.settings != null && RemoteRegistry.settings.getLocation() != null) {
                        AnalyticsUtil
                                .addEventParam("City", RemoteRegistry.settings.getLocation().getCity());
                        AnalyticsUtil.addEventParam("District", RemoteRegistry.settings.getLocation()
                                .getDistrict());
                    }
                    AnalyticsUtil.addEventParam("DeviceName", deviceType);
                    AnalyticsUtil.addEventParam("BrandName", brandName);
                    AnalyticsUtil.onEvent(this, "ActionTakePhoto");
                    // Uses the latest frame held by PreviewBuffer; processCapturedFrame ignores it
                    // if null or empty.
                    processCapturedFrame(PreviewBuffer.bytes);
                    return true;
                }
            }
            return false;
        } else if (view.getId() == R.id.touch_layout) {
            // A tap on the touch layout shows the focus ring at the tap point and starts focusing
            // once its animation ends.
            showFocusAt(motionEvent.getX(), motionEvent.getY());
            return true;
        }
        return false;
    }

    /**
     * Restarts the preview on size or format changes, once a camera is open.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        if (this.camera != null) {
            this.camera.startPreview();
        }
    }

    /**
     * The texture must exist before updateViewSize, because openCamera binds the camera to it.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        surfaceTexture = new SurfaceTexture(10);
        updateViewSize();
        if (this.camera != null) {
            if (this.cameraPreview != null)
                this.cameraPreview.start();
        }
    }

    /**
     * Stops the preview drawing, then the camera preview, then releases the camera and drops the
     * texture; errors are printed so teardown never throws.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        try {
            if (this.cameraPreview != null)
                this.cameraPreview.stop();
            stopPreviewIfRunning();
            releaseCamera();
            this.surfaceTexture = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
