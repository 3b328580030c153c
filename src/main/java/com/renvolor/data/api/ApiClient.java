/*
 * Wraps the app's HTTP calls to its server. Each public method builds a query URL or a name/value
 * parameter list and hands it, with this client and a request number, to HttpRequest (or to
 * SyncFetcher for file uploads), then runs it. The request number matches a case in
 * dispatchResponse, which parses the reply text as JSON into one of the instance fields, and the
 * public method then returns that field. Because results travel through shared fields, each method
 * resets its field before sending, and overlapping calls on one instance see each other's data.
 * Login and profile replies are written into UserManager rather than returned as objects, and a
 * volume setting from check-in goes into the hardware controller and local preferences.
 */
package com.renvolor.data.api;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.renvolor.RemoteRegistry;
import com.renvolor.data.Channel;
import com.renvolor.data.Favorite;
import com.renvolor.data.InputProfile;
import com.renvolor.data.InputSource;
import com.renvolor.data.Record;
import com.renvolor.data.Reminder;
import com.renvolor.hardware.DeviceInfo;
import com.renvolor.hardware.SendSettings;
import com.renvolor.listener.Callback;
import com.renvolor.user.UserManager;
import com.renvolor.util.ChannelNames;
import com.renvolor.util.PreferenceStore;
import com.renvolor.util.TimeUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向云端服务器发送和接收数据，部分请求可同步或异步调用。
 * 内部使用属性把服务器的响应结果封装为可直接使用的数据结构。数据在网络传输过程中采用JSON格式。
 */
public class ApiClient {
	/**
	 * Base address of the app's server; every request is made against it. A run or test points it
	 * at another server with the system property "server.url" or by setting it.
	 */
	public static String serverUrl = System.getProperty("server.url", "http://203.0.113.19:8000");

	/**
	 * Reply text of the last plain request (request number 0), or the Status value of a user-info
	 * or login reply. Callers set it to "" before sending, so no parsed reply reads as empty;
	 * setNetworkError writes "Network Error" here.
	 */
	private String message;
	/**
	 * Shared string list that parseStringList appends to. The listing methods create or clear it
	 * before each request and return this same object, so a list handed out earlier is emptied by
	 * the next listing call.
	 */
	private List<String> names;
	/**
	 * Shared device list filled by parseDevices (request number 2); getDevices creates or clears
	 * it before each request.
	 */
	private List<Channel> devices;
	/**
	 * Single device parsed by request number 3. The lookup methods set it to null first, so a null
	 * return means no reply was parsed.
	 */
	private Channel device;
	/**
	 * Tree nodes from request number 4, in 1-based reply order; parseDeviceTree replaces the whole
	 * list rather than appending to it.
	 */
	private List<Record> deviceTree;
	/**
	 * Result of an upload or picture match (request numbers 5 and 6); callers set it to null
	 * before sending.
	 */
	private Favorite matchResult;
	/**
	 * Shared list filled by parseDeviceHeaders (request number 7); findDeviceHeader reads only its
	 * first element.
	 */
	private List<InputSource> deviceHeaders;
	/**
	 * Shared list filled by parseActivityHeaders (request number 8); findActivity reads only its
	 * first element.
	 */
	private List<InputProfile> activityHeaders;
	/**
	 * Type, brand and model from the last getDeviceSettings call joined by slashes, e.g.
	 * "TV/BrandA/M1".
	 */
	private String deviceKey;
	/**
	 * True only between a setNetworkError call and the next dispatched reply, because
	 * dispatchResponse clears it on every reply.
	 */
	private boolean networkError = false;
	
	/**
	 * Request number 0 keeps the raw reply untouched, so callers that test it, such as saveDevice,
	 * trim and lower-case it themselves.
	 */
	private String setMessage(String result) {
		message = result;
		return message;
	}
	
	/**
	 * Request number 1 reads the reply as a JSON array of strings, e.g. ["A","B"] adds "A" then
	 * "B". names must already exist, which every calling method ensures. On a JSON error, items
	 * read before the failure stay in the list.
	 */
	private List<String> parseStringList(String result) {
		try {
			JSONArray itemList = new JSONArray(result);  
            for (int i = 0; i < itemList.length(); i++) {
            	String item = itemList.getString(i);
            	names.add(item);
            }
		} catch (JSONException ex) {
        	ex.printStackTrace();
		}
		return names;
	}
	
