package com.tcs.formsignerpro;

import com.tcs.formsignerpro.exceptions.InvalidIPAddressException;

/**
 * A dotted IPv4 address: four decimal parts, each from 0 to 255.
 */
public class IPAddress {

	/**
	 * Constructor which checks the address.
	 * 
	 * @param strIPAddress
	 *            java.lang.String such as "127.0.0.1".
	 * @throws InvalidIPAddressException
	 *             if the text is null, empty or not a dotted IPv4 address.
	 */
	public IPAddress(String strIPAddress) throws InvalidIPAddressException {
		if (strIPAddress == null || "".equals(strIPAddress)) {
			throw new InvalidIPAddressException("No IP address given");
		}
		String[] saParts = strIPAddress.split("\\.", -1);
		if (saParts.length != 4) {
			throw new InvalidIPAddressException(strIPAddress);
		}
		for (int i = 0; i < saParts.length; i++) {
			if (!saParts[i].matches("[0-9]{1,3}")
					|| Integer.parseInt(saParts[i]) > 255) {
				throw new InvalidIPAddressException(strIPAddress);
			}
		}
	}
}
