/*
 * Turns air-conditioner settings and key presses into infrared timing frames for one remote
 * scheme. The constructor reads numbered fields into lead, bit, delay and wave-code tables.
 * getWaveCodes first looks up a stored wave code for the key and state. Otherwise it asks enc for
 * byte frames, runs the optional script over each frame, and expands each frame into timings with
 * getWaveCode. A static per-remoteId reference count pairs each construction with release(), so
 * initRemote and release(int) run only for the first and last holder of a scheme.
 */
package com.hzy.tvmao.ir.encode;

import scripting.ScriptEvaluator;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.hzy.tvmao.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 码型编码工具类
 */
public class CodeHelper {
	/**
	 * 初始化本地库
	 * @param context
	 * @return 是否初始化成功
	 */
	public  native static synchronized boolean init(Context context, String dbFileName);
	
	/**
	 * Skips null or empty arrays, so optional parts such as leadCodes can be passed without a
	 * check.
	 */
	private void addArrayToList(int[] arr, List<Integer> list) {//把数组元素添加到list中
		if (arr==null || arr.length<=0)
			return;
		for (int i : arr)
			list.add(i);
	}
	
	// The native protocol encoder ("code" library) is not part of the project: the remote's fields
	// are kept by no engine, and frames come from the wave codes (field 1510) alone.
	private static synchronized int initRemote(int remoteId, int deviceType, String[] fieldInfos) {
		// Returns 0, and the constructor ignores the result.
		return 0;
	}
	private static synchronized void release(int remoteId) {
	}
	
	private int remoteId;
	private int repeatCount = 1;
	/**
	 * Set from field 306: a value of 1 sends each byte's lowest bit first.
	 */
	private boolean littleEndian = false;
	
