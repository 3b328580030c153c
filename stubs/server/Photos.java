// Stand-in for the app's server (see StubServer): photos of remote controls sent for recognition.
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * upload.do (multipart: the photo files and the fields type, brand, from, ratio, boundarys, ...)
 * stores the photos and the request. Recognising a remote in a picture is beyond a stand-in, so it
 * answers by a plain rule: when the catalogue holds exactly one remote of the type and brand it is
 * {"Status": "matched", "Device": {...}}; otherwise the request waits for a person to identify it
 * and the answer is {"Status": "waiting", "PicId": id}.
 * picture.do: action=tryDownload (picId1, picId2) answers a waiting request the same way once it
 * is identified, {"Status": "deleted"} when no such request is held; action=identify (picId,
 * remoterId) is what that person does.
 */
public class Photos {
	/** One upload: what was sent, and what became of it. */
	public static class Upload {
		public final Map<String, String> fields = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public Catalogue.Remote remote;
	}

	private final Catalogue catalogue;
	public final Map<Long, Upload> uploads = new LinkedHashMap<Long, Upload>();
	private long lastId = 0;

	Photos(StubServer server, Catalogue catalogue) {
		this.catalogue = catalogue;
		server.handle("upload.do", null, this::upload);
		server.handle("picture.do", "tryDownload", this::tryDownload);
		server.handle("picture.do", "identify", this::identify);
	}

	private String upload(Request request) {
		Upload upload = new Upload();
		upload.fields.putAll(request.params);
		upload.files.putAll(request.files);
		// Picture ids are the time of the upload in milliseconds, one apart at least.
		long id = Math.max(System.currentTimeMillis(), lastId + 1);
		lastId = id;
		uploads.put(id, upload);
		List<Catalogue.Remote> found = catalogue.remotesOf(request.text("type"), request.text("brand"));
		if (found.size() == 1) {
			upload.remote = found.get(0);
		}
		return answer(upload, id);
	}

	private String answer(Upload upload, long id) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		if (upload == null) {
			reply.put("Status", "deleted");
		} else if (upload.remote != null) {
			reply.put("Status", "matched");
			reply.put("Device", catalogue.describe(upload.remote));
		} else {
			reply.put("Status", "waiting");
			reply.put("PicId", id);
		}
		return Json.write(reply);
	}

	private Upload upload(String id) {
		try {
			return uploads.get(Long.valueOf(id));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A pair of photos is identified when either of them is. */
	private String tryDownload(Request request) {
		String id = request.text("picId1");
		Upload upload = upload(id);
		Upload second = upload(request.text("picId2"));
		if (upload == null || (upload.remote == null && second != null && second.remote != null)) {
			id = request.text("picId2");
			upload = second;
		}
		return answer(upload, upload == null ? 0 : Long.parseLong(id));
	}

	private String identify(Request request) {
		Upload upload = upload(request.text("picId"));
		if (upload == null) {
			return "no such picture";
		}
		for (Catalogue.Remote remote : catalogue.remotes) {
			if (String.valueOf(remote.id).equals(request.text("remoterId"))) {
				upload.remote = remote;
				return "success";
			}
		}
		return "no such remote";
	}
}
