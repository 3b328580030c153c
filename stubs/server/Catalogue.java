// Stand-in for the app's server (see StubServer): the catalogue of remote controls.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * device.do: action=listBrands (type, language) answers the brands that have remotes of the type
 * as "CODE/name/other name/remote count", the Chinese name first for language ZH; action=listModels
 * (type, brand) the models; without an action, (type, brand, model) or (type, brand, remoterId)
 * answers that remote as {Type, Brand, Model, RemoterId, Buttons, Settings}, "" when there is none.
 * Buttons: "key=name=code system=code[=network bytes in hex]" joined by "==".
 * deviceTree.do?action=getTree (type, brand): a yes/no tree over the keys that tells the brand's
 * remotes apart; each key node holds "key:code system:code:yes node:no node", a leaf the remote
 * ids; the root is the last node, node numbers count from 1, 0 is no node.
 * Seed file remotes.txt.
 */
public class Catalogue {
	/** One remote of the seed file. */
	public static class Remote {
		public long id;
		public String type, brand, model, system, custom, settings;
		public boolean wifi;

		public String code(String command) {
			return custom + " " + command;
		}
	}

	/** brand code → {English, Chinese}. */
	private final Map<String, String[]> brands = new LinkedHashMap<String, String[]>();
	/** type → key → command. */
	private final Map<String, Map<String, String>> keys = new LinkedHashMap<String, Map<String, String>>();
	public final List<Remote> remotes = new ArrayList<Remote>();

