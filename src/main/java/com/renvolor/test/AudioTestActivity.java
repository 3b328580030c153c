/*
 * Audio test screen that plays a sine or square tone at a typed frequency and stops it, with a
 * seek bar for sine volume. initViews must run after setContentView, because it looks its views up
 * in the audio_test layout. The players, input fields and volume are package-visible, so the click
 * and seek-bar listeners in this package read and replace them directly.
 */
package com.renvolor.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;

public class AudioTestActivity extends Activity {
	EditText sineInput,squareInput;
	SineWavePlayer sinePlayer;
	SquareWavePlayer squarePlayer;
	private Button playSquareButton,playSineButton,stopButton;
	/**
	 * Volume percentage from 0 to 100, written by the seek bar and read when a new sine player is
	 * built; it starts at 90.
	 */
	int volume = 90;
	TextView volumeText;
	private SeekBar volumeSeekBar;

	public void initViews(){
		playSineButton = (Button)findViewById(R.id.button_audioTest_playSine);
		playSquareButton = (Button)findViewById(R.id.button_audioTest_playSquare);
	    sineInput = (EditText)findViewById(R.id.editTextSine);
	    squareInput = (EditText)findViewById(R.id.editTextSquare);
	    stopButton = (Button)findViewById(R.id.button_audioTest_stop);
	    playSquareButton.setOnClickListener(new SquareClickListener(this));
		playSineButton.setOnClickListener(new SineClickListener(this));
		stopButton.setOnClickListener(new AudioStopClickListener(this));
		volumeText = (TextView)findViewById(R.id.audiotest_current_volume);
		volumeText.setText("Power:" + volume);
		volumeSeekBar = (SeekBar)findViewById(R.id.audiotest_seekBar_volume_change);
		volumeSeekBar.setMax(100);
		volumeSeekBar.setProgress(volume);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_test);
		initViews();
	}

}
