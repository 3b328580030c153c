/*
 * Turns presses on one remote's buttons into IR or network output. The InputSource constructor
 * unpacks the device's strings into parallel per-button arrays and two name-to-index maps.
 * pressButton, repeatButton and pressPower find an index with indexOfButton, then either hand the
 * key to a TcpKeySender in network mode or call sendSignal. sendSignal builds a timing pattern
 * with IrDataGen, or from raw pulses, and passes it to transmitIr. transmitIr cleans and repeats
 * the pattern, then plays it as audio through a headset or sends it through ConsumerIrManager
 * while holding the static transmitMonitor. AC state lives in the static PreferenceStore under a
 * per-device key, read before and written after each AC pattern is built.
 */
package com.renvolor.hardware;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.data.InputSource;
import com.renvolor.util.AnalyticsUtil;
import com.renvolor.util.Mutex;
import com.renvolor.util.PreferenceStore;
import com.renvolor.widget.ConfirmDialog;

import java.lang.reflect.Method;
import java.util.HashMap;

public class RemoteController {

    /**
     * Source of the button table and of the SendSettings used on each send; the no-argument
     * constructor gives an empty InputSource.
     */
    private InputSource device;
    /**
     * Parallel arrays indexed by button position: labels, altNames and extraCodes come from
     * '='-separated strings, codes and pulseTimings from ','-separated ones.
     */
    protected String[] labels;
    protected String[] altNames;
    protected String[] codes;
    protected String[] pulseTimings;
    protected String[] extraCodes;
    /**
     * Label keys upper-cased with RemoteRegistry.locale; indexByName holds alternate names exactly
     * as stored.
     */
    HashMap<String, Integer> indexByUpperName;
    HashMap<String, Integer> indexByName;
    /**
     * When true, pressButton and repeatButton send through socketSender instead of IR; pressPower
     * does not check it.
     */
    private boolean networkMode;
    private TcpKeySender socketSender;

    /**
     * Both statics are shared by every instance and created once in the static block.
     */
    private static PreferenceStore settingsStore;
    private static Mutex transmitMonitor;

    private IrDataGen irDataGen;

    public RemoteController(InputSource device) {
        labels = null;
        altNames = null;
        codes = null;
        pulseTimings = null;
        extraCodes = null;
        indexByUpperName = new HashMap<String, Integer>();
        indexByName =new HashMap<String,Integer>();
        networkMode = false;
        socketSender = null;
        irDataGen = new IrDataGen();

        this.device = device;
        // The port value serves as the button count, and the button data comes packed in the
        // description, detail, brand, series and vendor strings.
        int codeCount = this.device.getPort();
        String labels = this.device.getDescription();
        String altName = this.device.getDetail();
        String codes = this.device.getBrand();
        String pulseTimings = this.device.getSeries();
        String extraCodes = this.device.getVendor();
        // Without a description all arrays stay null: isConfigured returns false and the index
        // getters would throw.
        if (labels == null || labels.equals("")) return;
        this.labels = new String[codeCount];
        // split replaces the preallocated array, so the length follows the text: "Power=Vol+=Vol-"
        // gives three labels whatever codeCount is.
        this.labels = labels.split("=");
        this.altNames = new String[codeCount];
        this.altNames = altName.split("=");
        this.codes = new String[codeCount];
        this.codes = codes.split(",");
        this.pulseTimings = new String[codeCount];
        this.pulseTimings = pulseTimings.split(",");
        this.extraCodes = new String[codeCount];
        if (extraCodes != null && !extraCodes.equals("")) {
            this.extraCodes = extraCodes.split("=");
        } else {
            // With no vendor text, extraCodes keeps codeCount null entries, so getExtraCode
            // returns null for each button.
            for (int i = 0; i < codeCount; i++) this.extraCodes[i] = null;
        }
        // The loop needs labels and altNames to have at least codeCount entries, or it throws
        // ArrayIndexOutOfBoundsException. On duplicate names put overwrites, so the later button's
        // index wins.
        for (int i = 0; i < codeCount; i++) {
            String key = this.labels[i].toUpperCase(RemoteRegistry.locale);
            indexByUpperName.put(key, i);
            indexByName.put(this.altNames[i], i);
        }
    }
    /**
     * Builds a controller with no button table, so isConfigured returns false and indexOfButton
     * returns -1 for every name.
     */
    public RemoteController(){
        device = null;
        labels = null;
        altNames = null;
        codes = null;
        pulseTimings = null;
        extraCodes = null;
        indexByUpperName = new HashMap<String, Integer>();
        indexByName =new HashMap<String,Integer>();
        networkMode = false;
        socketSender = null;
        irDataGen = new IrDataGen();
        device=new InputSource();
    }

