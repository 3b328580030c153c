// Stand-in for the app's server (see StubServer): the set-top box operator of an area.
package server;

/**
 * area.do?action=getCode (province, city, district) answers the code of the area's set-top box
 * operator, "" when none is known. Seed file tv_areas.txt: "province,city,district,code", "*" for
 * any city or district; the first line that fits wins.
 */
public class Areas {
	private final StubServer server;

	Areas(StubServer server) {
		this.server = server;
		server.handle("area.do", "getCode", this::code);
	}

	private String code(Request request) {
		for (String line : server.seed("tv_areas.txt")) {
			String[] area = line.split(",", 4);
			if (area[0].equals(request.text("province")) && (area[1].equals("*") || area[1].equals(request.text("city")))
					&& (area[2].equals("*") || area[2].equals(request.text("district")))) {
				return area[3];
			}
		}
		return "";
	}
}
