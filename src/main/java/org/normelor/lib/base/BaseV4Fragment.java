/*
 * Abstract base for support-library fragments that inflates the subclass's layout into an AndQuery
 * wrapper. Once the view exists, it stores the view as root and calls findViewsById, initValue and
 * initListener in that order, so subclasses can look up views before setting values or listeners.
 * The host activity captured in onAttach backs the helpers for fragment transactions, the soft
 * keyboard and starting activities. onResume and onPause report page start and end to
 * MobclickAgent under the concrete subclass's class name.
 */
package org.normelor.lib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

@SuppressLint("NewApi")
public abstract class BaseV4Fragment extends Fragment {

    /**
     * Null until onAttach runs, so every helper that goes through Activity() needs the fragment to
     * be attached first.
     */
    private FragmentActivity activity;// 当前Activity的引用
    public AndQuery aq;// 负责处理所有Ui
    public View root;// 最外层View

    public abstract int contentView();// 取得ContentViewID

    public abstract void findViewsById();// 寻找控件

    public abstract void initValue();// 初始化变量

    public abstract void initListener();// 初始化监听事件

    /**
     * 返回Fragment的Title
     */
    public String getTitle() {
        return "";
    }

    /**
     * 获取当前Activity
     */
    public FragmentActivity Activity() {
        return activity;
    }

    public Application app() {
        return Activity().getApplication();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a FragmentActivity, whose support
        // FragmentManager the transaction helpers use.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        aq = new AndQuery(Activity(), inflater.inflate(contentView(), container, false));
        return aq.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    /**
     * root stays null until this runs, so the find helpers throw NullPointerException if called
     * earlier.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.root = view;
        findViewsById();
        initValue();
        initListener();
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public Button findButton(int id) {
        return (Button) root.findViewById(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) root.findViewById(id);
    }

    public TextView findTextView(int id) {
        return (TextView) root.findViewById(id);
    }

    public ListView findListView(int id) {
        return (ListView) root.findViewById(id);
    }

    /**
     * 切换fragment
     */
    public void changeFragment(int layoutResID, Fragment fragmentBase) {
        if (fragmentBase != null) {
            FragmentTransaction transaction = FragmentManager().beginTransaction();
            // The first two animations play on the forward replace, and the last two play when
            // this entry is popped off the back stack.
            transaction.setCustomAnimations(R.animator.slide_fragment_horizontal_right_in, R.animator.slide_fragment_horizontal_left_out,
                    R.animator.slide_fragment_horizontal_left_in, R.animator.slide_fragment_horizontal_right_out);
            // Recording the replace on the back stack is what lets backToLastFragment or the back
            // key undo it.
            transaction.addToBackStack(null);
            transaction.replace(layoutResID, fragmentBase);
            transaction.commit();
        }
    }

    /**
     * 返回上一个Fragment
     */
    public void backToLastFragment() {
        // Any exception is swallowed, so the caller gets no sign that the pop failed.
        try {
            FragmentManager().popBackStack();
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏Fragment
     */
    public void hide() {
        FragmentManager().beginTransaction().hide(this).commit();
    }

    /**
     * 显示Fragment
     */
    public void show() {
        FragmentManager().beginTransaction().show(this).commit();
    }

    /**
     * 获取FragmentManager
     */
    public FragmentManager FragmentManager() {
        return Activity().getSupportFragmentManager();
    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInput() {
        // getCurrentFocus() returns null when no view has focus, and the resulting
        // NullPointerException is swallowed, so nothing happens then.
        try {
            InputMethodManager imm = (InputMethodManager) Activity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Activity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public void startActivity(Intent intent) {
        intent.putExtra("fromActivity", Activity().getClass().getName());
        Activity().startActivity(intent);
    }

    /**
     * Builds an explicit Intent for the given class and adds the same "fromActivity" extra as the
     * Intent overload.
     */
    public void startActivity(Class<?> activity) {
        Intent intent = new Intent(Activity(), activity);
        intent.putExtra("fromActivity", Activity().getClass().getName());
        Activity().startActivity(intent);
    }

    public void startActivityForResult(Class<?> activity, int requestCode) {
        Intent intent = new Intent(Activity(), activity);
        intent.putExtra("fromActivity", Activity().getClass().getName());
        // The host activity starts the request, so the result arrives in the activity's
        // onActivityResult with this requestCode.
        Activity().startActivityForResult(intent, requestCode);
    }
}