    /**
     * altNames and extraCodes are not part of the check.
     */
    public boolean isConfigured() {
        return labels != null && codes != null
                && pulseTimings != null;
    }

    /**
     * Matches labels case-insensitively first, then alternate names exactly, and returns -1 when
     * neither matches: with a label "Power", both "power" and "POWER" give its index. A null name
     * throws.
     */
    public int indexOfButton(String button) {
        String upperName = button.toUpperCase(RemoteRegistry.locale);
        if (indexByUpperName.containsKey(upperName))
            return indexByUpperName.get(upperName);
        else {
            int ix = indexByName.containsKey(button) ? indexByName.get(button) : -1;

            return ix;
        }
    }



    /**
     * An index past the end returns a default (empty text here and in the other getters, null from
     * getCode); a negative index is not guarded and throws.
     */
    public String getLabel(int index) {
        return index < labels.length ? labels[index] : "";
    }

    public String getAltName(int index) {
        return index < altNames.length ? altNames[index] : "";
    }

    public String getCode(int index) {
        return index < codes.length ? codes[index] : null;
    }

    public String getPulses(int index) {
        return index < pulseTimings.length ? pulseTimings[index] : "";
    }

    public String getExtraCode(int index) {
        return index < extraCodes.length ? extraCodes[index] : "";
    }

    public int getCodeCount() {
        // With a description present, the port count gives the number of buttons.
        if (device.getDescription() != null) return device.getPort();
        return -1;
    }

    /**
     * Fixed 38000 Hz, used by sendSignal only when IrDataGen supplies no pattern.
     */
    public int getCarrierFrequency(){
        return 38000;
    }

    public String getDeviceType() {
        return device.getBrand();
    }

