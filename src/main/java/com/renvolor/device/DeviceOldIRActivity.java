/*
 * Shows a panel of buttons that each send one fixed infrared command, either as a raw timing
 * pattern at a given carrier frequency or as a protocol label plus code string handed to
 * RemoteController. initValue builds the device settings, the RemoteController and the
 * AudioManager reference; it must run before any raw send, because sendIrSignal reads
 * audioManager. initListener routes the send buttons to onClick, which maps each view id to
 * exactly one send. Raw patterns go out through AudioPatternPlayer when a headset is reported,
 * otherwise through the built-in ConsumerIrManager, and setWiredHeadsetState first makes the
 * system treat a wired headset as plugged in.
 */
package com.renvolor.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.data.InputSource;
import com.renvolor.hardware.AudioPatternPlayer;
import com.renvolor.hardware.RemoteController;
import com.renvolor.hardware.SignalType;

import java.lang.reflect.Method;

/**
 * Turns off lint's API-level check for the whole class, which covers the ConsumerIrManager use in
 * sendIrSignal (that class exists only from API 19).
 */
@SuppressLint("NewApi")
public class DeviceOldIRActivity extends BaseDeviceActivity implements View.OnClickListener, View.OnTouchListener {

    private void initEmpty() {
    }

    /**
     * Alternating mark and space durations in microseconds, starting with a mark, the form
     * ConsumerIrManager.transmit takes; sent at 38000 Hz by the btn_TC9012 case. For example, the
     * 576 µs mark lasts about 22 carrier cycles (576 × 38000 / 1,000,000 ≈ 21.9).
     */
    int tc9012Pulses[] = {4523, 4483, 576, 554, 576, 1673, 590, 1677, 590, 1687, 593, 560, 594, 561, 593, 560, 592, 559, 590, 558, 590, 1677, 590, 1678, 591, 1680, 590, 557, 591, 558, 590, 557, 590, 557, 590, 557, 590, 557, 590, 1677, 590, 1677, 590, 559, 591, 557, 590, 557, 590, 557, 590, 1677, 591, 1680, 591, 559, 591, 557, 591, 1680, 590, 1677, 590, 1677, 590, 1677, 591, 45997};
    int pulsesM[] = {8986, 4505, 537, 575, 536, 576, 536, 576, 536, 576, 536, 575, 537, 576, 537, 576, 536, 576, 537, 1694, 536, 1694, 537, 1694, 536, 1694, 536, 1694, 536, 1694, 537, 575, 537, 1694, 536, 1694, 537, 576, 537, 1694, 537, 1694, 536, 576, 536, 576, 536, 576, 536, 575, 537, 576, 536, 1694, 536, 576, 536, 576, 536, 1694, 536, 1694, 537, 1694, 537, 1694, 536, 41610};
    /**
     * Sent at 38190 Hz by the btn_MiBox case. The same frame is written out back to back, each
     * copy ending in a 10741 µs space, so the repeats live in the array itself rather than in the
     * device's repeat settings.
     */
    int miBoxPulses[] = {1050, 598, 630, 598, 630, 1543, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 1543, 630, 10741, 1050, 598, 630, 598, 630, 1543, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 1543, 630, 10741, 1050, 598, 630, 598, 630, 1543, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 1543, 630, 10741, 1050, 598, 630, 598, 630, 1543, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 1543, 630, 10741, 1050, 598, 630, 598, 630, 1543, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 1543, 630, 10741, 1050, 598, 630, 598, 630, 1543, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 1543, 630, 10741, 1050, 598, 630, 598, 630, 1543, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 1543, 630, 10741, 1050, 598, 630, 598, 630, 1543, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 598, 630, 1543, 630, 1543, 630, 10741};
    int pulsesO[] = {1002, 584, 584, 579, 583, 1429, 583, 1429, 584, 580, 584, 1429, 584, 579, 583, 1429, 584, 580, 583, 1429, 584, 1430, 584, 10714, 1003, 585, 584, 579, 583, 1429, 584, 1429, 584, 580, 583, 1429, 584, 579, 583, 1429, 584, 580, 584, 1429, 584, 1431, 584, 10713, 1003, 585, 584, 579, 584, 1428, 584, 1429, 584, 580, 584, 1429, 584, 579, 584, 1429, 583, 580, 583, 1429, 583, 1430, 584, 10713, 1002, 585, 584, 579, 583, 1429, 583, 1429, 584, 580, 583, 1429, 584, 579, 584, 1429, 584, 580, 584, 1429, 584, 1430, 584, 10713, 1003, 585, 583, 579, 584, 1429, 583, 1429, 583, 580, 584, 1429, 584, 580, 583, 1429, 584, 580, 584, 1429, 584, 1430, 584, 12641};
    int pulsesP[] = {998, 560, 560, 560, 560, 1400, 560, 1400, 560, 560, 560, 1400, 560, 560, 560, 1400, 560, 560, 560, 1400, 560, 1400, 560, 10763, 998, 560, 560, 560, 560, 1400, 560, 1400, 560, 560, 560, 1400, 560, 560, 560, 1400, 560, 560, 560, 1400, 560, 1400, 560, 10763, 998, 560, 560, 560, 560, 1400, 560, 1400, 560, 560, 560, 1400, 560, 560, 560, 1400, 560, 560, 560, 1400, 560, 1400, 560, 10763};
    /**
     * Sent at 37820 Hz by the btn_T36 case; it holds two frames, each opening with a mark and
     * space of about 4.5 ms, and the spaces of 57522 µs and 21211 µs close them.
     */
    int t36Pulses[] = {4507, 4523, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 1530, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 535, 487, 4534, 487, 1530, 487, 1530, 487, 1530, 488, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 1530, 487, 1530, 487, 1530, 487, 1530, 487, 1530, 487, 1530, 487, 1530, 487, 1530, 487, 57522, 4508, 4523, 487, 529, 487, 529, 487, 529, 487, 529, 487, 528, 488, 1530, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 535, 487, 4534, 487, 1530, 487, 1530, 487, 1530, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 529, 487, 1530, 487, 1530, 487, 1530, 487, 1530, 487, 1530, 487, 1530, 487, 1530, 488, 1530, 487, 21211};
    int pulsesR[] = {2638, 895, 454, 438, 454, 438, 453, 883, 454, 883, 1343, 885, 454, 438, 454, 438, 453, 438, 454, 438, 454, 438, 454, 438, 454, 438, 454, 437, 454, 438, 902, 881, 454, 438, 453, 438, 453, 438, 902, 881, 902, 881, 453, 438, 902, 435, 454, 883, 454, 438, 902, 881, 902, 435, 454, 438, 454, 883, 453, 438, 433, 69193, 2638, 895, 454, 438, 454, 438, 454, 883, 454, 884, 1342, 885, 454, 438, 454, 438, 453, 438, 454, 437, 454, 438, 453, 438, 454, 438, 454, 437, 453, 438, 902, 881, 453, 438, 454, 438, 453, 438, 902, 881, 902, 881, 453, 438, 902, 435, 453, 884, 454, 438, 902, 881, 902, 435, 453, 438, 454, 883, 454, 438, 433, 2054, 894, 454, 438, 454, 438, 454, 883, 454, 883, 1343, 885, 454, 438, 453, 438, 453, 438, 454, 438, 453, 438, 454, 438, 454, 438, 454, 437, 454, 438, 902, 881, 454, 438, 453, 438, 453, 438, 454, 438, 454, 438, 901, 881, 453, 438, 902, 435, 454, 883, 454, 438, 902, 881, 902, 435, 454, 438, 454, 883, 453, 438, 433, 69193, 2638, 895, 454, 438, 453, 438, 454, 883, 454, 884, 1343, 885, 454, 438, 454, 438, 453, 438, 454, 437, 454, 438, 453, 438, 454, 438, 454, 438, 453, 438, 902, 881, 453, 438, 454, 438, 454, 438, 453, 438, 454, 437, 902, 880, 454, 438, 902, 435, 453, 883, 454, 438, 902, 881, 902, 435, 453, 438, 453, 883, 454, 438, 433, 69018};
    int pulsesS[] = {3448, 1756, 445, 430, 445, 430, 445, 1295, 445, 432, 445, 1296, 445, 430, 445, 431, 444, 430, 444, 1295, 444, 1297, 444, 429, 445, 430, 445, 429, 444, 1296, 445, 1294, 445, 432, 445, 429, 444, 429, 444, 430, 444, 430, 444, 430, 444, 431, 445, 429, 444, 430, 444, 430, 445, 1295, 444, 1294, 444, 431, 444, 430, 445, 429, 444, 430, 444, 1294, 444, 430, 445, 1295, 444, 1293, 444, 429, 444, 430, 444, 430, 445, 430, 445, 1295, 444, 429, 445, 430, 445, 430, 444, 429, 444, 429, 444, 432, 444, 430, 445, 430, 446, 50500};
    int pulsesT[] = {233, 7336, 233, 4854, 233, 4856, 233, 7345, 233, 7346, 233, 7337, 233, 4855, 233, 4861, 234, 4864, 233, 4855, 233, 4851, 233, 49537, 233, 7339, 233, 4854, 233, 4863, 233, 7340, 233, 7343, 233, 7343, 233, 4863, 234, 4858, 233, 4860, 233, 4863, 233, 4863, 233, 104, 7339, 233, 7341, 232, 4852, 233, 7337, 233, 7346, 233, 7340, 233, 4862, 234, 4857, 233, 4854, 233, 4854, 233, 4854, 233, 49519, 233, 7335, 233, 7346, 234, 4862, 233, 7341, 234, 7328, 232, 7323, 233, 4855, 233, 4858, 233, 4863, 233, 4858, 233, 4858, 233, 49530};
    int pulsesU[] = {3287, 3280, 834, 827, 834, 2463, 834, 827, 835, 2462, 834, 828, 834, 828, 834, 827, 834, 2463, 834, 827, 834, 2463, 834, 827, 834, 827, 834, 2463, 834, 827, 835, 2463, 834, 827, 834, 2463, 834, 2463, 834, 2463, 835, 827, 834, 2463, 834, 827, 834, 2463, 834, 2463, 834, 30528, 3287, 3281, 834, 828, 834, 2463, 834, 828, 834, 2463, 834, 828, 834, 827, 834, 827, 834, 2463, 834, 828, 834, 2463, 834, 827, 834, 828, 834, 2463, 834, 827, 834, 2463, 834, 828, 834, 2463, 834, 2463, 834, 2463, 834, 828, 834, 2463, 835, 827, 834, 2463, 834, 2463, 835, 30664};
    int pulsesV[] = {3058, 2942, 602, 1407, 602, 1375, 622, 1372, 622, 1387, 602, 1392, 602, 1376, 623, 2500, 603, 1394, 623, 1390, 604, 1409, 603, 1409, 602, 1391, 622, 2495, 622, 1355, 602, 2483, 656, 2429, 622, 3759, 623, 20000};
    int pulsesW[] = {1221, 441, 1221, 441, 324, 1338, 1221, 441, 1221, 441, 1221, 441, 324, 1338, 377, 1312, 324, 1338, 377, 1312, 1221, 441, 1221, 7299, 1221, 441, 1221, 442, 323, 1338, 1221, 441, 1221, 441, 1221, 441, 324, 1338, 377, 1312, 324, 1338, 377, 1312, 1221, 441, 1221, 7299, 1221, 442, 1220, 441, 376, 1312, 1220, 441, 1221, 441, 1221, 441, 377, 1312, 350, 1338, 376, 1312, 350, 1338, 1221, 441, 1221, 7655};
    int pulsesX[] = {3321, 1711, 437, 448, 436, 1266, 451, 439, 442, 447, 435, 450, 431, 452, 439, 447, 432, 452, 430, 454, 426, 455, 432, 452, 428, 456, 430, 456, 434, 1266, 426, 456, 440, 446, 437, 448, 437, 449, 436, 449, 444, 459, 448, 448, 443, 443, 426, 457, 436, 1267, 438, 448, 439, 446, 426, 456, 432, 451, 426, 456, 441, 445, 433, 451, 431, 453, 437, 1264, 426, 457, 443, 1262, 426, 1275, 428, 1272, 432, 1268, 426, 456, 439, 447, 438, 1265, 426, 456, 426, 1274, 436, 1265, 441, 1262, 430, 1270, 430, 453, 435, 1266, 442, 39017, 3328, 1705, 426, 458, 438, 1264, 426, 459, 444, 443, 431, 454, 438, 449, 435, 449, 427, 456, 433, 451, 427, 456, 426, 458, 426, 457, 445, 442, 435, 1267, 426, 454, 432, 453, 430, 453, 444, 443, 427, 457, 426, 458, 433, 450, 426, 458, 426, 457, 435, 1266, 426, 457, 434, 451, 439, 448, 426, 457, 437, 448, 432, 452, 426, 457, 433, 450, 433, 1269, 433, 450, 432, 1269, 439, 1263, 426, 1273, 427, 1273, 435, 449, 426, 458, 426, 1273, 438, 449, 426, 1273, 433, 1268, 440, 1262, 426, 1274, 427, 457, 426, 1273, 433, 39020};
    int pulsesY[] = {3978, 4000, 541, 1979, 489, 1992, 489, 1990, 489, 2008, 489, 1014, 489, 1014, 489, 1991, 490, 1013, 489, 1993, 489, 1035, 489, 1991, 489, 1031, 489, 1015, 489, 1015, 489, 1015, 489, 1031, 489, 1991, 489, 1991, 489, 1015, 489, 1992, 489, 1054, 489, 1991, 489, 1014, 489, 2006, 489, 6868, 3977, 3999, 489, 1992, 489, 1991, 489, 1990, 489, 2007, 489, 1015, 489, 1018, 489, 1989, 489, 1014, 489, 1991, 489, 1014, 489, 1994, 489, 1029, 489, 1015, 489, 1015, 489, 1017, 489, 1031, 489, 1991, 489, 1992, 490, 1013, 489, 1992, 489, 1014, 489, 1993, 489, 1014, 489, 2004, 489, 7113, 3977, 4001, 489, 1990, 489, 1990, 489, 1992, 489, 2008, 489, 1015, 489, 1055, 489, 1992, 489, 1014, 490, 1992, 489, 1014, 489, 1992, 489, 1031, 489, 1015, 488, 1015, 489, 1015, 489, 1031, 489, 1991, 489, 1991, 515, 1009, 489, 1993, 489, 1014, 489, 1991, 489, 1014, 489, 2007, 488, 7346};
    int pulsesZ[] = {222, 1884, 225, 826, 225, 826, 225, 826, 225, 826, 225, 826, 225, 1883, 225, 1881, 225, 826, 225, 1883, 225, 826, 225, 826, 225, 826, 225, 1882, 225, 826, 225, 45336, 225, 1881, 225, 826, 225, 824, 225, 824, 225, 825, 225, 1886, 225, 827, 224, 827, 225, 1882, 225, 825, 224, 1880, 224, 1880, 225, 1881, 225, 826, 225, 1882, 226, 45330};
    int pulsesA[] = {8373, 4208, 513, 1597, 513, 1597, 513, 542, 513, 542, 513, 542, 513, 542, 513, 542, 513, 542, 513, 1597, 513, 1597, 513, 1597, 513, 542, 513, 1597, 513, 542, 513, 542, 513, 542, 513, 22696};


