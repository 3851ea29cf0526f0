/*
 * A single static field, so only one connector is known at a time.
 */
package com.altavo.utils.Library;

/**
 * What WebUtilsVer2 requests share: the connector of the request now running.
 */
public class WebUtilsVer2Bundle {

	public static SimpleUrlConnector mSimpleUrlConnector = null;
}
