// Stand-in for org.json.xml.PrintLog of the ad wall's SDK (com.dralerex.AdWallActivity reads
// PrintLog.isPrintLog to decide whether to print its debug lines). Debug printing is off.
package org.json.xml;

public class PrintLog
{
	public static boolean isPrintLog = false;
}