    /**
     *
     * Send IR LED data
     *
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean transmitIr(Context cxt, int frequency,int[] pattern, SignalType signalType, String name) {
        // Returns true only when the pattern was handed to the audio player or to the IR manager;
        // the missing-emitter branch and a null device leave it false.
        boolean sent = false;
                if (device == null){
            Log.e("Controller", "No userDevice\n");
        } else {
            SendSettings sendSettings = device.getActiveSettings();
            int intervalMs = sendSettings.getIntervalMs();
            if (pattern[0] == 0)
                pattern[0] = 1; // 不能为0
            // Work continues on a copy from absoluteValues, so snapToCarrier's changes stay off
            // the caller's array; only the zero-to-one fix above writes into it.
            pattern = snapToCarrier(absoluteValues(pattern), name);
            // Power presses send the frame repeatCount times, other presses burstCount times,
            // held keys once.
            int frames = signalType == SignalType.POWER_SIGNAL ? sendSettings.getRepeatCount()
                    : signalType == SignalType.NORMAL_SIGNAL ? sendSettings.getBurstCount() : 1;
            int[] frame = pattern;
            // Example: a 4-entry frame with frames = 3 gives 12 entries, the frame three times
            // over, each copy ending with the long gap snapToCarrier set; frames of 0 or less
            // still yields one copy.
            pattern = new int[frame.length * Math.max(frames, 1)];
            for (int i = 0; i < pattern.length; i++) pattern[i] = frame[i % frame.length];
            // Acquired before the try and released in finally, so an exception while sending can't
            // leave it held.
            transmitMonitor.acquire();
            try {
            Vibrator vibrator = (Vibrator) cxt.getSystemService(Context.VIBRATOR_SERVICE);
            // The headset flag takes priority: with it set, audio output is used even on a phone
            // with an IR emitter.
            if (RemoteRegistry.hardwareController.isHeadsetOn()) {
                vibrator.vibrate(new long[]{0, 50}, -1);

                AudioManager mAudioManager = (AudioManager) cxt.getSystemService(Context.AUDIO_SERVICE);
                if (!mAudioManager.isWiredHeadsetOn()) { // announce the headset manually when it is not reported as plugged in
                    plugInHeadset(cxt);
                }
                AudioPatternPlayer app = new AudioPatternPlayer(cxt);
                app.playPattern(frequency, pattern);
                sent = true;

                // Held keys skip the pause so they can be resent at once; the pause runs before
                // the monitor is released, so the next send waits it out too.
                if (signalType != SignalType.REPEAT_SIGNAL) {
					try {
                        Log.e("sleeptime",""+intervalMs);
						Thread.sleep(intervalMs);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }

            } else if (RemoteRegistry.hardwareController.hasIrEmitter()) {
                vibrator.vibrate(new long[]{0, 50}, -1);
                ConsumerIrManager irm = (ConsumerIrManager) cxt.getSystemService(Context.CONSUMER_IR_SERVICE);
                // Only on API 19 itself. The last dot part of the release is parsed: "4.4.2" gives
                // 2, which scales; "4.4" gives 4, which does not.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    int index=Build.VERSION.RELEASE.lastIndexOf(".");
                    int version=Integer.valueOf(Build.VERSION.RELEASE.substring(index + 1));
                    // Example of the scaling below: 560 becomes 21, as 560 / 26.3 is 21.29 and the
                    // cast truncates.
                    if (version < 3) {
                        // Android 4.4 releases with a last version part below 3 get scaled-down durations
                        for (int i = 0; i < pattern.length; i++) pattern[i] = (int) (pattern[i] / 26.3);
                    }

                }
                irm.transmit(frequency,pattern);
                sent = true;
                if(signalType != SignalType.REPEAT_SIGNAL)
                {
					try {
						Thread.sleep(intervalMs);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }
            } else {
                // Reached with the headset flag off and no emitter: the user sees a dialog whose
                // button does nothing, and sent stays false.
                ConfirmDialog.show(cxt,
                        cxt.getString(R.string.please_plug_in_infrared_transmitter),
                        new RemoteClickListener(this));
                Log.e("Controller", "No IR Emitter found\n");
            }
            } finally {
                transmitMonitor.release();
            }
        }

        return sent;
    }

    /**
     * plug in headset
     *
     * @param cxt
     */
    public static void plugInHeadset(Context cxt) {
        // Reports a wired headset as plugged in. Below API 16 it uses a sticky ACTION_HEADSET_PLUG
        // broadcast with state 1 through ActivityManagerNative, otherwise
        // AudioManager.setWiredDeviceConnectionState with state 1, both reached by reflection. Any
        // exception, such as a missing hidden method, is swallowed, so the call may do nothing
        // without notice.
        AudioManager mAudioManager;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                Intent intent = new Intent();
                intent.putExtra("name", "klick-headset");
                intent.putExtra("state", 1);
                intent.putExtra("microphone", 1);
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                intent.setAction(Intent.ACTION_HEADSET_PLUG);

                Class<?> ActivityManagerNative = Class
                        .forName("android.app.ActivityManagerNative");
                Method broadcastStickyIntent = ActivityManagerNative.getMethod(
                        "broadcastStickyIntent", Intent.class, String.class);
                broadcastStickyIntent.setAccessible(true);
                broadcastStickyIntent.invoke(ActivityManagerNative, intent, null);
            } else {
                mAudioManager = (AudioManager) cxt.getSystemService(Context.AUDIO_SERVICE);

                // Get the methods from the audio service
                Method setDeviceConnectionState = mAudioManager.getClass().getMethod("setWiredDeviceConnectionState",
                        new Class[]{int.class, int.class, String.class});
                setDeviceConnectionState.setAccessible(true);
                setDeviceConnectionState.invoke(mAudioManager, 8, 1, "klick-headset");
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * unplug headset
     *
     * @param cxt
     */
    public static void unplugHeadset(Context cxt) {
        // Reverses plugInHeadset with the same calls and device name but state 0; failures are
        // swallowed the same way.
        AudioManager mAudioManager;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                Intent intent = new Intent();
                intent.putExtra("name", "klick-headset");
                intent.putExtra("state", 0);
                intent.putExtra("microphone", 1);
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                intent.setAction(Intent.ACTION_HEADSET_PLUG);

                Class<?> ActivityManagerNative = Class
                        .forName("android.app.ActivityManagerNative");
                Method broadcastStickyIntent = ActivityManagerNative.getMethod(
                        "broadcastStickyIntent", Intent.class, String.class);
                broadcastStickyIntent.setAccessible(true);
                broadcastStickyIntent.invoke(ActivityManagerNative, intent, null);
            } else {
                mAudioManager = (AudioManager) cxt.getSystemService(Context.AUDIO_SERVICE);

                // Get the methods from the audio service
                Method setDeviceConnectionState = mAudioManager.getClass().getMethod("setWiredDeviceConnectionState",
                        new Class[]{int.class, int.class, String.class});
                setDeviceConnectionState.setAccessible(true);

                setDeviceConnectionState.invoke(mAudioManager, 8, 0, "klick-headset");
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Returns a new array and leaves the input as it was; e.g. {-560, 1690} becomes {560, 1690}.
     */
    private int[] absoluteValues(int[] pattern)
    {
        int[] abs = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            abs[i] = Math.abs(pattern[i]);
        }
        return abs;
    }

    /**
     * Only names starting with "AC:" are snapped, and the first substring test that matches picks
     * the table, so the order of the tests matters. A name whose table is null passes through
     * except for the last entry. Example with the table {550, 1660, 4500, 9000} and tolerance 200:
     * 1600 lies strictly between 1460 and 1860 and becomes 1660, while 600 lies within 550 ± 200
     * and becomes 550.
     */
    private int[] snapToCarrier(int[] pattern, String brandCode) {
        // per-brand nominal durations and tolerances; durations within tolerance are snapped to the nominal value
        int[] cycles=null,cfAdust=null;
        Boolean skip=false;
        if (brandCode.startsWith("AC:")) {
            if (brandCode.contains("AUX4")) {
                cycles= new int[] {   650,  700, 1980, 4500, 9000};
                cfAdust=new int[] {    25,  200,  200,  200,  200};
            } else if (brandCode.contains("GREE9")) {
                cycles= new int[] {   550, 1660, 4500, 9000};
                cfAdust=new int[] {   200,  200,  200,  200};
            } else if (brandCode.contains("GREE8")) {
                cycles= new int[] {  420, 1300, 1750, 3500};
                cfAdust=new int[] {  200,  200,  200,  200};
            } else if (brandCode.contains("GREE6")) {
                cycles= new int[] {   550, 1660, 4500, 9000};
                cfAdust=new int[] {   200,  200,  200,  200};
            } else if (brandCode.contains("CHUNLAN1")) {
                cycles= new int[] {   500,  550, 1600, 4500, 9000};
                cfAdust=new int[] {    25,  200,  200,  200,  200};
            } else if (brandCode.contains("RAYBO2")) {
                cycles= new int[] {   530,  850, 1880, 4500, 9000};
                cfAdust=new int[] {    50,  300,  300,  300,  300};
            } else if (brandCode.contains("CHANGLING2")) {
                cycles= new int[] {   530,  850, 1900, 4500, 9000};
                cfAdust=new int[] {    50,  300,  300,  300,  300};
            } else if (brandCode.contains("AUX5")) {
                cycles=null;
                cfAdust=null;
            } else if (brandCode.contains("DAIKIN3")) {
                cycles= new int[] {   460,  530, 1300, 1700, 3500};
                cfAdust=new int[] {    50,  200,  200,  200,  200};
                skip=true;
            } else if (brandCode.contains("AUX-C")) {
                cycles= new int[] {   500,  600, 1550, 4500, 8500};
                cfAdust=new int[] {    50,  200,  200,  200,  200};
            } else if (brandCode.contains("SAMSUNG1")) {
                cycles= new int[] {  350,  500, 1050, 1300, 3300};
                cfAdust=new int[] {   75,  200,   75,  200,  200};
            } else if (brandCode.contains("GALANZ(GZ_50GB)")) {
                cycles= new int[] {  330,  660, 1060, 1500,  3670};
                cfAdust=new int[] {  153,  186,  226,  200,  200};
            } else if (brandCode.contains("MITSUBISHI(09NV)")) {
                cycles= new int[] { 400, 1800, 3660};
                cfAdust=new int[] { 400,  200,  200};
            }
            if (cycles!=null) {
                for (int i = 0; i < pattern.length; i++) {
                    for (int j = 0; j < cycles.length; j++) {
                        if (cycles[j] <= 0)
                            break;
                        if (pattern[i] < (cycles[j] + cfAdust[j])
                                && pattern[i] > (cycles[j] - cfAdust[j])) {
                            // Example for the table with skip set: even-index 480 is within 460 ±
                            // 50, becomes 460, and scanning goes on; 460 is then within 530 ± 200,
                            // so it ends as 530.
                            pattern[i] =cycles[j];
                            // with skip set, an even index matching the first value keeps checking the others
                            if(!(skip&&i%2==0&&j==0))
                                break;
                        }
                    }
                }
            }
        }
        // Runs for every pattern, AC or not, and also replaces the 100000 that sendSignal puts at
        // the end of raw pulses.
        pattern[pattern.length - 1] = 200000; // ensure end of last pulse is long enough
        return pattern;
    }

    /**
     * Builds the pattern from IrDataGen when it accepts code and type, else from a space-separated
     * pulse list, and returns false when neither works. The press methods pass the stored code as
     * type, the pulse string as code and the extra code as pulse.
     */
    public boolean sendSignal(Context cxt, String type, String code, String pulse, SignalType signalType) {
        boolean sent = false;
        if (device.getType() != null && device.getType().equals("AC")) {
			// complete AC code
			String key = "AC_ID_" + (device.getId() > -1 ? device.getId().toString() : "FFFF");
			// Key is "AC_ID_" plus the device ID, e.g. "AC_ID_12", or "AC_ID_FFFF" for an ID of -1
			// or less; when nothing is stored a fixed default state is appended instead.
			String state = settingsStore.getString(key);
			if (state.equals(""))
				state = "FF 00 01 00 00 10 00 00 00 00 00";
			code += state;
		}
        // Every 'L' becomes a space, e.g. "A1L02" turns into "A1 02", before IrDataGen parses it.
        code = code.replace('L', ' ');
        int[] normalizedByCycle = null;
        int frequency = getCarrierFrequency();
        // IrDataGen's frequency replaces the 38000 default only on this path.
        if (irDataGen.generatePattern(code, type)) {
            frequency = irDataGen.getCarrierFrequency();
            normalizedByCycle =irDataGen.getPatterns();
        } else if (pulse != null && !pulse.equals("")) {
            // Split on single spaces; each token must parse as an int or NumberFormatException
            // escapes, and a single token is rejected as unusable.
            String[] pulses = pulse.split(" ");

            if (pulses.length > 1) {
                normalizedByCycle = new int[pulses.length];
                for (int i = 0; i < pulses.length; i++) {
                    normalizedByCycle[i] = Integer.parseInt(pulses[i]);
                }
                normalizedByCycle[pulses.length - 1] = 100000;
                Log.e("Controller", "Encoding " + type + " not supported, transmitted by pulses\n");
            } else {
                Log.e("Controller", "Encoding " + type + " not supported, pulses has problems\n");
                return false;
            }
        } else {
            Log.e("Controller", "Encoding " + type + " not supported, no pulses exist\n");
            return false;
        }
        // The new AC state from IrDataGen is saved before transmitting, so it is kept even when
        // transmitIr sends nothing.
        if (device.getType() != null && device.getType().equals("AC")) {
            String key = "AC_ID_" + (device.getId() > -1 ? device.getId().toString() : "FFFF");
            String state = irDataGen.getState();
            settingsStore.putString(key, state);
        }
        // type doubles as the brand code snapToCarrier matches against.
        sent = transmitIr(cxt, frequency, normalizedByCycle, signalType, type);

        return sent;
    }


    /**
     * The analytics event is logged before lookup, for unknown buttons too. true means an index
     * was found; the result of sendSignal is not checked.
     */
    public boolean pressButton(Context context, String button) {
        AnalyticsUtil.addEventParam("ButtonName", button);
        AnalyticsUtil.onEvent(context, "ActionPressButton");

        int index = indexOfButton(button);
        boolean sent = false;
        if (index >= 0) {
            if (networkMode) {
                socketSender.sendKey(button, getExtraCode(index));
            } else {
                sendSignal(context, getCode(index), getPulses(index), getExtraCode(index), SignalType.NORMAL_SIGNAL);
            }
            sent = true;
        } else {
            // When the language is ZH and RemoteRegistry.englishNames maps the name, the lookup is
            // retried with the English name, and this retry always goes out as IR, even in network
            // mode.
            if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")
                    && RemoteRegistry.englishNames.containsKey(button)) {
                index = indexOfButton(RemoteRegistry.englishNames.get(button));
                if (index >= 0) {
                    sendSignal(context, getCode(index), getPulses(index),getExtraCode(index), SignalType.NORMAL_SIGNAL);
                    return true;
                }
            }
        }
        return sent;
    }

