/*
 * Base FragmentActivity that runs the same onCreate hook order as the plain activity base and adds
 * helpers for android.app fragments in container views. Each transaction helper gets the framework
 * manager through FragmentManager(), builds one transaction and commits it at once. fragmentList
 * records fragments placed by the add and replace helpers: add appends, replace clears it down to
 * the new fragment, and remove leaves it unchanged. MobclickAgent is told of resume and pause, and
 * the startActivity helpers tag intents with this class name for isComeTheActivity.
 */
package org.normelor.lib.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.normelor.lib.aquery.AndQuery;
import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;

/**
 * FragmentActivity基类
 */
@SuppressLint("NewApi")
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Order follows the add calls; after a replace it holds only the replacing fragment.
     */
    public ArrayList<Fragment> fragmentList =  new ArrayList<Fragment>();
    protected AndQuery aq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        aq = new AndQuery(this);
        // The layout is set before findViewsById so lookups there find the inflated views.
        setContentView(contentView());
        findViewsById();
        initValue();
        initListener();
    }

    protected Application app() {
        return getApplication();
    }

	// ///////////////////////////////
	// Fragment 管理
	// ///////////////////////////////
	/**
	 * 将fragment添加到相应容器
	 * 
	 * @param fragmentId
	 *            : fragment的容器rid
	 * @param fragment
	 *            : 要更换的fragment
	 */
	public void addFragmentToContainer(int fragmentId, Fragment fragment) {
			// A null fragment is ignored without touching the list or starting a transaction.
			if (fragment == null)
				return;
			fragmentList.add(fragment);
			FragmentTransaction ft = FragmentManager().beginTransaction();
			ft.add(fragmentId, fragment);
			ft.commit();
	}

	/**
	 * 将使用replace方式将fragment添加到相应容器(无动画)
	 * 
	 * @param fragmentId
	 *            : fragment的容器rid
	 * @param fragment
	 *            : 要更换的fragment
	 */
	public void replaceFragmentToContainer(int fragmentId, Fragment fragment) {
		
			if (fragment == null)
				return;
			// 指定当前实例
			
			fragmentList.clear();
			
			// The list was just cleared, so after any replace it holds one entry: [A, B] becomes
			// [C].
			fragmentList.add(fragment);
			
			// 开始更新
			FragmentTransaction ft = FragmentManager().beginTransaction();
			// 替换当前Fragment 父容器中的内容
			ft.replace(fragmentId, fragment);
			
			ft.commit();
		
	}

	/**
	 * 将使用replace方式将fragment添加到相应容器(无动画)
	 * 
	 * @param fragmentId
	 *            : fragment的容器rid
	 * @param fragment
	 *            : 要更换的fragment
	 * @param idvTag
	 *            : fragment的tag
	 */
	public void replaceFragmentToContainer(int fragmentId, Fragment fragment,
			String idvTag) {
			// The tag lets the fragment be found later with findFragmentByTag on the same
			// framework manager.
			if (fragment == null)
				return;
			// 指定当前实例
			
			fragmentList.clear();
			
			fragmentList.add(fragment);
			
			// 开始更新
			FragmentTransaction ft = FragmentManager().beginTransaction();
			// 替换当前Fragment 父容器中的内容
			ft.replace(fragmentId, fragment, idvTag);
			ft.commit();
		
	}

	/**
	 * 将fragment替换出相应的容器
	 * 
	 * @param fragment
	 *            : 要更换的fragment
	 */
	public void removeFragment(Fragment fragment) {
		
			if (fragment == null)
				return;

			FragmentTransaction ft = FragmentManager().beginTransaction();
			ft.remove(fragment);
			ft.commit();
		
	}
	
	/**
	 * Argument order is to, then from: from is hidden and to is shown in one transaction, and both
	 * stay attached, keeping their views and state.
	 */
	public void changeFragment(Fragment to, Fragment from) {
		FragmentTransaction ft = FragmentManager().beginTransaction();
		ft.hide(from);
		ft.show(to);
		ft.commit();
	}

	/**
	 * 将fragment替换出相应的容器
	 * 
	 * @param resId
	 *            : fragment的容器rid
	 * @param to
	 *            : 要更换的fragment
	 */
	public void changeFragment(int resId, Fragment to) {
			if (to == null)
				return;

        FragmentTransaction ft = FragmentManager().beginTransaction();

        // Uses the platform fade and, unlike the BaseFragment version, does not add to the back
        // stack, so back does not bring the old fragment back.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

			ft.replace(resId, to);
			ft.commit();
	}
	
	/**
	 * 切换Fragment
	 * 
	 * @param resId
	 *            : fragment的容器rid
	 * @param to
	 *            : 要更换的fragment
	 */
	public void changeFragment(int resId, Fragment from, Fragment to, int transition) {
		// Only from is checked for null; to is passed on as given.
		if (from == null)
			return;
		FragmentTransaction ft = FragmentManager().beginTransaction();
		FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
                this, ft, from, to, resId);
        fragmentTransactionExtended.addTransition(transition);
        fragmentTransactionExtended.commit();

	}
	/**
	 * 切换Fragment
	 * 
	 * @param resId
	 *            : fragment的容器rid
	 * @param to
	 *            : 要更换的fragment
	 */
	public void changeFragment(int resId, Fragment from, Fragment to) {
		// Defaults the transition to SLIDE_HORIZONTAL.
		changeFragment(resId, from, to, FragmentTransactionExtended.SLIDE_HORIZONTAL);

	}
	
	public FragmentManager FragmentManager() {
		// Returns the framework android.app manager, not the support one, matching the
		// android.app.Fragment type every helper here takes.
		return getFragmentManager();
	}

	public Fragment findFragmentById(int id) {
		return FragmentManager().findFragmentById(id);
	}

	/**
	 * 设置布局
	 * 
	 * @return
	 */
	protected abstract int contentView();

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
	 * 设置全屏
	 */
    public void setFullscreen() {
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 隐藏键盘入口
     */
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null with no focused view; the exception is swallowed, so
            // the call then does nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {}
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike BaseActivity, no page start or end is sent here; BaseFragment sends those for its
		// fragments.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 是否启动该Activity 通过getIntent获取activity页面名来判断！
	 * 
	 * @param cls
	 *            :当前的activity
	 * @return 是否启动activity
	 */
	public boolean isComeTheActivity(Class<?> cls) {
		// True only when the extra equals cls.getName(): if A called startActivity(B.class), B's
		// isComeTheActivity(A.class) is true and any other class gives false.
		if (!getIntent().hasExtra("fromActivity")) {
			return false;
		} else if (cls.getName()
          .equals(getIntent().getStringExtra("fromActivity")))
			return true;
		else
			return false;

	}

	/**
	 * 开始activity
	 * 
	 * @param cls
	 *            ：要跳转的activity
	 */
	public void startActivity(Class<?> cls) {
		// 使用简单的方式、 将要跳转的activity的intent 完成
		Intent intent = new Intent(this, cls);
		// Stores this class name for the started activity's isComeTheActivity check.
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
		// 使用简单的方式、 将要跳转的activity的intent 完成
		Intent intent = new Intent(this, cls);
		intent.putExtra("fromActivity", getClass().getName());
		startActivityForResult(intent, requestCode);
	}

    public Message getMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    public Intent intent(Class<?> cls) {
        return new Intent(this, cls);
    }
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
}
