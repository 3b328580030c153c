/*
 * Runs a floating voice button over other apps and turns speech into remote actions. A click
 * starts a cloud recognizer dialog; partial results are merged by segment number, and the final
 * text is cleaned of filler words and punctuation, matched against a grammar loaded from assets,
 * and its captured slots either open a device screen or key a channel number into the first
 * set-top box. The window manager, layout params and views are shared with the touch listener,
 * which moves the button as it is dragged.
 */
package com.renvolor.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.data.InputSource;
import com.renvolor.data.api.ApiClient;
import com.renvolor.device.BaseDeviceActivity;
import com.renvolor.hardware.RemoteController;
import com.renvolor.util.GrammarNode;
import com.renvolor.util.GrammarParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceService extends Service {
	
	private SpeechRecognizer recognizer;
	
	/**
	 * Cloud engine; the same value is set on the recognizer each time a session is configured.
	 */
	private String engineType = SpeechConstant.TYPE_CLOUD;
	
	private RecognizerDialog recognizerDialog;
	
	// 按 sn 保存各段识别结果，保持插入顺序
	private HashMap<String, String> results = new LinkedHashMap<String, String>();
	
	/**
	 * Filled once in onCreate from the grammar.txt asset, and used by handleCommand to match
	 * cleaned text to a rule.
	 */
	GrammarParser grammarParser = new GrammarParser();
	private InitListener initListener = new VoiceInitListener(this);
	private RecognizerDialogListener dialogListener = new VoiceDialogListener(this);
	private RecognizerListener recognizerListener = new VoiceRecognizerListener(this);
	
	/**
	 * Stores this result's text under its segment number and returns all stored texts joined in
	 * first-insert order. Sending the same number again replaces that text but keeps its position;
	 * if parsing fails, the text is stored under a null key.
	 */
	String accumulateResult(RecognizerResult result) {
		String text = extractText(result.getResultString());
		String sn = null;
		
		try {
			JSONObject resultJson;

			resultJson = new JSONObject(result.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		results.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : results.keySet()) {
			resultBuffer.append(results.get(key));
		}

		return resultBuffer.toString();
	}

	/**
	 * Joins the first candidate word of each entry in the ws array; for example, ws entries with
	 * words 打开 and 电视 give 打开电视. Any parse error prints a stack trace and returns the words
	 * gathered so far.
	 */
	public static String extractText(String json) {
		StringBuffer ret = new StringBuffer();
		
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);

			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// 只取第一个候选结果
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return ret.toString();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
	
		super.onCreate();
		Log.i("VoiceService","onCreate");

		// The button is added before the recognizer is made; a missing or unreadable grammar asset
		// is ignored, which leaves the parser without the asset's rules.
		initFloatButton();
		initRecognizer();
		
		try {
			InputStream fileInputStream = getAssets().open("grammar.txt");
			grammarParser.load(fileInputStream);
		} catch (IOException e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	
		// The overlay is only removed if it was created, because it stays in the window manager
		// until removed.
		if(floatView != null)
		{
			windowManager.removeView(floatView);
		}
	}

	/**
	 * These four are package-visible so that VoiceTouchListener can move the overlay and change
	 * the button image.
	 */
	WindowManager windowManager;
	LayoutParams layoutParams;
	LinearLayout floatView;
	ImageButton voiceButton;
	
	/**
	 * Adds the button layout as a phone-type overlay window at x 0, y 152 from the top left, sized
	 * to its content. Not focusable, so key input still goes to the app underneath.
	 */
	@SuppressLint("InflateParams")
	private void initFloatButton() {
		layoutParams = new LayoutParams();
		windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
		layoutParams.type = LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		
		layoutParams.x = 0;
		layoutParams.y = 152;
		
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;

		floatView = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.float_voice_btn, null);
		windowManager.addView(floatView, layoutParams);
		
		voiceButton = (ImageButton) floatView.findViewById(R.id.voice_btn);

		// Measures with no limits so the button's measured width and height are known before any
		// drag, as the touch listener centres the view with them.
		floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		
		voiceButton.setOnTouchListener(new VoiceTouchListener(this));
		voiceButton.setOnClickListener(new VoiceClickListener(this));
	}
	
	/**
	 * Opens the screen for the first source from the room lookup whose localized name equals the
	 * spoken brand and whose localized type equals the spoken device; no match, or no intent for
	 * that source, does nothing.
	 */
	private void openDevice(String room, String device, String manufacturer) {
		
		List<InputSource> sources = RemoteRegistry.getDevicesByBrand(room);
		InputSource target = null;
		
		for(int i = 0; i < sources.size(); i++) {
			InputSource source = sources.get(i);
			if(source.getLocalizedName().equals(manufacturer) && source.getLocalizedType().equals(device)) {
				target = source;
				break;
			}
		}
		
		if (target != null) {
			Intent intent = BaseDeviceActivity.createIntentForDevice(target, VoiceService.this.getBaseContext());
			if (intent != null) {
				// A new task is required because the activity is started from a service context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}

	/**
	 * Presses the spoken channel's number on the first set-top box, digit by digit as the guide's
	 * channelChange does. The number comes from the programme server's channel list for the box,
	 * where a channel may carry 高清 after the spoken name.
	 */
	private void watchChannel(String channel) {
		InputSource cable = null;
		List<InputSource> sources = RemoteRegistry.getDevices();
		// The loop stops at the first source of type CABLE.
		for (int i = 0; sources != null && i < sources.size() && cable == null; i++) {
			if (sources.get(i).getType().equals("CABLE")) {
				cable = sources.get(i);
			}
		}
		if (cable == null || channel == null) {
			Toast.makeText(VoiceService.this, R.string.please_add_cable, Toast.LENGTH_SHORT).show();
			return;
		}
		// A numeric box name is used as the region code; any other name falls back to CHINA.
		String region = RemoteRegistry.isNumeric(cable.getName()) ? cable.getName() : "CHINA";
		Calendar now = Calendar.getInstance();
		// Asks for programmes in a zero-length window at the current time, and each entry is read
		// as number/name.
		List<String> channels = new ApiClient().getProgramsBetween(region, cable.getBaseCode(), now, now, null);
		for (String entry : channels) {
			String[] fields = entry.split("/");
			if (fields.length < 2 || !fields[1].replace("高清", "").equals(channel) || fields[0].isEmpty()
					|| !RemoteRegistry.isNumeric(fields[0])) {
				continue;
			}
			int number = Integer.parseInt(fields[0]);
			// A three-digit channel raises the box's digit count, as in the guide; 5 with two
			// digits is sent as 0, 5.
			if (number > 99 && cable.getChannelDigit() < 3) {
				cable.setChannelDigit(3);
			}
			// With 5 and digit count 2, digits is 2 and padded is "005", so the substring "05"
			// sends 0 then 5; with 123, all three digits are sent; a digit count above 3 is capped
			// at 3.
			int digits = number > 99 ? 3 : Math.min(cable.getChannelDigit(), 3);
			String padded = String.format(Locale.US, "%03d", number);
			RemoteController controller = new RemoteController(cable);
			for (char digit : padded.substring(3 - digits).toCharArray()) {
				controller.pressButton(RemoteRegistry.appContext, String.valueOf(digit));
				try {
					// The box's configured interval is waited after each digit so that the box
					// registers separate key presses.
					Thread.sleep(cable.getActiveSettings().getIntervalMs());
				} catch (InterruptedException e) {
				}
			}
			// Boxes whose code contains this operator name also get a RETURN after the digits.
			if (cable.getCode().contains("东方有线")) {
				controller.pressButton(RemoteRegistry.appContext, "RETURN");
			}
			// Only the first matching entry is keyed; the failure toast below shows only when no
			// entry matched.
			return;
		}
		Toast.makeText(VoiceService.this, "无法识别 频道: " + channel, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Removes pronouns and filler words, then punctuation, so for example 我想要打开电视。 becomes 打开电视
	 * before grammar matching.
	 */
	private String cleanCommand(String text) {
		// 去除语气助词和赘词
		String[] arr = new String[] {"我", "你", "他", "她", "它", "想要", "要", "想", "了"};
		for (int i = 0; i < arr.length; i++) {
			// These words have no regex special characters, so replaceAll removes every plain
			// occurrence.
			text = text.replaceAll(arr[i], "");
		}
		
		//去除标点
		String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(text);
		text = matcher.replaceAll("");
		return text;
	}
	
	private void initRecognizer() {
		// Both objects use the application context and report init through the same listener.
		recognizer = SpeechRecognizer.createRecognizer(RemoteRegistry.appContext, initListener);
		recognizerDialog = new RecognizerDialog(RemoteRegistry.appContext, initListener);
	}
	
	private void configureRecognizer() {
		
		// Clearing all parameters first keeps values from an earlier session from carrying over.
		recognizer.setParameter(SpeechConstant.PARAMS, null);
		recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
		recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
		recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
		// Silence limits of 4000 ms before speech and 1000 ms after it.
		recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
		recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
		// Punctuation is turned on in results; cleanCommand strips it again before matching.
		recognizer.setParameter(SpeechConstant.ASR_PTT, "1");

		recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// The recorded audio is written as a wav file under msc on external storage.
		recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	void handleCommand(String text) {
	
		String cleaned = cleanCommand(text);
		
		GrammarNode rule = grammarParser.findRule(cleaned);
		
		if (rule == null) {
			// The toast shows the raw recognised text rather than the cleaned one.
			Toast.makeText(VoiceService.this, "无法识别 指令: " + text, Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> captures = new HashMap<String, String>();
			collectSlots(rule, captures);
			
			// The captured slots are shown for every matched rule; rules other than the two below
			// only show this toast.
			Toast.makeText(VoiceService.this, captures.toString(), Toast.LENGTH_SHORT).show();
			
			String ruleName = rule.getName();
			
			if(ruleName.equals("OPEN_DEVICE")) {
				openDevice(captures.get("ROOM"), captures.get("DEVICE"), captures.get("BRAND"));
			} else if(ruleName.equals("WATCH_TV_CHANNEL")) {
				watchChannel(captures.get("CHANNEL"));
			}
		}
	}
	
	final void startListening() {
		configureRecognizer();
		
		// Segments from the previous session are cleared so they do not prefix the new result.
		results.clear();
		
		recognizerDialog.setListener(dialogListener);
		recognizerDialog.show();
	}
	
	/**
	 * Walks the matched tree depth first and stores each non-terminal's captured text under its
	 * name. Terminals end the walk, and the root, names starting with $ and nodes with no capture
	 * are skipped; a name seen again later overwrites the earlier value.
	 */
	public void collectSlots(GrammarNode rule, Map<String, String> slots) {
		if(rule.isTerminal())
			return;

		String ruleName = rule.getName();
		
		if(!ruleName.startsWith("$") && rule.getParent() != null && rule.getCaptured()!=null){
			slots.put(ruleName, rule.getCaptured());
		}

		List<GrammarNode> children = rule.getChildren();
		if(children!=null&&children.size()>0){
			for(int i = 0; i < children.size(); i++){
				GrammarNode child = children.get(i);
				collectSlots(child, slots);
			}
		}
    }
}
