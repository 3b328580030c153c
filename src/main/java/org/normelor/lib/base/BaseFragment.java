/*
 * Base for android.app fragments hosted in a FragmentActivity, with the same hook order as the
 * activity bases plus fragment switching helpers. onAttach stores the host, and onCreateView
 * inflates contentView into an AndQuery built on that host. onViewCreated saves the view as root
 * before calling findViewsById, initValue and initListener, so the find helpers only work from
 * then on. Page start and end go to MobclickAgent in onResume and onPause. Transactions use the
 * host's framework FragmentManager, and activity launches go through the host with its class name
 * in the "fromActivity" extra.
 */
package org.normelor.lib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.normelor.lib.R;
import org.normelor.lib.aquery.AndQuery;
import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;

/**
 * Fragment基类
 */
@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {
    private FragmentActivity activity;
    public View root;
    public AndQuery aq;

	/**
	 * Runs after onAttach, so Activity() is already set when the AndQuery is built; attachToRoot
	 * is false, so the container only supplies layout parameters.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 读取布局
        aq = new AndQuery(Activity(),inflater.inflate(contentView(), container,false));
        return aq.getView();
	}

	/**
	 * The host must be a FragmentActivity or the cast below throws ClassCastException; the stored
	 * host backs Activity(), app() and every transaction helper.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 保存当前进入Fragment的activity
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	/**
	 * 设置布局
	 * 
	 * @return
	 */
	public abstract int contentView();

	public String getTitle() {
		return "";
	}

    public abstract void findViewsById();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // root must be set before the hooks, because findTextView and the other find helpers read
        // it.
        root = view;
        findViewsById();
        initValue();
        initListener();
    }

	public abstract void initValue();

	public abstract void initListener();

	public void hideSoftInput() {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the host's focused view; with no focus the null dereference is caught and
			// nothing happens.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}

	/**
	 * 获取android.content.Context
	 */
	public Application app() {
		return activity.getApplication();
	}

	public FragmentActivity Activity() {
		return activity;
	}

	public FragmentManager FragmentManager() {
		return Activity().getFragmentManager();
	}

    public TextView findTextView(int id) {
        return (TextView) root.findViewById(id);
    }

    public Button findButton(int id) {
        return (Button) root.findViewById(id);
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public ListView findListView(int id) {
        return (ListView) root.findViewById(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) root.findViewById(id);
    }


	
	public void hide() {
		FragmentManager().beginTransaction().hide(this).commit();
	}

	public void show() {
		FragmentManager().beginTransaction().show(this).commit();
	}
	
	public void changeFragment(int resId, Fragment to) {
		if (to == null)
			return;

		FragmentTransaction ft = FragmentManager().beginTransaction();
		
		  // The four animators are enter, exit, pop enter and pop exit, so going back plays the
		  // reverse slide.
		  ft.setCustomAnimations(R.animator.slide_fragment_horizontal_right_in,R.animator.slide_fragment_horizontal_left_out,R.animator.slide_fragment_horizontal_left_in,R.animator.slide_fragment_horizontal_right_out);
		// Putting the replace on the back stack lets backToLastFragment or the back key restore
		// the fragment it replaced.
		ft.addToBackStack(null);
		ft.replace(resId, to);
		ft.commit();
		
	}

	public void changeFragment(int resId, Fragment to, int anim) {
		if (to == null)
			return;

		FragmentTransaction ft = FragmentManager().beginTransaction();

        // Hands the transaction, this fragment, to and resId to FragmentTransactionExtended, which
        // adds the anim transition and commits.
        FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(Activity(), ft,this, to, resId);

        fragmentTransactionExtended.addTransition(anim);
        fragmentTransactionExtended.commit();

	}

	public void backToLastFragment() {
		try {
			// Any exception from popBackStack is ignored.
			Activity().getFragmentManager().popBackStack();
		} catch (Exception e) {
		}
	}

	@Override
	public void startActivity(Intent i) {
		// The launch goes through the host, and the extra holds the host activity's class name,
		// not the fragment's.
		i.putExtra("fromActivity", Activity().getClass().getName());
		Activity().startActivity(i);
	}

	public void startActivity(Class<?> cls) {
		Intent intent = new Intent(Activity(), cls);
		intent.putExtra("fromActivity", Activity().getClass().getName());
		Activity().startActivity(intent);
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
		Intent intent = new Intent(Activity(), cls);
		intent.putExtra("fromActivity", Activity().getClass().getName());
		Activity().startActivityForResult(intent, requestCode);
	}

}
