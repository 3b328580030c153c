/*
 * Base activity that runs one fixed setup sequence and adds helpers for launching activities,
 * finding typed views and hiding the keyboard. onCreate calls my.sw with this activity, builds an
 * AndQuery bound to it and sets the layout from contentView. It then calls findViewsById,
 * initValue and initListener in that order, so views found in the first hook are ready for the
 * other two. onResume and onPause report page start and end to MobclickAgent under the concrete
 * class name. The startActivity helpers write the caller's class name into the "fromActivity"
 * extra that isComeTheActivity reads.
 */
package org.normelor.lib.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.normelor.lib.aquery.AndQuery;

import tuai.me.api.ww.my;

/**
 * Activity父类
 */
public abstract class BaseActivity extends Activity {
    /**
     * Null until onCreate runs; it is created before setContentView, so every setup hook can use
     * it.
     */
    public AndQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		my.sw(this);
		aq = new AndQuery(this);
		// The layout must be set before findViewsById runs, or lookups in that hook return null.
		setContentView(contentView());
		findViewsById();
		initValue();
		initListener();
	}

    public Application app() {
        return getApplication();
    }

	// onResume
	@Override
	protected void onResume() {
		super.onResume();
		// Page start is reported before the session resume, and onPause mirrors this with page end
		// before pause.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	// onPause
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	public Activity getActivity() {
		return this;
	}

	public void startActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		// Stores this activity's concrete class name so the started activity can check its caller
		// with isComeTheActivity.
		intent.putExtra("fromActivity", getClass().getName());
		startActivity(intent);
	}

	/**
	 * 开始activity带返回值
	 * 
	 * @param cls
	 *            ：要跳转的activity
	 * @param requestCode
	 *            :请求码
	 */
	public void startActivityForResult(Class<?> cls, int requestCode) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("fromActivity", getClass().getName());
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 是否接收到启动的Activity
	 * 
	 * @param cls
	 *            :已启动的activity
	 * @return 是否是该启动activity
	 */
	public boolean isComeTheActivity(Class<?> cls) {
		// True only when the extra exists and equals cls.getName(): after A calls
		// startActivity(B.class), B's isComeTheActivity(A.class) is true and any other class gives
		// false.
		if (!getIntent().hasExtra("fromActivity"))
			return false;
		else if (cls.getName().equals(getIntent().getStringExtra("fromActivity")))
			return true;
		else
			return false;
	}

	/**
	 * 设置布局
	 * 
	 * @return
	 */
	public abstract int contentView();

	/**
	 * 绑定资源
	 */
	public abstract void findViewsById();

	/**
	 * 初始化变量
	 */
	public abstract void initValue();

	/**
	 * 初始化事件
	 */
	public abstract void initListener();

    /**
     * These casts throw ClassCastException if the id belongs to another view type, and return null
     * when no view has that id.
     */
    public EditText findEditText(int id) {
        return (EditText) findViewById(id);
    }

    public TextView findTextView(int id) {
        return (TextView) findViewById(id);
    }

    public ListView findListView(int id) {
        return (ListView) findViewById(id);
    }

    public Button findButton(int id) {
        return (Button) findViewById(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findViewById(id);
    }

    public void setFullscreen() {
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when nothing has focus; the exception that follows is
            // swallowed, so the call then does nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {}
    }

    public Message getMessage(int what, Object obj) {
        // Only what and obj are set, ready to hand to a Handler.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    public Intent intent(Class<?> cls) {
        return new Intent(this, cls);
    }

}