	/**
	 * Request number 2 parses a device list and appends one Channel per object to devices. The
	 * reply may be separate objects written back to back without commas, so the text is first
	 * rewritten into a valid JSON array.
	 */
	private List<Channel> parseDevices(String result) {
		try {
			String json = null;
			// When any object carries "Buttons", the text is taken apart by hand. For example,
			// "[{A}{B,Buttons}]" loses "[{" and "}]", splits on "}{" into "A" and "B,Buttons",
			// drops every piece whose text contains "Buttons", and is rejoined as "[{A}]". Objects
			// with button data are therefore left out of the list entirely.
			if ((result.contains("Buttons"))) {
				String jsonString = result.replace("\r\n", "");
				jsonString = jsonString.replace("[{", "");
				jsonString = jsonString.replace("}]", "");
				String[] strArray = jsonString.split("\\}\\{");
				// The leading line breaks are whitespace that JSONArray skips. Comparing against
				// this exact prefix tells whether a piece is the first one, which decides between
				// "{" and "},{" as the joiner.
				json = "\r\n\r\n\r\n\r\n[";
				for (int i = 0; i < strArray.length; i++) {
					if (strArray[i].contains("Buttons")) continue;
					if (json.equals("\r\n\r\n\r\n\r\n[")) {
						json += "{" + strArray[i];
					} else {
						json += "},{" + strArray[i];
					}
				}
				json += "}]";
			} else {
				// Without "Buttons", inserting commas between back-to-back objects is enough:
				// "[{A}{B}]" becomes "[{A},{B}]".
				json = result.replace("}{", "},{");
			}
			JSONArray deviceList = new JSONArray(json);
			for (int i = 0; i < deviceList.length(); i++) {    
			    JSONObject entry = deviceList.getJSONObject(i);
			    String type = entry.getString("Type");
				String brand = entry.getString("Brand");
				String model = entry.getString("Model");
				String buttons = "";
				// Buttons is optional here and defaults to "", whereas Type, Brand, Model and
				// Settings must be present or the whole parse stops at that entry.
				if (entry.has("Buttons")) buttons = entry.getString("Buttons");
				String settings = entry.getString("Settings");
				Channel device = new Channel(type, brand, model, buttons, settings);
				if (entry.has("Tags")) {
					device.setLanguage(entry.getString("Tags"));
				}
				if (entry.has("Frequency")) {
					device.setZone(entry.getString("Frequency"));
				}
				// A present RemoterId becomes the region. When it is empty, the text after "PAI_"
				// in the model is used instead.
				if (entry.has("RemoterId")) {
					String remoterId = entry.getString("RemoterId");
					device.setRegion(remoterId);
					// Worked example: model "X_PAI_123" splits into "X_" and "123", so the region
					// becomes "123". A model without "PAI_" gives one piece and leaves the region
					// empty.
					if (remoterId.isEmpty()) {
						String[] picIds = model.split("PAI_");
						if (picIds.length > 1) {
							device.setRegion(picIds[1]);
						}
					}
				}
				devices.add(device);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return devices;
	}
	
	/**
	 * Request number 3 parses one JSON object into device. Unlike parseDevices, all five keys
	 * including Buttons are required. On a JSON error it returns whatever device already held,
	 * which the callers have set to null.
	 */
	private Channel parseDevice(String result) {
		try {
			JSONObject entry = new JSONObject(result);
			String type = entry.getString("Type");
			String brand = entry.getString("Brand");
			String model = entry.getString("Model");
			String buttons = entry.getString("Buttons");
			String settings = entry.getString("Settings");
			device = new Channel(type, brand, model, buttons, settings);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return device;
	}
	
	/**
	 * Request number 4 rebuilds a tree from flat text fields. The reply gives a node count,
	 * comma-separated 1-based positions for leaf and mid nodes, and a parallel comma-separated
	 * list with one data item per position.
	 */
	private List<Record> parseDeviceTree(String result) {
		try {
			// Starting from null means a reply that fails JSON parsing returns null rather than
			// the list getDeviceTree had prepared.
			deviceTree = null;
			JSONObject entry = new JSONObject(result);
			int totalCount = entry.getInt("Node count");
			String leafIndexs = entry.getString("Leaf Nodes Index");
			String internalIndexs = entry.getString("Mid Nodes Index");
			String leafNodes = entry.getString("Leaf Nodes");
			String internalNodes = entry.getString("Mid Nodes");
			// Every position gets an empty Record up front, so links below can point to nodes that
			// are filled later in the loop. A position named in the reply must not exceed the node
			// count.
			Record[] nodes = new Record[totalCount];
			for (int i = 0; i < totalCount; i++) {
				nodes[i] = new Record();
			}
			
			// Leaf example: index "1,3" with nodes "10 11,12" gives nodes[0] the ids [10, 11] and
			// nodes[2] the ids [12]. Ids inside one leaf are separated by spaces and parsed as
			// longs.
			String[] leafIndexArr = leafIndexs.split(",");
			String[] leafNodeArr = leafNodes.split(",");
			for (int i = 0; i < leafIndexArr.length; i++) {
				int index = Integer.parseInt(leafIndexArr[i]);
				nodes[index - 1].setSortOrder(index);
				List<Long> buttons = new ArrayList<Long>();
				String[] buttonArr = leafNodeArr[i].split(" ");
				for (int j = 0; j < buttonArr.length; j++) {
					buttons.add(Long.parseLong(buttonArr[j]));		
				}
				nodes[index - 1].setIds(buttons);
			}
			
			// Mid nodes are optional. An empty field or the literal text "null" means the tree has
			// leaves only.
			if (!internalIndexs.isEmpty() && !internalIndexs.equals("null")) {
				String[] internalIndexArr = internalIndexs.split(",");
				String[] internalNodeArr = internalNodes.split(",");
				for (int i = 0; i < internalIndexArr.length; i++) {
					int index = Integer.parseInt(internalIndexArr[i]);
					nodes[index - 1].setSortOrder(index);
					
					// A mid node is colon-separated as title:subtitle:url:left:right, or with code
					// and label inserted before left and right. Any other field count, e.g. a url
					// that itself contains a colon, sets only the sort order.
					String[] attrArr = internalNodeArr[i].split(":");
					if (attrArr.length == 5) {
						nodes[index - 1].setTitle(attrArr[0]);
						nodes[index - 1].setSubtitle(attrArr[1]);
						nodes[index - 1].setUrl(attrArr[2]);
						int leftIndex = Integer.parseInt(attrArr[3]);
						int rightIndex = Integer.parseInt(attrArr[4]);
						// Left and right are 1-based positions, and 0 means no child. For example,
						// "Menu:Sub:u:1:3" at position 2 makes nodes[0] its next and nodes[2] its
						// prev, and both get nodes[1] as parent.
						if (leftIndex > 0) {
							nodes[index - 1].setNext(nodes[leftIndex - 1]);
							nodes[leftIndex - 1].setParent(nodes[index - 1]);
						} 
						if (rightIndex > 0) {
							nodes[index - 1].setPrev(nodes[rightIndex - 1]);
							nodes[rightIndex - 1].setParent(nodes[index - 1]);
						}
					} else if (attrArr.length == 7) {
						nodes[index - 1].setTitle(attrArr[0]);
						nodes[index - 1].setSubtitle(attrArr[1]);
						nodes[index - 1].setUrl(attrArr[2]);
						nodes[index - 1].setCode(attrArr[3]);
						nodes[index - 1].setLabel(attrArr[4]);
						int leftIndex = Integer.parseInt(attrArr[5]);
						int rightIndex = Integer.parseInt(attrArr[6]);
						if (leftIndex > 0) {
							nodes[index - 1].setNext(nodes[leftIndex - 1]);
							nodes[leftIndex - 1].setParent(nodes[index - 1]);
						} 
						if (rightIndex > 0) {
							nodes[index - 1].setPrev(nodes[rightIndex - 1]);
							nodes[rightIndex - 1].setParent(nodes[index - 1]);
						}
					}
				}
			}
			// Assigned only after every node is linked, so the field holds either null or a
			// complete array copy.
			deviceTree = new ArrayList<Record>(Arrays.asList(nodes));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return deviceTree;
	}
	
	/**
	 * Request number 7 maps each object onto an InputSource: Scene to key, Device to type, Brand
	 * to name, Model to code, UpdateTimes to rank and Name to the custom name. saveDevice sends
	 * these back under the same mapping, so changing one side needs the other.
	 */
	private List<InputSource> parseDeviceHeaders(String result) {
		try {
			JSONArray deviceList = new JSONArray(result);
			for (int i = 0; i < deviceList.length(); i++) 
			{    
			    JSONObject entry = deviceList.getJSONObject(i);
				String scene = entry.getString("Scene");
				String type = entry.getString("Device");
				String brand = entry.getString("Brand");
				String model = entry.getString("Model");
				InputSource deviceHeader = new InputSource();
				deviceHeader.setKey(scene);
				deviceHeader.setType(type);
				deviceHeader.setName(brand);
				deviceHeader.setCode(model);
				int updateTimes = entry.getInt("UpdateTimes");
				deviceHeader.setRank(updateTimes);
				if (entry.has("Name")) deviceHeader.setCustomName(entry.getString("Name"));
				// Button data comes as a block. When ButtonCount is present, all four button
				// strings must be present too; the count goes to port, and the names, custom
				// names, encodings and codings go to description, detail, brand and series.
				if (entry.has("ButtonCount")) {
					int buttonCount = entry.getInt("ButtonCount");
					String buttonNames = entry.getString("ButtonNames");
					String buttonCustomNames = entry.getString("ButtonCustomNames");
					String buttonEncodings = entry.getString("ButtonEncodings");
					String buttonCodings = entry.getString("ButtonCodings");
					deviceHeader.setPort(buttonCount);
					deviceHeader.setDescription(buttonNames);
					deviceHeader.setDetail(buttonCustomNames);
					deviceHeader.setBrand(buttonEncodings);
					deviceHeader.setSeries(buttonCodings);
					if (entry.has("ButtonPulses")) {
						String buttonPulses = entry.getString("ButtonPulses");
						deviceHeader.setVendor(buttonPulses);
					}
				}
				// Settings text is handed to the InputSource to parse itself; entries without it
				// keep whatever defaults InputSource has.
				if (entry.has("Settings")) deviceHeader.parseSettings(entry.getString("Settings"));
				deviceHeaders.add(deviceHeader);
			}
		} catch (JSONException ex) {
        	ex.printStackTrace();
		}
		return deviceHeaders;
	}
	
	/**
	 * Request number 8 builds InputProfile entries. An entry is kept only if every device it names
	 * can be found locally through RemoteRegistry.findDevice.
	 */
	private List<InputProfile> parseActivityHeaders(String result) {
		try {
			JSONArray activityList = new JSONArray(result);
			for (int i = 0; i < activityList.length(); i++) 
			{    
			    JSONObject entry = activityList.getJSONObject(i);
				String scene = entry.getString("Scene");
				String type = entry.getString("Type");
				String name = null;
				if (entry.has("Name")) name = entry.getString("Name");
				boolean isValid = true;
				InputSource[] devices = null;
				// The types, brands and models are parallel comma lists. For example, "TV,AC" with
				// "B1,B2" and "M1,M2" looks up the TV/B1/M1 and AC/B2/M2 devices. Any device that
				// is not found marks the whole entry invalid.
				if (entry.has("DeviceTypes")) {
					String deviceTypes = entry.getString("DeviceTypes");
					String deviceBrands = entry.getString("DeviceBrands");
					String deviceModels = entry.getString("DeviceModels");
					String[] deviceTypeArr = deviceTypes.split(",");
					String[] deviceBrandArr = deviceBrands.split(",");
					String[] deviceModelArr = deviceModels.split(",");
					devices = new InputSource[deviceTypeArr.length];
					for (int d = 0; d < deviceTypeArr.length; d++) {
						devices[d] = RemoteRegistry.findDevice(scene, deviceTypeArr[d], deviceBrandArr[d], deviceModelArr[d]);
						if (devices[d] == null) {
							isValid = false;
						}
					}
				}
				// Skipping here drops the activity silently, so the returned list can be shorter
				// than the reply array.
				if (!isValid) continue;
				int buttonCount = 0;
				String buttonNames = null;
				String buttonCustomNames = null;
				int[] deviceUseds = null;
				if (entry.has("ButtonCount")) {
					buttonCount = entry.getInt("ButtonCount");
					buttonNames = entry.getString("ButtonNames");
					buttonCustomNames = entry.getString("ButtonCustomNames");
					String deviceUsedText = entry.getString("DeviceUseds");
					// DeviceUseds is split on "=", one integer per button: ButtonCount 3 with
					// "1=0=2" gives [1, 0, 2]. The loop reads exactly ButtonCount items, so the
					// text must hold at least that many.
					String[] deviceUsedArr = deviceUsedText.split("=");
					deviceUseds = new int[buttonCount];
					for (int b = 0; b < buttonCount; b++) {
						deviceUseds[b] = Integer.parseInt(deviceUsedArr[b]);
					}
				}
				InputProfile activityHeader = null;
				// The full constructor is used only when there are both devices and buttons;
				// otherwise a bare profile is built.
				if (devices != null && devices.length > 0 
						&& buttonCount > 0) {
				activityHeader = new InputProfile(scene, type, name, devices,
						deviceUseds, buttonNames, buttonCustomNames);
				} else {
					// The bare profile stores scene as its name, type as its key and the optional
					// name as its code. saveActivity and deleteActivity read these same getters
					// back into scene, type and name.
					activityHeader = new InputProfile();
					activityHeader.setName(scene);
					activityHeader.setKey(type);
					activityHeader.setCode(name);
				}
				if (entry.has("Settings")) activityHeader.setNote(entry.getString("Settings"));
				int updateTimes = entry.getInt("UpdateTimes");
				activityHeader.setLimit(updateTimes);
				activityHeaders.add(activityHeader);
			}
		} catch (JSONException ex) {
        	ex.printStackTrace();
		}
		return activityHeaders;
	}
	
	/**
	 * Request number 12 copies profile fields into UserManager and sets message to the reply's
	 * Status. The NickName value goes to setSessionToken, HeadIcon to setPhone and Email to
	 * setAvatarUrl. Keys missing from the reply leave the stored values unchanged.
	 */
	private void applyUserInfo(String result) {
		try {
			JSONObject entry = new JSONObject(result);
			message = entry.getString("Status");
			if (entry.has("Username")) {
				String username = entry.getString("Username");
				// The username is saved whatever its form; only the display name below depends on
				// the "+" check.
				UserManager.saveUserName(username);
				// 以"+"开头的用户名是手机号，不作为用户名显示
				if (!username.startsWith("+")) {
					UserManager.setCurrentUserName(username);
				} else {
					UserManager.setCurrentUserName(null);
				}
			}
			if (entry.has("NickName")) {
				String nickName = entry.getString("NickName");
				UserManager.setSessionToken(nickName);
			}
			if (entry.has("HeadIcon")) {
				String headIcon = entry.getString("HeadIcon");
				UserManager.setPhone(headIcon);
			}
			if (entry.has("Email")) {
				String email = entry.getString("Email");
				UserManager.setAvatarUrl(email);
			}
		} catch (JSONException ex) {
        	ex.printStackTrace();
		}
	}
	
	/**
	 * Request number 13 handles both password and third-party login. message becomes the Status,
	 * or "" when the key is missing, and the user data is stored only on success.
	 */
	private void handleLoginSuccess(String result) {
		try {
			JSONObject entry = new JSONObject(result);
			message = "";
			if (entry.has("Status")) message = entry.getString("Status");
			// The comparison ignores case, so "Success" and "SUCCESS" also count. Any other status
			// leaves UserManager untouched.
			if (message.equalsIgnoreCase("success")) {
				// The old session is cleared before the new values are written, so a reply without
				// UserId or Username leaves those as null rather than keeping the previous user's
				// values.
				UserManager.clearSession();
				if (entry.has("UserId")) {
					UserManager.setLastUserId(entry.getString("UserId"));
				} else {
					UserManager.setLastUserId(null);
				}
				if (entry.has("Username")) {
					UserManager.setCurrentUserName(entry.getString("Username"));
					UserManager.saveUserName(entry.getString("Username"));
				} else {
					UserManager.setCurrentUserName(null);
				}
				if (entry.has("Password")) {
					UserManager.savePassword(entry.getString("Password"));
				}
			}
		} catch (JSONException ex) {
        	ex.printStackTrace();
		}
	}
	
	/**
	 * Request numbers 5 and 6 read a match reply. Status is always stored as the Favorite's name.
	 * A "matched" status carries a Device object, while any other status may carry only a PicId.
	 */
	private Favorite parseMatchResult(String result) {
		try {
			// The Favorite is created before parsing, so a reply that is not JSON still returns an
			// empty Favorite rather than null. Callers see null only when no reply was dispatched.
			matchResult = new Favorite();
			JSONObject entry = new JSONObject(result);
			String status = entry.getString("Status");
			matchResult.setName(status);
			// This check is exact and case-sensitive, unlike the login status check.
			if (status.equals("matched")) {
				JSONObject deviceEntry = entry.getJSONObject("Device");
				String type = deviceEntry.getString("Type");
				String brand = deviceEntry.getString("Brand");
				String model = deviceEntry.getString("Model");
				String buttons = null;
				if (deviceEntry.has("Buttons")) {
					buttons = deviceEntry.getString("Buttons");
				}
				String settings = null;
				if (deviceEntry.has("Settings")) {
					settings = deviceEntry.getString("Settings");
				}
				Channel device = new Channel(type, brand, model, buttons, settings);
				if (deviceEntry.has("Frequency")) {
					String frequency = deviceEntry.getString("Frequency");
					device.setZone(frequency);
				}
				if (deviceEntry.has("RemoterId")) {
					String remoterId = deviceEntry.getString("RemoterId");
					device.setRegion(remoterId);
				}
				if (deviceEntry.has("Tags")) {
					device.setLanguage(deviceEntry.getString("Tags"));
				}
				matchResult.setChannel(device);
			} else {
				if (entry.has("PicId")) {
					Long picId = entry.getLong("PicId");
					matchResult.setId(picId);
				}
			}
		} catch (JSONException ex) {
        	ex.printStackTrace();
		}
		return matchResult;
	}
	
	/**
	 * Request number 9 looks for a Volume entry in a comma list of name:value pairs. For example,
	 * "Mode:2,Volume:3" sets the controller limit to 3, stores 3 under "Volume" in the
	 * "local_userdata" preferences, and returns the controller. Pairs without exactly one colon
	 * are skipped, and null comes back when no Volume pair exists.
	 */
	private DeviceInfo parseVolume(String result) {
		DeviceInfo controller = RemoteRegistry.hardwareController;
		try {
			JSONObject entry = new JSONObject(result);
			String settingsText = entry.getString("Settings");
			String[] settingsArr = settingsText.split(",");
			for (int i = 0; i < settingsArr.length; i++) {
				String[] valueArr = settingsArr[i].split(":");
				if (valueArr.length == 2) {
					if (valueArr[0].equalsIgnoreCase("Volume")) {
						int multiple = Integer.parseInt(valueArr[1]);
						controller.setLimit(multiple);
						new PreferenceStore("local_userdata").putInt(
								"Volume", multiple);
						return controller;
					}
				}
			}
		} catch (JSONException ex) {
        	ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Looks up a single device by remoter id through request number 3. Nothing is sent when
	 * remoterId is null, and the result is then null.
	 */
	public Channel findDeviceByRemoter(String type, String brand, 
			Long remoterId, Long picId1, Long picId2) {
		device = null;
		if (remoterId != null) {
			String url = serverUrl + "/device.do?";
			// Without a type the query string starts directly with "&brand=...", so every later
			// parameter is appended with a leading ampersand either way.
			if (type != null) {
				url = serverUrl + "/device.do?type=" + URLEncoder.encode(type);
			}
			if (brand != null) {
				url += ("&brand=" + URLEncoder.encode(brand));
			}
			if (remoterId != null) {
				url += ("&remoterId=" + URLEncoder.encode(remoterId.toString()));
			}
			// Picture ids are sent only when positive, so 0 or a negative value means not
			// supplied.
			if (picId1 != null && picId1 > 0) {
				url += ("&picId1=" + URLEncoder.encode(picId1.toString()));
			}
			if (picId2 != null && picId2 > 0) {
				url += ("&picId2=" + URLEncoder.encode(picId2.toString()));
			}
			HttpRequest request = new HttpRequest(url, this, 3);
			try {
				request.execute();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
		return device;
	}
	
	/**
	 * Sends the reminder's start and end time values as picId1 and picId2 and reads the reply with
	 * request number 6 into a Favorite. It returns null if no reply was parsed.
	 */
	public Favorite downloadPicture(Reminder reminder) {
		matchResult = null;
		String url = serverUrl + "/picture.do?action=tryDownload";
		url += ("&picId1=" + URLEncoder.encode(reminder.getStartTime().toString()));
		url += ("&picId2=" + URLEncoder.encode(reminder.getEndTime().toString()));
		HttpRequest request = new HttpRequest(url, this, 6);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return matchResult;
	}
	
	/**
	 * Uploads one or two files with extra text fields through SyncFetcher, and reads the reply
	 * with request number 5. file2 is sent only together with file1, and a null file1 sends
	 * nothing and returns null.
	 */
	public Favorite uploadFiles(File file1, File file2, Map<String, String> texts) {
		matchResult = null;
		if (file1 != null) {
			List<File> files = new ArrayList<File>();
			files.add(file1);
			if (file2 != null) {
				files.add(file2);
			}
			String url = serverUrl + "/upload.do";
			SyncFetcher request = new SyncFetcher(files, url, texts, this, 5);
			try {
				request.execute();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
		return matchResult;
	}
	
	/**
	 * Reports the phone's properties and location to the server. The reply goes through request
	 * number 9, which may update the controller's volume limit. The same info object is returned
	 * whatever the reply.
	 */
	public DeviceInfo checkIn(DeviceInfo info) {
		String url = serverUrl + "/phone.do?action=checkIn";
		String channel = info.getChannel();
		if (channel != null && !channel.isEmpty()) {
			url += ("&channel=" + URLEncoder.encode(channel));
		}
		String phoneName = info.getModel();
		if (phoneName != null && !phoneName.isEmpty()) {
			url += ("&name=" + URLEncoder.encode(phoneName));
		}
		String brand = info.getBrand();
		if (brand != null && !brand.isEmpty()) {
			url += ("&brand=" + URLEncoder.encode(brand));
		}
		String manufacture = info.getManufacturer();
		if (manufacture != null && !manufacture.isEmpty()) {
			url += ("&manufacture=" + URLEncoder.encode(manufacture));
		}
		Boolean hasIR = info.hasIrEmitter();
		if (hasIR != null) {
			url += ("&hasIR=" + URLEncoder.encode(hasIR.toString()));
		}
		String screen = info.getScreenSize();
		if (screen != null && !screen.isEmpty()) {
			url += ("&screen=" + URLEncoder.encode(screen));
		}
		String system = info.getSdkInfo();
		if (system != null && !system.isEmpty()) {
			url += ("&system=" + URLEncoder.encode(system));
		}
		String province = null;
		BDLocation locInfo = RemoteRegistry.settings.getLocation();
		if (locInfo != null) {
			province = locInfo.getProvince();
		}
		// City and district are sent only when a province is known. The district key is then
		// always present, even with an empty value when the location has none.
		if (province != null && !province.isEmpty()) {
			url += ("&province=" + URLEncoder.encode(province));
			String city = locInfo.getCity();
			if (city != null && !city.isEmpty()) {
				url += ("&city=" + URLEncoder.encode(city));
			}
			String district = locInfo.getDistrict();
			url += ("&district=" + (district != null ? URLEncoder.encode(district) : ""));
		}
		String from = info.getDeviceAddress();
		if (from != null && !from.isEmpty()) {
			url += ("&from=" + URLEncoder.encode(from));
		}
		HttpRequest request = new HttpRequest(url, this, 9);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return info;
	}
	
	/**
	 * Routes a reply to the parser chosen by its request number; the same number was given when
	 * the request was built. Numbers without a case, such as -1 for uploads, change no field and
	 * return null.
	 */
	public Object dispatchResponse(int reqNo, String response) {
		Object result = null;
		// Any dispatched reply clears an earlier network error, so isNetworkError reflects only
		// the most recent request.
		networkError = false;
		switch(reqNo) {
		case 0:
			result = setMessage(response);
			break;
		case 1:
			result = parseStringList(response);
			break;
		case 2:
			result = parseDevices(response);
			break;
		case 3:
			result = parseDevice(response);
			break;
		case 4:
			result = parseDeviceTree(response);
			break;
		case 5:
		case 6:
			result = parseMatchResult(response);
			break;
		case 7:
			result = parseDeviceHeaders(response);
			break;
		case 8:
			result = parseActivityHeaders(response);
			break;
		case 9:
			result = parseVolume(response);
			break;
		case 12:
			applyUserInfo(response);
			break;
		case 13:
			handleLoginSuccess(response);
			break;
		}
		return result;
	}
	
	/**
	 * Posts the email to the password-reset endpoint and returns the raw reply text, or "" if none
	 * was parsed.
	 */
	public String requestPasswordReset(String email) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		message = "";
		HttpRequest request = new HttpRequest(serverUrl + "/findPwd.do",
				params, this, 0);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return message;
	}
	
	/**
	 * Asks the server for the code of an area given by province, city and district, skipping empty
	 * parts. It returns the trimmed reply, so no reply gives "".
	 */
	public String getAreaCode(String province, String city, String district) {
		String url = serverUrl + "/area.do?";
		if (province != null && !province.isEmpty()) {
			url += ("province=" + URLEncoder.encode(province));
		}
		if (city != null && !city.isEmpty()) {
			url += ("&city=" + URLEncoder.encode(city));
		}
		if (district != null && !district.isEmpty()) {
			url += ("&district=" + URLEncoder.encode(district));
		}
		url += "&action=getCode";
		message = "";
		HttpRequest request = new HttpRequest(url, this, 0);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return message.trim();
	}
	
	/**
	 * Fetches the latest program names for a channel into the shared names list. With a callback
	 * the request is sent asynchronously and the list is returned at once, possibly still empty,
	 * and filled later; without one the call blocks.
	 */
	public List<String> getChannelPrograms(String channelId, Callback callback) {
		if (names == null) {
			names = new ArrayList<String>();
		} else {
			names.clear();
		}
		if (channelId != null && !channelId.isEmpty()) {
			String url = serverUrl + "/channelList.do?action=getChannelLatestPrograms";
			String channelName = channelId;
			// The id is sent as its display name when ChannelNames.nameMap has an entry for it,
			// and as the id itself otherwise.
			if (ChannelNames.nameMap.get(channelId) != null) {
				channelName = ChannelNames.nameMap.get(channelId);
			}
			url += ("&channelName=" + URLEncoder.encode(channelName));
			HttpRequest request = new HttpRequest(url, this, 1);
			try {
				if (callback != null) {
					request.sendAsync(callback);
				} else {
					request.execute();
				}
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
		return names;
	}
	
	/**
	 * Lists brands for a device type. A null type returns the cleared list without a request. The
	 * region argument is sent as the "language" parameter.
	 */
	public List<String> getBrands(String typeId, String region) {
		if (names == null) {
			names = new ArrayList<String>();
		} else {
			names.clear();
		}
		if (typeId == null) {
			return names;
		}
		String url = serverUrl + "/device.do?action=listBrands&type=" 
		    + URLEncoder.encode(typeId);
		if (region != null && !region.isEmpty()) {
			url += ("&language=" + URLEncoder.encode(region));
		}
		HttpRequest request = new HttpRequest(url, this, 1);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return names;
	}
	
	/**
	 * Lists channels and programs between two times, each bound left out when null. Times are
	 * formatted with TimeUtil.formatTime before encoding. It is asynchronous when a callback is
	 * given, as in getChannelPrograms.
	 */
	public List<String> getProgramsBetween(String region, String channelId,
			Calendar beginTime, Calendar endTime, Callback callback) {
		if (names == null) {
			names = new ArrayList<String>();
		} else {
			names.clear();
		}
		String url = serverUrl + "/channelList.do?action=getChannelsAndProgramsBetweenTime";
		if (region != null && !region.isEmpty()) {
			url += ("&region=" + URLEncoder.encode(region));
		}
		if (channelId != null && !channelId.isEmpty()) {
			url += ("&name=" + URLEncoder.encode(channelId));
		}
		if (beginTime != null) {
			String beginTimeText = TimeUtil.formatTime(beginTime);
			url += ("&beginTime=" + URLEncoder.encode(beginTimeText));
		}
		if (endTime != null) {
			String endTimeText = TimeUtil.formatTime(endTime);
			url += ("&endTime=" + URLEncoder.encode(endTimeText));
		}
		HttpRequest request = new HttpRequest(url, this, 1);
		try {
			if (callback != null) {
				request.sendAsync(callback);
			} else {
				request.execute();
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return names;
	}
	
	/**
	 * Marks the last request as failed. Methods that return message then return "Network Error",
	 * and methods that compare it to "success" return false.
	 */
	public void setNetworkError() {
		message = "Network Error";
		networkError = true;
	}
	
	/**
	 * Uploads the phone's properties with a settings string. Request number -1 means the reply is
	 * not parsed into any field.
	 */
	public void uploadPhoneSettings(DeviceInfo info, String settings) {
		String url = serverUrl + "/phone.do?action=uploadSettings";
		String phoneName = info.getModel();
		if (phoneName != null && !phoneName.isEmpty()) {
			url += ("&name=" + URLEncoder.encode(phoneName));
		}
		String brand = info.getBrand();
		if (brand != null && !brand.isEmpty()) {
			url += ("&brand=" + URLEncoder.encode(brand));
		}
		String manufacture = info.getManufacturer();
		if (manufacture != null && !manufacture.isEmpty()) {
			url += ("&manufacture=" + URLEncoder.encode(manufacture));
		}
		Boolean hasIR = info.hasIrEmitter();
		if (hasIR != null) {
			url += ("&hasIR=" + URLEncoder.encode(hasIR.toString()));
		}
		String system = info.getSdkInfo();
		if (system != null && !system.isEmpty()) {
			url += ("&system=" + URLEncoder.encode(system));
		}
		String from = info.getDeviceAddress();
		if (from != null && !from.isEmpty()) {
			url += ("&from=" + URLEncoder.encode(from));
		}
		if (settings != null && !settings.isEmpty()) {
			url += ("&settings=" + URLEncoder.encode(settings));
		}
		HttpRequest request = new HttpRequest(url, this, -1);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
	
	/**
	 * Sends a trace message for this phone, tagged with whether it starts a trace. The request
	 * does not wait for a reply.
	 */
	public void uploadTrace(DeviceInfo info, String message, Boolean isBegin) {
		String url = serverUrl + "/phone.do?action=uploadTrace";
		String from = info.getDeviceAddress();
		if (from != null && !from.isEmpty()) {
			url += ("&from=" + URLEncoder.encode(from));
		}
		if (message != null && !message.isEmpty()) {
			url += ("&trace=" + URLEncoder.encode(message));
		}
		url += ("&traceBegin=" + URLEncoder.encode(isBegin.toString()));
		HttpRequest request = new HttpRequest(url, this, -1);
		request.setWaitForResponse(false);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
	
	/**
	 * Uploads settings for one device model. It does nothing unless the hardware controller has a
	 * device address, which is always sent as "from".
	 */
	public void uploadDeviceSettings(String type, String brand, String model, String settings) {
		DeviceInfo info = RemoteRegistry.hardwareController;
		if (info == null || info.getDeviceAddress() == null || info.getDeviceAddress().isEmpty()) {
			return;
		}
		String url = serverUrl + "/device.do?action=uploadSettings";
		if (type != null && !type.isEmpty()) {
			url += ("&type=" + URLEncoder.encode(type));
		}
		if (brand != null && !brand.isEmpty()) {
			url += ("&brand=" + URLEncoder.encode(brand));
		}
		if (model != null && !model.isEmpty()) {
			url += ("&model=" + URLEncoder.encode(model));
		}
		if (settings != null && !settings.isEmpty()) {
			url += ("&settings=" + URLEncoder.encode(settings));
		}
		url += ("&from=" + URLEncoder.encode(info.getDeviceAddress()));
		HttpRequest request = new HttpRequest(url, this, -1);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
	
	/**
	 * Saves a device header with its button data. It returns true only when the reply, trimmed and
	 * lower-cased, is exactly "success"; a null header sends nothing and returns false.
	 */
	public boolean saveDevice(InputSource deviceHeader) {
		boolean result = false;
		if (deviceHeader != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("scene", deviceHeader.getKey()));
			params.add(new BasicNameValuePair("type", deviceHeader.getType()));
			params.add(new BasicNameValuePair("brand", deviceHeader.getName()));
			params.add(new BasicNameValuePair("model", deviceHeader.getCode()));
			if (deviceHeader.getDisplayName() != null) {
				params.add(new BasicNameValuePair("name", deviceHeader.getDisplayName()));
			}
			// Numeric fields are sent as decimal text, e.g. a port of 12 becomes "12".
			params.add(new BasicNameValuePair("btnCount", deviceHeader.getPort() + ""));
			params.add(new BasicNameValuePair("btnNames", deviceHeader.getDescription()));
			params.add(new BasicNameValuePair("btnCustomNames", deviceHeader.getDetail()));
			params.add(new BasicNameValuePair("btnEncodings", deviceHeader.getBrand()));
			params.add(new BasicNameValuePair("btnCodings", deviceHeader.getSeries()));
			params.add(new BasicNameValuePair("settings", deviceHeader.toSettingsString()));
			String favoriteInfo = deviceHeader.getTagsString();
			if (favoriteInfo != null && !favoriteInfo.isEmpty()) {
				params.add(new BasicNameValuePair("favChannels", favoriteInfo));
			}
			params.add(new BasicNameValuePair("updateTimes", deviceHeader.getRank() + ""));
			message = "";
			HttpRequest request = new HttpRequest(serverUrl + "/client/device.do?action=save",
					params, this, 0);
			try {
				request.execute();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
			}
			// Lower-casing with Locale.ENGLISH keeps the comparison independent of the device
			// language, e.g. a Turkish locale would otherwise map "I" to a dotless i.
			result = message.toLowerCase(Locale.ENGLISH).trim()
					.equals("success");
		}
		return result;
	}
	
	/**
	 * Saves an activity with its devices and buttons, using the field mapping parseActivityHeaders
	 * reads back. Success is judged as in saveDevice.
	 */
	public boolean saveActivity(InputProfile activityHeader) {
		boolean result = false;
		if (activityHeader != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("scene", activityHeader.getName()));
			params.add(new BasicNameValuePair("type", activityHeader.getKey()));
			if (activityHeader.getCode() != null) {
				params.add(new BasicNameValuePair("name", activityHeader.getCode()));
			}
			String typeString = "";
			String brandString = "";
			String modelString = "";
			// Devices are joined into three parallel comma lists. A null source leaves an empty
			// slot, so three sources with the middle one null give "TV,,AC", keeping the positions
			// aligned with the button flags.
			for (int i = 0; i < activityHeader.getCount(); i++) {
				if (i > 0) {
					typeString += ",";
					brandString += ",";
					modelString += ",";
				}
				if (activityHeader.getSource(i) != null) {
					typeString += activityHeader.getSource(i).getType();
					brandString += activityHeader.getSource(i).getName();
					modelString += activityHeader.getSource(i).getCode();
				}
			}
			params.add(new BasicNameValuePair("deviceTypes", typeString));
			params.add(new BasicNameValuePair("deviceBrands", brandString));
			params.add(new BasicNameValuePair("deviceModels", modelString));
			params.add(new BasicNameValuePair("btnCount", activityHeader.getLabelCount() + ""));
			params.add(new BasicNameValuePair("btnNames", activityHeader.getLabelsString()));
			params.add(new BasicNameValuePair("btnCustomNames", activityHeader.getValuesString()));
			params.add(new BasicNameValuePair("deviceUseds", activityHeader.getFlagsString()));
			if (activityHeader.getNote() != null) {
				params.add(new BasicNameValuePair("settings", activityHeader.getNote()));
			}
			params.add(new BasicNameValuePair("updateTimes", activityHeader.getLimit() + ""));
			message = "";
			HttpRequest request = new HttpRequest(serverUrl + "/client/activity.do?action=save",
					params, this, 0);
			try {
				request.execute();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
			}
			result = message.toLowerCase(Locale.ENGLISH).trim()
					.equals("success");
		}
		return result;
	}
	
	/**
	 * Looks up one device by type, brand and model through request number 3. It returns null
	 * without a request if any of the three is null or empty. The controller address is sent as
	 * "from" when known.
	 */
	public Channel findDevice(String type, String brand, String model) {
		device = null;
		if (type == null || type.isEmpty() || brand == null
				|| brand.isEmpty() || model == null || model.isEmpty()) {
			return null;
		}
		String url = serverUrl + "/device.do?type=" + URLEncoder.encode(type);
		url += ("&brand=" + URLEncoder.encode(brand));
		url += ("&model=" + URLEncoder.encode(model));
		final DeviceInfo controller = RemoteRegistry.hardwareController;
		if (controller != null && controller.getDeviceAddress() != null) {
			url += ("&from=" + URLEncoder.encode(controller.getDeviceAddress()));
		}
		final HttpRequest request = new HttpRequest(url, this, 3);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return device;
	}
	
	/**
	 * Logs in with a third-party identity, leaving out empty fields. The reply goes through
	 * request number 13, and the returned status is "success" when UserManager was updated.
	 */
	public String loginBy(String uid, String uidType, String nickname, String headIcon) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (uid != null && !uid.isEmpty()) {
			params.add(new BasicNameValuePair("uid", uid));
		}
		if (uidType != null && !uidType.isEmpty()) {
			params.add(new BasicNameValuePair("uidType", uidType));
		}
		if (nickname != null && !nickname.isEmpty()) {
			params.add(new BasicNameValuePair("nickName", nickname));
		}
		if (headIcon != null && !headIcon.isEmpty()) {
			params.add(new BasicNameValuePair("headIcon", headIcon));
		}
		final DeviceInfo info = RemoteRegistry.hardwareController;
		final String from = info.getDeviceAddress();
		params.add(new BasicNameValuePair("from", from));
		message = "";
		final HttpRequest request = new HttpRequest(serverUrl + "/login.do?action=loginBy",
				params, this, 13);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return message;
	}
	
	/**
	 * Lists models for a type and brand into a fresh names list, which becomes the shared field.
	 */
	public List<String> getModels(String type, String brand) {
		if (names == null) {
			names = new ArrayList<String>();
		} else {
			names.clear();
		}
		String url = serverUrl + "/device.do?action=listModels&type=" 
		    + URLEncoder.encode(type);
		url += ("&brand=" + URLEncoder.encode(brand));
		names = new ArrayList<String>();
		HttpRequest request = new HttpRequest(url, this, 1);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return names;
	}
	
	/**
	 * Reports whether the most recent request ended in setNetworkError rather than a dispatched
	 * reply.
	 */
	public boolean isNetworkError() {
		return networkError;
	}
	
	/**
	 * Deletes a device header identified by scene, type, brand, model and optional name. It
	 * returns true only for a "success" reply.
	 */
	public boolean deleteDevice(InputSource deviceHeader) {
		boolean result = false;
		if (deviceHeader != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("scene", deviceHeader.getKey()));
			params.add(new BasicNameValuePair("type", deviceHeader.getType()));
			params.add(new BasicNameValuePair("brand", deviceHeader.getName()));
			params.add(new BasicNameValuePair("model", deviceHeader.getCode()));
			if (deviceHeader.getDisplayName() != null) {
				params.add(new BasicNameValuePair("name", deviceHeader.getDisplayName()));
			}
			message = "";
			HttpRequest request = new HttpRequest(serverUrl + "/client/device.do?action=delete",
					params, this, 0);
			try {
				request.execute();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
			}
			result = message.toLowerCase(Locale.ENGLISH).trim()
					.equals("success");
		}
		return result;
	}
	
	/**
	 * Deletes an activity identified by scene, type, optional name and settings. It returns true
	 * only for a "success" reply.
	 */
	public boolean deleteActivity(InputProfile activityHeader) {
		boolean result = false;
		if (activityHeader != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("scene", activityHeader.getName()));
			params.add(new BasicNameValuePair("type", activityHeader.getKey()));
			if (activityHeader.getCode() != null) {
				params.add(new BasicNameValuePair("name", activityHeader.getCode()));
			}
			if (activityHeader.getNote() != null) {
				params.add(new BasicNameValuePair("settings", activityHeader.getNote()));
			}
			message = "";
			HttpRequest request = new HttpRequest(serverUrl + "/client/activity.do?action=delete",
					params, this, 0);
			try {
				request.execute();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
			}
			result = message.toLowerCase(Locale.ENGLISH).trim()
					.equals("success");
		}
		return result;
	}
	
	/** 更新用户名、昵称、邮箱和头像信息，为空的项不上传 */
	public String updateUserInfo(String username, String nickName, String email, 
			String headIcon) {
		// Only null values are left out; an empty string is still sent as an empty parameter. The
		// raw reply text is returned.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (username != null) {
			params.add(new BasicNameValuePair("username", username));
		}
		if (nickName != null) {
			params.add(new BasicNameValuePair("nickName", nickName));
		}
		if (email != null) {
			params.add(new BasicNameValuePair("email", email));
		}
		if (headIcon != null) {
			params.add(new BasicNameValuePair("headIcon", headIcon));
		}
		message = "";
		final HttpRequest request = new HttpRequest(serverUrl + "/client/info.do?action=update",
				params, this, 0);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return message;
	}
	
	/**
	 * Fetches all devices of a type and brand through request number 2, adding "from" when the
	 * controller address is known.
	 */
	public List<Channel> getDevices(String type, String brand) {
		if (devices == null) {
			devices = new ArrayList<Channel>();
		} else {
			devices.clear();
		}
		// The shared list is cleared before this check, so invalid arguments both empty the list
		// and return null instead of it.
		if (type == null || type.isEmpty() || brand == null
				|| brand.isEmpty()) {
			return null;
		}
		String url = serverUrl + "/device.do?action=getDevices&type=" + URLEncoder.encode(type);
		url += ("&brand=" + URLEncoder.encode(brand));
		final DeviceInfo controller = RemoteRegistry.hardwareController;
		if (controller != null && controller.getDeviceAddress() != null) {
			url += ("&from=" + URLEncoder.encode(controller.getDeviceAddress()));
		}
		final HttpRequest request = new HttpRequest(url, this, 2);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return devices;
	}

	/**
	 * Requests stored send settings for a device model, leaving out empty parts, and records the
	 * requested triple in deviceKey.
	 */
	public List<SendSettings> getDeviceSettings(String deviceType, final String brand,
			String model) {
		deviceKey = deviceType + "/" + brand + "/" + model;
		Log.e("deviceType", deviceKey);
		String url = serverUrl + "/device.do?action=getSettings";
		if (deviceType != null && !deviceType.isEmpty()) {
			url += ("&type=" + URLEncoder.encode(deviceType));
		}
		if (brand != null && !brand.isEmpty()) {
			url += ("&brand=" + URLEncoder.encode(brand));
		}
		if (model != null && !model.isEmpty()) {
			url += ("&model=" + URLEncoder.encode(model));
		}
		final HttpRequest request = new HttpRequest(url, this, 10);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return null;
	}
	
	/**
	 * Pings the server. The reply goes through request number 0, so it overwrites message.
	 */
	public void keepAlive() {
		final HttpRequest request = new HttpRequest(serverUrl + "/keepAlive.do",
				this, 0);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
	
	/**
	 * Saves a device header to the same endpoint as saveDevice but without the button fields, so
	 * only identity, settings, favorites and rank are sent.
	 */
	public boolean updateDevice(InputSource deviceHeader) {
		boolean result = false;
		if (deviceHeader != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("scene", deviceHeader.getKey()));
			params.add(new BasicNameValuePair("type", deviceHeader.getType()));
			params.add(new BasicNameValuePair("brand", deviceHeader.getName()));
			params.add(new BasicNameValuePair("model", deviceHeader.getCode()));
			if (deviceHeader.getDisplayName() != null) {
				params.add(new BasicNameValuePair("name", deviceHeader.getDisplayName()));
			}
			params.add(new BasicNameValuePair("settings", deviceHeader.toSettingsString()));
			String favoriteInfo = deviceHeader.getTagsString();
			if (favoriteInfo != null && !favoriteInfo.isEmpty()) {
				params.add(new BasicNameValuePair("favChannels", favoriteInfo));
			}
			params.add(new BasicNameValuePair("updateTimes", deviceHeader.getRank() + ""));
			message = "";
			HttpRequest request = new HttpRequest(serverUrl + "/client/device.do?action=save",
					params, this, 0);
			try {
				request.execute();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
			}
			result = message.toLowerCase(Locale.ENGLISH).trim()
					.equals("success");
		}
		return result;
	}
	
	/**
	 * Saves only an activity's identity, device flags, name and rank, using the same endpoint as
	 * saveActivity.
	 */
	public boolean updateActivity(InputProfile activityHeader) {
		boolean result = false;
		if (activityHeader != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("scene", activityHeader.getName()));
			params.add(new BasicNameValuePair("type", activityHeader.getKey()));
			params.add(new BasicNameValuePair("deviceUseds", activityHeader.getFlagsString()));
			if (activityHeader.getCode() != null) {
				params.add(new BasicNameValuePair("name", activityHeader.getCode()));
			}
			params.add(new BasicNameValuePair("updateTimes", activityHeader.getLimit() + ""));
			message = "";
			HttpRequest request = new HttpRequest(serverUrl + "/client/activity.do?action=save",
					params, this, 0);
			try {
				request.execute();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				Thread.currentThread().interrupt();
			}
			result = message.toLowerCase(Locale.ENGLISH).trim()
					.equals("success");
		}
		return result;
	}
	
	/**
	 * Asks the server for one device header matching all four keys. It returns the first parsed
	 * entry, or null when any key is empty or nothing came back.
	 */
	public InputSource findDeviceHeader(String scene, String type, 
			String brand, String model) {
		InputSource deviceHeader = null;
		if (scene == null || scene.isEmpty() || type == null
				|| type.isEmpty() || brand == null || brand.isEmpty()
				|| model == null || model.isEmpty()) {
			return null;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("scene", scene));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("brand", brand));
		params.add(new BasicNameValuePair("model", model));
		if (deviceHeaders == null) {
			deviceHeaders = new ArrayList<InputSource>();
		} else {
			deviceHeaders.clear();
		}
		final HttpRequest request = new HttpRequest(serverUrl + "/client/device.do?action=getDevices",
				params, this, 7);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		if (deviceHeaders.size() > 0) {
			deviceHeader = deviceHeaders.get(0);
		}
		return deviceHeader;
	}
	
	/**
	 * Fetches the user profile through request number 12, which stores it in UserManager, and
	 * returns the reply's Status, or "" if none was parsed.
	 */
	public String getUserInfo() {
		message = "";
		final HttpRequest request = new HttpRequest(serverUrl + "/client/info.do",
				this, 12);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return message;
	}
	
	/**
	 * Registers an account with the controller's device address as "from" and returns the raw
	 * reply text.
	 */
	public String register(String username, String password, String email) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("email", email));
		final DeviceInfo info = RemoteRegistry.hardwareController;
		final String from = info.getDeviceAddress();
		params.add(new BasicNameValuePair("from", from));
		message = "";
		final HttpRequest request = new HttpRequest(serverUrl + "/register.do",
				params, this, 0);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return message;
	}
	
	/**
	 * Fetches the navigation tree for a type and brand; null arguments are left out of the query.
	 * It returns null when the reply could not be parsed as JSON.
	 */
	public List<Record> getDeviceTree(String type, String brand) {
		if (deviceTree == null) {
			deviceTree = new ArrayList<Record>();
		} else {
			deviceTree.clear();
		}
		String url = serverUrl + "/deviceTree.do?action=getTree";
		if (type != null) {
			url += ("&type=" + URLEncoder.encode(type));
		}
		if (brand != null) {
			url += ("&brand=" + URLEncoder.encode(brand));
		}
		final HttpRequest request = new HttpRequest(url, this, 4);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return deviceTree;
	}
	
	/**
	 * Logs in with a password; the email argument is sent as "username". It returns the reply's
	 * status, and on "success" UserManager holds the new user.
	 */
	public String login(String email, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", email));
		params.add(new BasicNameValuePair("password", password));
		message = "";
		final HttpRequest request = new HttpRequest(serverUrl + "/login.do",
				params, this, 13);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return message;
	}
	
	/**
	 * Fetches every saved device header into the shared list through request number 7.
	 */
	public List<InputSource> getDeviceHeaders() {
		if (deviceHeaders == null) {
			deviceHeaders = new ArrayList<InputSource>();
		} else {
			deviceHeaders.clear();
		}
		final HttpRequest request = new HttpRequest(
				serverUrl + "/client/device.do?action=getDeviceHeaders", this,
				7);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return deviceHeaders;
	}
	
	/**
	 * Asks for the activity with the given scene and type. It returns the first entry whose
	 * devices all exist locally, or null.
	 */
	public InputProfile findActivity(String scene, String type) {
		InputProfile activityHeader = null;
		if (scene == null || scene.isEmpty() || type == null
				|| type.isEmpty()) {
			return null;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("scene", scene));
		params.add(new BasicNameValuePair("type", type));
		if (activityHeaders == null) {
			activityHeaders = new ArrayList<InputProfile>();
		} else {
			activityHeaders.clear();
		}
		final HttpRequest request = new HttpRequest(
				serverUrl + "/client/activity.do?action=getActivities", params, this,
				8);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		if (activityHeaders.size() > 0) {
			activityHeader = activityHeaders.get(0);
		}
		return activityHeader;
	}
	
	/**
	 * Fetches every saved activity into the shared list through request number 8. Activities
	 * naming a device that cannot be found locally are left out.
	 */
	public List<InputProfile> getActivityHeaders() {
		if (activityHeaders == null) {
			activityHeaders = new ArrayList<InputProfile>();
		} else {
			activityHeaders.clear();
		}
		HttpRequest request = new HttpRequest(
				serverUrl + "/client/activity.do?action=getActivityHeaders", this,
				8);
		try {
			request.execute();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return activityHeaders;
	}
}