	private int[] leadCodes, zeroCodes, oneCodes;
	/**
	 * Field 307 clears this only when its value is 1; any other value keeps the trailing one
	 * pulse.
	 */
	private boolean addTrailerOne = true;
	private SparseArray<int[]> delayCodes;//延时码
	private SparseIntArray byteBitNums;//每字节有效位数量
	private Map<String, int[]> waveCodeMap = null;
	private String script = null;
	public int getRemoteId() {
		return remoteId;
	}
	public int getRepeatCount() {
		return repeatCount;
	}
	/**
	 * 创建码型器
	 * @param remoteId 方案ID
	 * @param fieldInfos 字段编号到字段值的映射
	 */
	public CodeHelper(int remoteId, Map<Integer, String> fieldInfos) {
		this.remoteId = remoteId;
		List<String> fieldList = new ArrayList<String>();
		// Stays 1 unless field 1000 supplies a value.
		int deviceType = 1;
		for(Map.Entry<Integer, String> entry:fieldInfos.entrySet()) {
			int fieldId = entry.getKey();
			String fieldValue = entry.getValue();
			switch(fieldId) {
			case 300://引导码
				leadCodes = StringUtil.parseIntArray(fieldValue.trim(), ",");
				break;
			case 301://0的编码
				zeroCodes = StringUtil.parseIntArray(fieldValue.trim(), ",");
				break;
			case 302://1的编码
				oneCodes = StringUtil.parseIntArray(fieldValue.trim(), ",");
				break;
			case 303://延迟码
				delayCodes = new SparseArray<int[]>();
				String[] items = fieldValue.trim().split("\\|");
				int[] nums;
				for(int i=0; i<items.length; i++) {
					// Item "0&560,9000" splits on '&' or ',' into [0,560,9000]: key 0 maps to
					// [560,9000]. A key of -1 places the codes after the trailer.
					nums = StringUtil.parseIntArray(items[i], "[&,]");
					int startIndex = nums[0];
					int[] subArr = new int[nums.length - 1];
					System.arraycopy(nums, nums.length - subArr.length, subArr, 0, subArr.length);
					delayCodes.put(startIndex, subArr);
				}
				break;
			case 306://编码方式
				littleEndian = Integer.parseInt(fieldValue.trim()) == 1;
				break;
			case 307://尾部0或1
				// The inverted rule: 1 gives false, anything else gives true.
				addTrailerOne = Integer.parseInt(fieldValue.trim()) == 1 ? false : true;
				break;
			case 1000://传给本地库的类型值
				deviceType = Integer.parseInt(fieldValue.trim());
				break;
			case 1508://重复次数，默认为1
				repeatCount = Integer.parseInt(fieldValue.trim());
				break;
			case 1509://每位字节有效位数
				byteBitNums = new SparseIntArray();
				items = fieldValue.trim().split("\\|");
				for(int i=0; i<items.length; i++) {
					nums = StringUtil.parseIntArray(items[i], "&");
					int byteIndex = nums[0];//字节索引，从0开始
					int bitNum = nums[1];//有效位数
					// Item "3&4" keeps only the low 4 bits of byte 3. Key -1 applies to the last
					// byte.
					byteBitNums.put(byteIndex, bitNum);
				}
				break;
			case 1510://波形码
				waveCodeMap = new HashMap<String, int[]>();
				items = fieldValue.trim().split("\\|");
				int startIndex = 0, endIndex = 0;
				String functionId = "";
				String keys = "";
				int[] values = null;
				for(int i=0; i<items.length; i++) {
					//格式形如（功能码&每个功能码对应的功能值&波形码）：1&0,1&15&9000,4500,...
					//每个波形码之间用“|”分隔
					String item = items[i].trim();
					startIndex = 0;
					endIndex = item.indexOf('&');
					// An item without two '&' makes indexOf return -1, and substring then throws.
					functionId = item.substring(startIndex, endIndex).trim();
					startIndex = endIndex + 1;
					endIndex = item.indexOf('&', startIndex);
					keys = item.substring(startIndex, endIndex);
					startIndex = endIndex + 1;
					values = StringUtil.parseIntArray(item.substring(startIndex), ",");
					// "1&0,1&9000,4500" stores one shared array under "1&0" and "1&1". An empty
					// key part, as in "8&&…", stores it under "8&", which getWaveCodes uses as its
					// fallback.
					for(String key : keys.split(",")) {
						waveCodeMap.put(functionId + "&" + key, values);
					}
				}
				break;
			case 1511://下发数据的自定义处理脚本
				script = fieldValue.trim();
				break;
			default:
				// Only ids 1001–1500 reach the list, as "id|value". Other unmatched ids, such as
				// 305, are dropped.
				if(fieldId<1000 || fieldId>=1501)
					break;
				//其余参数字段，交给本地库处理
				fieldList.add(fieldId + "|" + fieldValue.trim());
				break;
			}
		}
		String[] fieldInfo = fieldList.toArray(new String[fieldList.size()]);
		int refCount = 0;
		// refMap is static and shared by every instance, so the count is updated under its lock.
		synchronized (refMap) {
			refCount = refMap.get(remoteId, 0);//当前引用次数
			refCount += 1;
			refMap.put(remoteId, refCount);
		}
		if(refCount == 1) //第一次引用
			initRemote(remoteId, deviceType, fieldInfo);
	}
	private void addDelayCodes(int byteIndex, List<Integer> allCodes) {
		if(delayCodes == null)
			return;
		int[] dcs = delayCodes.get(byteIndex);
		if(dcs != null)
			addArrayToList(dcs, allCodes);
	}
	private int[] getWaveCode(byte[] data) {
		List<Integer> allCodes = new ArrayList<Integer>();
		addArrayToList(leadCodes, allCodes);//添加引导码
		String temp = null;
		for(int i=0; i<data.length; i++) {//循环字节
			// Integer.toBinaryString gives no leading zeros, so byte 5 becomes "101" before it is
			// padded to "00000101".
			temp = Integer.toBinaryString(data[i]);//转换为二进制字符串，至少8位
			temp = StringUtil.padStart(temp, 8, '0');
			int k = 8;
			if(byteBitNums != null) {
				k = byteBitNums.get(i, 8);//每字节有效位数,默认为8
				// If the last byte has no entry other than 8, the -1 entry sets its bit count.
				if(i == data.length-1 && k==8)
					k = byteBitNums.get(-1, 8);
			}
			// Counting from the end reads the lowest k bits. For "00000101" with k=4, it reads
			// "0101": zero, one, zero, one when high bit is first, and one, zero, one, zero when
			// low bit is first.
			int start = temp.length() - k;
			if(littleEndian) {//低位在前
				for(k = temp.length()-1; k>=start; --k) {
					if(temp.charAt(k) == '0')
						addArrayToList(zeroCodes, allCodes);
					else
						addArrayToList(oneCodes, allCodes);
				}
			} else {//高位在前
				k = start;
				while(k < temp.length()) {
					if(temp.charAt(k) == '0')
						addArrayToList(zeroCodes, allCodes);
					else
						addArrayToList(oneCodes, allCodes);
					k++;
				}
			}
			addDelayCodes(i, allCodes);
		}
		if(addTrailerOne)
			allCodes.add(oneCodes[0]);//尾部添加一个1
		addDelayCodes(-1, allCodes);
		// Lead 2 + 8 bits×2 + trailer 1 = 19 timings, so 1000 is appended to make 20.
		if(allCodes.size()%2 == 1)//码值个数必须为偶数
			allCodes.add(1000);
		// The array holds repeatCount copies of the frame back to back. A repeatCount of 0 yields
		// an empty array.
		int[] codes = new int[allCodes.size()*repeatCount];
		for(int i=0; i<allCodes.size(); i++) {
			codes[i] = allCodes.get(i);
		}
		for(int i=1; i<repeatCount; i++)//重复编码
			System.arraycopy(codes, 0, codes, i*allCodes.size(), allCodes.size());
		return codes;
	}
	//本地编码库不在项目中，不产生编码后的字节数组
	private static synchronized byte[][] enc(int remoteId, int power, int mode, int temperature, int windSpeed, int antiFrost, int upDown, int functionId, byte[] data) {
		return new byte[0][];
	}
	private byte[][] enc(int power, int mode, int temperature, int windSpeed, int antiFrost, int upDown, int functionId, byte[] data) {
		return enc(remoteId, power, mode, temperature, windSpeed, antiFrost, upDown, functionId, data);
	}
	/**
	 * 获取改变器件的电源、模式、温度和风速后或者执行某些按键功能后的波形码
	 * @param power 电源
	 * @param mode 模式
	 * @param temperature 温度
	 * @param windSpeed 风速
	 * @param antiFrost 传给本地编码的附加参数
	 * @param upDown 上下扫风模式
	 * @param functionId 功能编号，或按钮ID
	 * @param data 上次码
	 * @return 波形码二维数组
	 */
	public int[][] getWaveCodes(int power, int mode, int temperature, int windSpeed, int antiFrost, int upDown, int functionId, final byte[] data) {
		if(waveCodeMap != null && waveCodeMap.size() > 0) {//存在直接下发的波形码
			int[] codes = null;
			String mapKey = "";
			// The key combines functionId with the state that key changes. Power key 1 with
			// power=0 looks up "1&0".
			switch(functionId) {
				case 1://电源键
					mapKey = functionId + "&" + power;
					break;
				case 2://模式键
					mapKey = functionId + "&" + mode;
					break;
				case 3://加温度键
				case 4://减温度键
					mapKey = functionId + "&" + temperature;
					break;
				case 5://风速
					mapKey = functionId + "&" + windSpeed;
					break;
				case 6://上下、向上/向下扫风
				case 7://上下、向上/向下扫风
					mapKey = functionId + "&" + upDown;
					break;
				default:
					break;
			}
			if(mapKey.length() > 0)
				codes = waveCodeMap.get(mapKey);
			if(codes == null)
				codes = waveCodeMap.get(functionId + "&");
			if(codes != null) {
				// Returns the stored array itself, which is shared by every key of its item.
				return new int[][]{codes};
			}
		}
		// Reached when no wave code matches. An empty enc result gives an empty outer array.
		byte[][] bytes = enc(remoteId, power, mode, temperature, windSpeed, antiFrost, upDown, functionId, data);
		int[][] result = new int[bytes.length][];
		for(int i=0; i<bytes.length; i++) {
			if(script != null && script.length() > 0) {//存在处理脚本
				ScriptEvaluator eval = new ScriptEvaluator();
				try {
					eval.put("bytes", bytes[i]);
					eval.put("power", power);
					eval.put("mode", mode);
					eval.put("temperature", temperature);
					eval.put("windSpeed", windSpeed);
					eval.put("udWindMode", upDown);
					eval.put("functionId", functionId);
					eval.evaluate(script);
				} catch (Exception e) {
					Log.e("CodeHelper", "evaluate script failed for remote " + remoteId, e);
				}
			}
			result[i] = getWaveCode(bytes[i]);
		}
		return result;
	}
	private static final SparseIntArray refMap = new SparseIntArray();//每个方案编号下的引用数量
	private boolean released = false;
	/**
	 * 释放当前码型库加载的方案器件信息
	 */
	public synchronized void release() {
		// Makes repeated calls on one instance decrement the count only once.
		if(released)
			return;
		int refCount = 0;
		synchronized (refMap) {
			// A missing entry reads as 0, giving -1. The entry is deleted, and release(int) is
			// skipped because the count is not 0.
			refCount = refMap.get(remoteId) - 1;//当前引用次数
			if(refCount > 0)
				refMap.put(remoteId, refCount);
			else
				refMap.delete(remoteId);
		}
		if(refCount == 0)//引用次数等于0才释放
			release(remoteId);
		released = true;
	}
}