    /**
     * Plays one raw pattern and returns true if an output was found, false otherwise. The headset
     * check comes first, so a reported headset wins even on a phone that also has a built-in
     * emitter.
     */
    private boolean sendIrSignal(int freq, int[] pulses) {
        boolean result = false;
        Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // RemoteRegistry.hardwareController decides which output exists; this method does no
        // probing of its own beyond that.
        if (RemoteRegistry.hardwareController.isHeadsetOn()) {
            // Pattern {0, 50} with repeat index -1 means no delay, one 50 ms buzz, no repeat; it
            // gives touch feedback that a send started.
            mVibrator.vibrate(new long[]{0, 50}, -1);
            // The wired state is forced only when AudioManager does not already report a wired
            // headset, so a real plugged-in headset is left alone.
            if (!audioManager.isWiredHeadsetOn()) {
                setWiredHeadsetState(getApplicationContext());
            }
            // A new player is built for every press; nothing is kept between sends.
            AudioPatternPlayer player = new AudioPatternPlayer(this);
            player.playPattern(freq, pulses);
            result = true;
        } else if (RemoteRegistry.hardwareController.hasIrEmitter()) {
            mVibrator.vibrate(new long[]{0, 50}, -1);
            // "consumer_ir" is the value of Context.CONSUMER_IR_SERVICE.
            ConsumerIrManager consumerIr = (ConsumerIrManager) getSystemService("consumer_ir");
            consumerIr.transmit(freq, pulses);
            result = true;
        }
        // The onClick cases ignore this value, so a press with no output available fails silently.
        return result;
    }

