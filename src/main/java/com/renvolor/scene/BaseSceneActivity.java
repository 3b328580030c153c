/*
 * Base screen for a scene that drives several remote-controlled devices together. initValue loads
 * the scene profile named by the scene_id extra, builds one RemoteController per device source,
 * and maps each label and value of the profile to its label index. Key presses, including the
 * phone's volume keys, go through dispatchKeyPress, dispatchKeyDown and dispatchKeyUp, which use
 * the scene's per-device flags to choose which controllers receive a key. The lifecycle hooks
 * reload the profile on restart, handle the headset state, and put the music volume back to the
 * level saved at start.
 */
package com.renvolor.scene;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;

import org.normelor.lib.base.BaseActivity;

import com.renvolor.RemoteRegistry;
import com.renvolor.app.ServiceProvider;
import com.renvolor.toast.ToastUtil;
import com.renvolor.data.InputProfile;
import com.renvolor.data.InputSource;
import com.renvolor.hardware.RemoteController;
import com.renvolor.util.TimeUtil;

public abstract class BaseSceneActivity extends BaseActivity implements View.OnClickListener {
    protected final int maxCount;
    protected InputProfile scene;
    /**
     * Holds one input source per scene device, in profile order; index i here matches
     * deviceControllers[i] and the scene's device i.
     */
    protected InputSource[] sceneActions;
    /**
     * Holds the controller for each scene device, built in initValue; the dispatch methods index
     * it by the scene's device number.
     */
    protected RemoteController[] deviceControllers;
    AudioManager audioManager;
    /**
     * Stores the music stream volume read in initValue, and is 60 until then.
     */
    protected int savedVolume;
    /**
     * Maps each scene label to its label index, which is the column passed to scene.isFlag(device,
     * label).
     */
    protected HashMap<String, Integer> nameIndex;
    /**
     * Maps each scene value to the same label index, and is consulted after nameIndex has not
     * produced a handled key.
     */
    protected HashMap<String, Integer> alternateNameIndex;
    protected Handler handler;

    public BaseSceneActivity() {
        maxCount = 31;
        scene = null;
        sceneActions = null;
        deviceControllers = null;
        audioManager = null;
        savedVolume = 60;
        nameIndex = new HashMap();
        alternateNameIndex = new HashMap();
        handler = new RepeatKeyHandler(this);
    }

    /**
     * Chooses the scene screen by the profile key: "Watch TV", "Watch Disk" and "Online Video"
     * open the TV, DVD and box activities. Any other key shows a toast and returns null without
     * touching the sources. On success, each non-null source gets the current formatted time as
     * its alias and is marked synced in the local store.
     */
    public static Intent createSceneIntent(InputProfile input, Context ctx) {
        Intent intent;
        String profileName = input.getKey();
        if (profileName.equals("Watch TV")) {
            intent = new Intent(ctx, SceneTvActivity.class);
        }else if (profileName.equals("Watch Disk")) {
            intent = new Intent(ctx, SceneDvdActivity.class);
        }else if (profileName.equals("Online Video")) {
            intent = new Intent(ctx, SceneBoxActivity.class);
        }else {
            ToastUtil.showToast(ctx.getApplicationContext(), input.getKey() + " is not defined");
            return null;
        }
        if (intent != null) {
            // initValue and onRestart read this extra back to look the profile up again.
            intent.putExtra("scene_id", input.getId());
        }
        for (int i = 0; i < input.getCount(); i++) {
            InputSource device = input.getSource(i);
            if (device != null) {
                device.setAlias(TimeUtil.formatTime(Calendar.getInstance()));
                ServiceProvider.getInstance().getLocalStore().markItemSynced(device);
            }
        }
        return intent;
    }

    // Tries the devices bound to the key first, then the remaining devices, and finally the first device.
    protected boolean dispatchKeyPress(String key) {
        boolean result = false;
        int index;
        if (nameIndex.containsKey(key)) {
            index = nameIndex.get(key);
            // If the index is outside 0 to getLabelCount()-1, this pass is skipped instead of
            // reading a column that does not exist.
            if (index >= 0 && index < scene.getLabelCount()) {
                for (int i = 0; i < scene.getCount(); i++) {
                    if (scene.isFlag(i, index)) {
                        // Every device flagged for the label gets the key, even after one has
                        // succeeded; result is true if any of them handled it.
                        result |= deviceControllers[i].pressButton(this, key);
                    }
                }
            }
        }
        if (result) {
            return true;
        }
        if (alternateNameIndex.containsKey(key)) {
            index = alternateNameIndex.get(key);
            if (index >= 0 && index < scene.getLabelCount()) {
                for (int i = 0; i < scene.getCount(); i++) {
                    if (scene.isFlag(i, index)) {
                        result |= deviceControllers[i].pressButton(this, key);
                    }
                }
            }
        }
        if (result) {
            return true;
        }
        // The fallback passes stop at the first unflagged device that accepts the key. Example:
        // with three devices, "VOL+" at label index 2 flagged only for device 1, and no value
        // match, device 1 is tried first; if it returns false, devices 0 and 2 are tried in turn.
        if (nameIndex.containsKey(key)) {
            index = nameIndex.get(key);
            if (index >= 0 && index < scene.getLabelCount()) {
                for (int i = 0; i < scene.getCount(); i++) {
                    if (!scene.isFlag(i, index)) {
                        result |= deviceControllers[i].pressButton(this, key);
                        if (result) {
                            return true;
                        }
                    }
                }
            }
        }
        if (alternateNameIndex.containsKey(key)) {
            index = alternateNameIndex.get(key);
            if (index >= 0 && index < scene.getLabelCount()) {
                for (int i = 0; i < scene.getCount(); i++) {
                    if (!scene.isFlag(i, index)) {
                        result |= deviceControllers[i].pressButton(this, key);
                        if (result) {
                            return true;
                        }
                    }
                }
            }
        }
        // The scene needs at least one device here, and device 0 is pressed even if an earlier
        // pass already tried it.
        return result | deviceControllers[0].pressButton(this, key);
    }