	Catalogue(StubServer server) {
		for (String line : server.seed("remotes.txt")) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("brand")) {
				brands.put(f[1], new String[] { f[2], f[3] });
			} else if (f[0].equals("keys")) {
				Map<String, String> commands = new LinkedHashMap<String, String>();
				for (String key : f[2].split(",")) {
					int colon = key.lastIndexOf(':');
					commands.put(key.substring(0, colon), key.substring(colon + 1));
				}
				keys.put(f[1], commands);
			} else if (f[0].equals("remote")) {
				Remote remote = new Remote();
				remote.id = Long.parseLong(f[1]);
				remote.type = f[2];
				remote.brand = f[3];
				remote.model = f[4];
				remote.system = f[5];
				remote.custom = f[6];
				remote.settings = f[7];
				remote.wifi = f.length > 8 && f[8].equals("wifi");
				remotes.add(remote);
			}
		}
		server.handle("device.do", "listBrands", this::listBrands);
		server.handle("device.do", "listModels", this::listModels);
		server.handle("device.do", "getDevices", this::airConditioners);
		server.handle("device.do", null, this::find);
		server.handle("deviceTree.do", "getTree", this::tree);
	}

	/** The remotes of a type and brand, in seed order. */
	public List<Remote> remotesOf(String type, String brand) {
		List<Remote> found = new ArrayList<Remote>();
		for (Remote remote : remotes) {
			if (remote.type.equals(type) && remote.brand.equals(brand)) {
				found.add(remote);
			}
		}
		return found;
	}

	/** The reply that describes a remote (the "Device" of photo replies too). */
	public Map<String, Object> describe(Remote remote) {
		StringBuilder buttons = new StringBuilder();
		for (Map.Entry<String, String> key : keys.getOrDefault(remote.type, Map.of()).entrySet()) {
			buttons.append(buttons.length() > 0 ? "==" : "").append(key.getKey()).append('=').append(key.getKey())
					.append('=').append(remote.system).append('=').append(remote.code(key.getValue()));
			if (remote.wifi) {
				buttons.append('=').append(remote.code(key.getValue()).replace(" ", ""));
			}
		}
		Map<String, Object> device = new LinkedHashMap<String, Object>();
		device.put("Type", remote.type);
		device.put("Brand", remote.brand);
		device.put("Model", remote.model);
		device.put("RemoterId", String.valueOf(remote.id));
		device.put("Buttons", buttons.toString());
		device.put("Settings", remote.settings);
		return device;
	}

	/**
	 * action=getDevices (type, brand): the brand's air-conditioner remotes as {Type, Brand, Model,
	 * Settings, Tags, Frequency, RemoterId}. Tags holds the remote's IR fields "id:value::...": field
	 * 1510 the wave code of each key and value, "key&value&durations" joined by "|" (key 1 power
	 * 0 on/1 off, 2 mode 0..4, 3/4 temperature up/down to 16..30, 5 wind speed 0..3, 6 direction
	 * 0..2), each the frame of its code system for custom code + command byte key*32+value.
	 */
	private String airConditioners(Request request) {
		List<Map<String, Object>> devices = new ArrayList<Map<String, Object>>();
		for (Remote remote : remotesOf(request.text("type"), request.text("brand"))) {
			com.renvolor.hardware.IrDataGen generator = new com.renvolor.hardware.IrDataGen();
			StringBuilder codes = new StringBuilder();
			int[][] ranges = { {}, { 0, 1 }, { 0, 4 }, { 16, 30 }, { 16, 30 }, { 0, 3 }, { 0, 2 } };
			for (int key = 1; key < ranges.length; key++) {
				for (int value = ranges[key][0]; value <= ranges[key][1]; value++) {
					generator.generatePattern(remote.code(String.format("%02X", key * 32 + value)), remote.system);
					StringBuilder durations = new StringBuilder();
					for (int duration : generator.getPatterns()) {
						durations.append(durations.length() > 0 ? "," : "").append(duration);
					}
					codes.append(codes.length() > 0 ? "|" : "").append(key).append('&').append(value).append('&').append(durations);
				}
			}
			Map<String, Object> device = new LinkedHashMap<String, Object>();
			device.put("Type", remote.type);
			device.put("Brand", remote.brand);
			device.put("Model", remote.model);
			device.put("Settings", remote.settings);
			device.put("Tags", "1510:" + codes + "::1506:0,1,2");
			device.put("Frequency", String.valueOf(generator.getCarrierFrequency()));
			device.put("RemoterId", String.valueOf(remote.id));
			devices.add(device);
		}
		return Json.write(devices);
	}

	private String listBrands(Request request) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Remote remote : remotes) {
			if (remote.type.equals(request.text("type"))) {
				counts.merge(remote.brand, 1, Integer::sum);
			}
		}
		boolean chinese = request.text("language").equals("ZH");
		List<String> entries = new ArrayList<String>();
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			String[] names = brands.getOrDefault(count.getKey(), new String[] { count.getKey(), count.getKey() });
			entries.add(count.getKey() + "/" + names[chinese ? 1 : 0] + "/" + names[chinese ? 0 : 1] + "/" + count.getValue());
		}
		return Json.write(entries);
	}

	private String listModels(Request request) {
		List<String> models = new ArrayList<String>();
		for (Remote remote : remotesOf(request.text("type"), request.text("brand"))) {
			models.add(remote.model);
		}
		return Json.write(models);
	}

	private String find(Request request) {
		for (Remote remote : remotesOf(request.text("type"), request.text("brand"))) {
			if (remote.model.equals(request.text("model")) || String.valueOf(remote.id).equals(request.text("remoterId"))) {
				return Json.write(describe(remote));
			}
		}
		return "";
	}

	private String tree(Request request) {
		List<Remote> found = remotesOf(request.text("type"), request.text("brand"));
		if (found.isEmpty() || !keys.containsKey(request.text("type"))) {
			return "";
		}
		List<String> nodes = new ArrayList<String>();
		List<Boolean> leaves = new ArrayList<Boolean>();
		build(found, keys.get(request.text("type")), nodes, leaves);
		List<String> leafIndex = new ArrayList<String>(), leafNodes = new ArrayList<String>();
		List<String> midIndex = new ArrayList<String>(), midNodes = new ArrayList<String>();
		for (int i = 0; i < nodes.size(); i++) {
			(leaves.get(i) ? leafIndex : midIndex).add(String.valueOf(i + 1));
			(leaves.get(i) ? leafNodes : midNodes).add(nodes.get(i));
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("Node count", nodes.size());
		reply.put("Leaf Nodes Index", String.join(",", leafIndex));
		reply.put("Leaf Nodes", String.join(",", leafNodes));
		reply.put("Mid Nodes Index", String.join(",", midIndex));
		reply.put("Mid Nodes", String.join(",", midNodes));
		return Json.write(reply);
	}

	/**
	 * Adds the nodes of the subtree for the remotes after its children and returns its number: the
	 * first key and code that some but not all of them send splits them into yes and no; remotes
	 * that no key tells apart end in one leaf, asked for by one key of the first of them.
	 */
	private int build(List<Remote> set, Map<String, String> commands, List<String> nodes, List<Boolean> leaves) {
		for (Map.Entry<String, String> key : commands.entrySet()) {
			for (Remote candidate : set) {
				List<Remote> yes = new ArrayList<Remote>(), no = new ArrayList<Remote>();
				for (Remote remote : set) {
					boolean same = remote.system.equals(candidate.system)
							&& remote.code(key.getValue()).equals(candidate.code(key.getValue()));
					(same ? yes : no).add(remote);
				}
				if (!no.isEmpty()) {
					int yesNode = build(yes, commands, nodes, leaves);
					int noNode = build(no, commands, nodes, leaves);
					return add(nodes, leaves, false, key.getKey() + ":" + candidate.system + ":"
							+ candidate.code(key.getValue()) + ":" + yesNode + ":" + noNode);
				}
			}
		}
		StringBuilder ids = new StringBuilder();
		for (Remote remote : set) {
			ids.append(ids.length() > 0 ? " " : "").append(remote.id);
		}
		int leaf = add(nodes, leaves, true, ids.toString());
		Map.Entry<String, String> key = commands.entrySet().iterator().next();
		Remote first = set.get(0);
		return add(nodes, leaves, false, key.getKey() + ":" + first.system + ":" + first.code(key.getValue()) + ":" + leaf + ":0");
	}

	private static int add(List<String> nodes, List<Boolean> leaves, boolean leaf, String node) {
		nodes.add(node);
		leaves.add(leaf);
		return nodes.size();
	}
}
