// Stand-in for the iFlytek speech SDK's dictation dialog (no registry serves it). There is no speech
// engine here: the dialog asks for the sentence as text (field android.R.id.input, typed in a run or set
// by a test) and, on OK (android.R.id.button1),
// delivers it as the SDK's result JSON ({"sn":1,"ls":true,"ws":[{"cw":[{"w":...}]}]}).
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog implements View.OnClickListener {
	private RecognizerDialogListener listener;
	private final EditText sentence;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		setTitle("Say (type) a command");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		sentence = new EditText(context);
		sentence.setId(android.R.id.input);
		layout.addView(sentence);
		Button ok = new Button(context);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
		if (initListener != null) {
			initListener.onInit(ErrorCode.SUCCESS);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		sentence.setText("");
		super.show();
	}

	@Override
	public void onClick(View v) {
		String text = sentence.getText().toString().trim();
		dismiss();
		if (listener == null) {
			return;
		}
		if (text.isEmpty()) {
			listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "No speech"));
			return;
		}
		try {
			JSONObject word = new JSONObject().put("w", text);
			JSONObject segment = new JSONObject().put("cw", new JSONArray().put(word));
			JSONObject result = new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(segment));
			listener.onResult(new RecognizerResult(result.toString()), true);
		} catch (JSONException e) {
			listener.onError(new SpeechError(-1, e.getMessage()));
		}
	}
}
