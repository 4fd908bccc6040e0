/*
 * Holds one RadioMap instance in a static field that the whole app shares.
 */
package tw.com.pelvotix.apsmground.apsm;

import tw.com.pelvotix.apsmground.struct.RadioMap;

public class Global {

	public static final RadioMap RadioMap = new RadioMap();
}