    /**
     * Runs the same two flagged passes as dispatchKeyPress but calls pressPower. It never falls
     * back to unflagged devices or to device 0, so it returns false when no flagged device accepts
     * the key.
     */
    protected boolean dispatchKeyDown(String key) {
        boolean result = false;
        int index;
        if (nameIndex.containsKey(key)) {
            index = nameIndex.get(key);
            if (index >= 0 && index < scene.getLabelCount()) {
                for (int i = 0; i < scene.getCount(); i++) {
                    if (scene.isFlag(i, index)) {
                        result |= deviceControllers[i].pressPower(this, key);
                    }
                }
            }
        }
        if (result) {
            return true;
        }
        if (alternateNameIndex.containsKey(key)) {
            index = alternateNameIndex.get(key);
            if (index >= 0 && index < scene.getLabelCount()) {
                for (int i = 0; i < scene.getCount(); i++) {
                    if (scene.isFlag(i, index)) {
                        result |= deviceControllers[i].pressPower(this, key);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs the same two flagged-device passes, calling repeatButton, and returns false when
     * neither the label lookup nor the value lookup reaches a device that handles the key.
     */
    protected boolean dispatchKeyUp(String key) {
        boolean result = false;
        int index;
        if (nameIndex.containsKey(key)) {
            index = nameIndex.get(key);
            if (index >= 0 && index < scene.getLabelCount()) {
                for (int i = 0; i < scene.getCount(); i++) {
                    if (scene.isFlag(i, index)) {
                        result |= deviceControllers[i].repeatButton(this, key);
                    }
                }
            }
        }
        if (result) {
            return true;
        }
        if (alternateNameIndex.containsKey(key)) {
            index = alternateNameIndex.get(key);
            if (index >= 0 && index < scene.getLabelCount()) {
                for (int i = 0; i < scene.getCount(); i++) {
                    if (scene.isFlag(i, index)) {
                        result |= deviceControllers[i].repeatButton(this, key);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public View findViewById(int id) {
        View ret = super.findViewById(id);
        // The id must exist in the current layout, since a null result from super would throw
        // here; each view found this way has its click sounds turned off.
        ret.setSoundEffectsEnabled(false);
        return ret;
    }

    @Override
    public void initValue() {
        if (RemoteRegistry.hardwareController.isReversePortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
        // The scene_id extra is read as a long and narrowed to int, and a missing extra gives -1;
        // the profile must exist, because scene is dereferenced on the next line.
        scene = RemoteRegistry.findRemoteProfileById((int) getIntent().getLongExtra("scene_id", -1));
        int count = scene.getCount();
        sceneActions = new InputSource[count];
        deviceControllers = new RemoteController[count];
        for (int i = 0; i < count; i++) {
            sceneActions[i] = scene.getSource(i);
            // Creates one controller per source, so controller i drives the scene's device i.
            deviceControllers[i] = new RemoteController(sceneActions[i]);
        }
        // "audio" is the value of Context.AUDIO_SERVICE.
        audioManager = (AudioManager) getSystemService("audio");
        // onStop and onRestart restore this level.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Both maps point to label index i; if a label or a value repeats, put overwrites it, so
        // the later index wins.
        for (int i = 0; i < scene.getLabelCount(); i++) {
            String label = scene.getLabel(i);
            nameIndex.put(label, Integer.valueOf(i));
            String value = scene.getValue(i);
            alternateNameIndex.put(value, Integer.valueOf(i));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        switch (keyCode) {
            // The volume keys are sent to the scene's devices and always consumed, so the phone's
            // own volume stays unchanged.
            case KeyEvent.KEYCODE_VOLUME_UP:
                dispatchKeyPress("VOL+");
                return b;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                dispatchKeyPress("VOL-");
                return b;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume key releases are also consumed, matching onKeyDown, so the system handles no part
        // of the press.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onRestart() {
        // When RemoteRegistry.syncing is set, clears it, restores the saved music volume and
        // finishes the activity. The rest of the method still runs, because finish() does not
        // return early.
        if (RemoteRegistry.syncing) {
            RemoteRegistry.syncing = false;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            finish();
        }
        // With a headset connected, plugInHeadset is called again, pairing with the unplugHeadset
        // call made in onStop.
        if (RemoteRegistry.hardwareController.isHeadsetOn()) {
            RemoteController.plugInHeadset(getApplicationContext());
        }
        // Fetches the profile again by the same scene_id. Only scene is replaced; sceneActions,
        // deviceControllers and both index maps keep the values set in initValue.
        scene = RemoteRegistry.findRemoteProfileById((int) getIntent().getLongExtra("scene_id", -1));
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // The volume is restored only while a headset is connected; otherwise the music stream
        // keeps whatever level it has.
        if (RemoteRegistry.hardwareController.isHeadsetOn()) {
            RemoteController.unplugHeadset(getApplicationContext());
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        super.onStop();
    }
}