    // Reports a wired headset as connected through hidden system APIs.
    public void setWiredHeadsetState(Context ctx) {
        // Every reflection failure (method not found, access denied, invocation error) lands in
        // the empty catch, so this call never throws and sendIrSignal goes on to play the pattern
        // anyway.
        try {
            // From Jelly Bean on, the hidden AudioManager method is called directly; older
            // versions fall back to a sticky headset-plug broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                // Looked up by exact name and the signature (int, int, String); a build without
                // that signature throws NoSuchMethodException into the catch below.
                Method setWiredDeviceConnectionStateMethod = audioManager.getClass().getMethod("setWiredDeviceConnectionState", int.class, int.class, String.class);
                setWiredDeviceConnectionStateMethod.setAccessible(true);
                // Passes device type 8, state 1 and the name "klick-headset" through unchanged to
                // the hidden method.
                setWiredDeviceConnectionStateMethod.invoke(audioManager,
                        8, 1, "klick-headset");
            } else {
                // Builds the same extras a real ACTION_HEADSET_PLUG broadcast carries: a name,
                // state 1 for plugged in, and microphone 1.
                Intent ehi = new Intent();
                ehi.putExtra("name", "klick-headset");
                ehi.putExtra("state", 1);
                ehi.putExtra("microphone", 1);
                // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at
                // runtime; manifest-declared receivers are not started for it.
                ehi.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                ehi.setAction(Intent.ACTION_HEADSET_PLUG);
                // ActivityManagerNative is loaded by name, so a build without the class throws
                // ClassNotFoundException into the catch.
                Class<?> amNativeClass = Class
                        .forName("android.app.ActivityManagerNative");
                Method broadcastStickyIntentMethod = amNativeClass.getMethod(
                        "broadcastStickyIntent", Intent.class, String.class);
                broadcastStickyIntentMethod.setAccessible(true);
                // The sticky broadcast stays cached by the system, so receivers that register
                // later still see the plugged-in state.
                broadcastStickyIntentMethod.invoke(amNativeClass, ehi, null);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int contentView() {
        // Inflates the layout whose ids onClick and initListener refer to.
        return R.layout.device_old_ir;
    }

    @Override
    public void findViewsById() {

    }

    @Override
    public void initListener() {
        // Registers this activity as click listener for every send button. The back and title
        // cases in onClick fire only if those views get this listener somewhere else.
        findViewById(R.id.btn_0043).setOnClickListener(this);
        findViewById(R.id.btn_0051).setOnClickListener(this);
        findViewById(R.id.btn_0176).setOnClickListener(this);
        findViewById(R.id.btn_0206).setOnClickListener(this);
        findViewById(R.id.btn_0106).setOnClickListener(this);
        findViewById(R.id.btn_0287).setOnClickListener(this);
        findViewById(R.id.btn_0021).setOnClickListener(this);
        findViewById(R.id.btn_0171).setOnClickListener(this);
        findViewById(R.id.btn_0255).setOnClickListener(this);
        findViewById(R.id.btn_0186).setOnClickListener(this);
        findViewById(R.id.btn_0209).setOnClickListener(this);
        findViewById(R.id.btn_0331).setOnClickListener(this);
        // btn_TC9012, btn_T36 and btn_MiBox use raw arrays through sendIrSignal; every other
        // button here goes through RemoteController.
        findViewById(R.id.btn_TC9012).setOnClickListener(this);
        findViewById(R.id.btn_T36).setOnClickListener(this);

        findViewById(R.id.btn_M9148).setOnClickListener(this);
        findViewById(R.id.btn_LC7464M).setOnClickListener(this);
        findViewById(R.id.btn_0005).setOnClickListener(this);
        findViewById(R.id.btn_0313).setOnClickListener(this);
        findViewById(R.id.btn_998).setOnClickListener(this);
        findViewById(R.id.btn_0259).setOnClickListener(this);
        findViewById(R.id.btn_MiBox).setOnClickListener(this);

        findViewById(R.id.btn_M3004).setOnClickListener(this);
        findViewById(R.id.btn_mn6014a).setOnClickListener(this);
        findViewById(R.id.btn_konka).setOnClickListener(this);
        findViewById(R.id.btn_RCA).setOnClickListener(this);
        findViewById(R.id.btn_Sharp).setOnClickListener(this);
        findViewById(R.id.btn_Victor).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        // Describes the target as a TV in "living"; RemoteController reads its active settings
        // when building signals.
        device = new InputSource("living", "TV", "Kukoon", "kukoon");
        // Repeat and burst counts of 1 make each press send a single frame through
        // RemoteController; the raw arrays ignore these settings.
        device.getActiveSettings().setRepeatCount(1);
        device.getActiveSettings().setBurstCount(1);
        // The controller is built after the settings are set, so every protocol send in onClick
        // uses repeat 1 and burst 1.
        remote = new RemoteController(device);
        // Stores the inherited audioManager field that sendIrSignal reads; a raw send before this
        // line would hit a null reference.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Records the music-stream volume as it was before any audio pattern plays, in the
        // inherited originalVolume field.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Reports this activity's class name through the shared CommandSender instance once per
        // initValue call.
        CommandSender.getInstance().send(this.getClass().getName());
        initEmpty();
    }

    @Override
    public void onClick(View v) {
        // View.performClick plays the click sound before calling this listener, so turning it off
        // here silences the view from its next press on.
        v.setSoundEffectsEnabled(false);
        switch (v.getId()) {
            // The back button closes only this activity.
            case R.id.smart_tv_back_btn:
                this.finish();
                break;
            case R.id.smart_tv_title:
                // Passes the pressed title view to the base class's showWindow.
                showWindow(v);
                break;

            // Raw cases: each frequency in Hz is fixed per button and is the carrier the whole
            // array is sent on.
            case R.id.btn_T36:
                sendIrSignal(37820, t36Pulses);
                break;
            case R.id.btn_TC9012:
                sendIrSignal(38000, tc9012Pulses);
                break;
            case R.id.btn_MiBox:
                sendIrSignal(38190, miBoxPulses);
                break;


            // Protocol cases: each sends a protocol label and a code string, passed unchanged to
            // RemoteController along with the application context, a null argument and
            // NORMAL_SIGNAL.
            case R.id.btn_0043:
                remote.sendSignal(getApplicationContext(), "SAA3010 RC-5", "00 01", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0051:
                remote.sendSignal(getApplicationContext(), "uPD6121G", "FF 00 44", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0021:
                // Sends the same label and code as the btn_M3004 case, so both buttons produce the
                // same command.
                remote.sendSignal(getApplicationContext(), "M3004/6C LAB1", "3 20", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0176:
                remote.sendSignal(getApplicationContext(), "PHILIPS", "004 C7", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0206:
                remote.sendSignal(getApplicationContext(), "0206", "00 23 23", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0106:
                remote.sendSignal(getApplicationContext(), "THOMSON RCT311", "03 1D", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0287:
                // The label text, including its bracketed part, is a lookup key for
                // RemoteController and must match exactly.
                remote.sendSignal(getApplicationContext(), "Gemini-C10 (31.36K)", "3FF 040", null, SignalType.NORMAL_SIGNAL);
                break;
            // Same arguments as the btn_0021 case.
            case R.id.btn_M3004:
                remote.sendSignal(getApplicationContext(), "M3004/6C LAB1", "3 20", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0171:
                remote.sendSignal(getApplicationContext(), "LG3004/6C(33K)", "07 1D", null, SignalType.NORMAL_SIGNAL);
                break;

            case R.id.btn_0255:
                remote.sendSignal(getApplicationContext(), "TC9012F", "0707 02", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0186:
                remote.sendSignal(getApplicationContext(), "SAF1039", "00 0F", null, SignalType.NORMAL_SIGNAL);
                break;

            case R.id.btn_0209:
                remote.sendSignal(getApplicationContext(), "M50560", "02 0E", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0331:
                remote.sendSignal(getApplicationContext(), "0331", "00 01 1E 01", null, SignalType.NORMAL_SIGNAL);
                break;

            case R.id.btn_0005:
                remote.sendSignal(getApplicationContext(), "uPD6121F", "77 48 1F", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_0313:
                // The longest code string here, six space-separated fields; the field count
                // expected depends on the protocol label.
                remote.sendSignal(getApplicationContext(), "DVB/Pan 7051/SAMSUNG", "58 53 57 54 58 45", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_998:
                remote.sendSignal(getApplicationContext(), "TOPWAY-HDDVB", "54 5A 53 4D", null, SignalType.NORMAL_SIGNAL);
                break;

            case R.id.btn_0259:
                remote.sendSignal(getApplicationContext(), "PHILIPS RC-6", "6 80 10 5C", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_mn6014a:
                remote.sendSignal(getApplicationContext(), "MN6014A/W-C6D6", "0A 0A", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_konka:
                remote.sendSignal(getApplicationContext(), "KONKA KK-Y261", "02 0B", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_RCA:
                remote.sendSignal(getApplicationContext(), "RCA (56K)", "F 2A", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_M9148:
                remote.sendSignal(getApplicationContext(), "M9148", "3 730", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_Victor:
                remote.sendSignal(getApplicationContext(), "Victor-C8D8", "03 17", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_Sharp:
                remote.sendSignal(getApplicationContext(), "Sharp(IX0773CE)", "01 116", null, SignalType.NORMAL_SIGNAL);
                break;
            case R.id.btn_LC7464M:
                // The code string's first field has eight characters, unlike the two- or
                // three-character fields of the other cases.
                remote.sendSignal(getApplicationContext(), "LC7464M Panasonic", "00802002 07", null, SignalType.NORMAL_SIGNAL);
                break;

            // Any other id, including views that only share this listener, does nothing.
            default:
                break;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so any view using this listener still gets
        // normal press and click handling.
        return false;
    }

}