    /**
     * Sends a held key: one frame with no pause after it, no analytics and no language fallback.
     */
    public boolean repeatButton(Context context, String button)
    {
        int index = indexOfButton(button);
        boolean sent = false;
        if (index >= 0) {
            if(networkMode){
                socketSender.sendKey(button, getExtraCode(index));
            }
            else {
                sendSignal(context, getCode(index), getPulses(index),getExtraCode(index), SignalType.REPEAT_SIGNAL);
            }
            sent = true;
        }
        return sent;
    }

    /**
     * Always sends by IR, whatever networkMode says, using repeatCount frames.
     */
    public boolean pressPower(Context context, String button)
    {

        AnalyticsUtil.addEventParam("ButtonName", button);
        AnalyticsUtil.onEvent(context, "ActionPressButton");
        int index = indexOfButton(button);
        boolean sent = false;
        if (index >= 0) {
            sendSignal(context, getCode(index), getPulses(index), getExtraCode(index), SignalType.POWER_SIGNAL);
            sent =  true;
        }//按键没有命中
        return sent;
    }


    /**
     * Same key scheme as sendSignal; an empty result is what sendSignal treats as no saved state.
     */
    public String getSavedAcCode() {
        String key = "AC_ID_" + (device.getId() > -1 ? device.getId().toString() : "FFFF");
        return settingsStore.getString(key);
    }

    /**
     * Each enable builds a new TcpKeySender; disabling keeps the old one but stops using it.
     */
    public void setNetworkMode(boolean networkMode, String hostname) {
        this.networkMode = networkMode;
        if(this.networkMode) {
            socketSender = new TcpKeySender(hostname);
        }
    }

    /**
     * The stored text is what sendSignal appends to the next AC code for this device.
     */
    public void saveAcCode(String code) {
        String key = "AC_ID_" + (device.getId() > -1 ? device.getId().toString() : "FFFF");
        settingsStore.putString(key, code);
    }

    static {
        // Runs once at class load, before any constructor, so no instance sees a null store or
        // monitor.
        settingsStore = new PreferenceStore();
        transmitMonitor = new Mutex();
    }
}
