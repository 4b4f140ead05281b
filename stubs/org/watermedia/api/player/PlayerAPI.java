// Stand-in for WaterMedia's PlayerAPI: ready when JNA loads Debian's libvlc.
package org.watermedia.api.player;

import uk.co.caprica.vlcj.binding.lib.LibVlc;

public class PlayerAPI {
	public static boolean isReady() {
		try {
			return LibVlc.libvlc_get_version() != null;
		} catch (Throwable e) {
			return false;
		}
	}
}
