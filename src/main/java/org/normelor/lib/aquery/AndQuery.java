/*
 * Wraps the Android Query base class with shortcut HTTP calls that fetch a file or JSON, or send a
 * map or raw string as the body, plus helpers that fill views from a stored JSON object. Call
 * object() before text(int, String), which otherwise does nothing. Both text helpers act on the
 * view last chosen by id().
 */
package org.normelor.lib.aquery;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import com.androidquery.AbstractAQuery;
import com.androidquery.callback.AjaxCallback;

public class AndQuery extends AbstractAQuery<AndQuery> {

	/**
	 * Set by object() and read by text(int, String); it stays null until object() is called.
	 */
	private JSONObject object;

	public AndQuery(Activity act) {
		super(act);
	}

	public AndQuery(Activity act, View root) {
		super(act, root);
	}

	public AndQuery(Context context) {
		super(context);
	}

	public AndQuery(View root) {
		super(root);
	}

	/**
	 * expire is passed unchanged to the base ajax call as the cache expiry.
	 */
	public AndQuery ajaxFile(String url, long expire, AjaxCallback<File> callback) {
		return ajax(url, File.class, expire, callback);
	}

	public AndQuery ajaxJson(String url, long expire, AjaxCallback<JSONObject> callback) {
		return ajax(url, JSONObject.class, expire, callback);
	}

	/**
	 * 根据参数params来访问url
	 * 
	 * @param url
	 *            请求地址
	 * @param body
	 *            请求参数
	 * @param callback
	 *            JSON回调
	 */
	public AndQuery ajaxJson(String url, Map<String, ?> body, AjaxCallback<JSONObject> callback) {
		return ajax(url, body, JSONObject.class, callback);
	}

	public AndQuery ajaxJson(String url, AjaxCallback<JSONObject> callback) {
		return ajax(url, JSONObject.class, callback);
	}

	public AndQuery ajaxJsonString(String url, String str, AjaxCallback<JSONObject> callback) {
		Map map = new HashMap<String, Object>();
		try {
			// the string is sent as the raw request body
			map.put("%entity", new StringEntity(str, "utf-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return ajax(url, map, JSONObject.class, callback);

	}

	/***
	 * 提供一个object
	 * 
	 * @param object
	 *            用于text(int, String)取值的JSON对象
	 */
	public AndQuery object(JSONObject object) {
		this.object = object;
		return this;
	}

	/**
	 * 从object中获取key字段，设置到id对应的视图上
	 * 
	 * @param id
	 *            视图id
	 * @param key
	 *            object中的字段名
	 */
	public AndQuery text(int id, String key) {
		if (object != null) {
			// id(id) also makes that view current, so calls chained after text() act on it.
			// optString yields an empty string when key is absent.
			AndQuery textView = id(id);
			textView.text(object.optString(key));
		}
		return this;
	}

	public AndQuery textColorId(int id) {

		// Other view types are skipped silently. id must be a color resource, resolved through
		// getColor.
		if (view instanceof TextView) {
			((TextView) view).setTextColor(getContext().getResources().getColor(
					id));
		}
		return this;
	}
}
